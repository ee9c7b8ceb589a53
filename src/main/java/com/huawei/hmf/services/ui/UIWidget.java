package com.huawei.hmf.services.ui;

import android.content.Context;
import android.content.Intent;

/**
 * A page prepared for opening: the intent that starts it.
 */
public class UIWidget {
    private final Intent intent;

    UIWidget(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Starts the page from the context.
     */
    public void show(Context context) {
        Launcher.startIntent(context, new Intent(intent));
    }
}
