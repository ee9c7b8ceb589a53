// Stand-in for the platform's language plugin: a small working replacement (language packs come with the app
// here, so there is nothing to install: it only keeps the app's and activities' resources on the current
// configuration).
package com.huawei.android.dynamicfeature.plugin.language;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

public class LanguagePlugin {
    public void appOnCreate(Application application) {
        refresh(application.getResources());
    }

    public void activityInit(Activity activity) {
        refresh(activity.getResources());
    }

    @SuppressWarnings("deprecation")
    private static void refresh(Resources resources) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
