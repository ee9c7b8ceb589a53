package com.huawei.interactivemedia.commerce.jssdk.api;

import android.app.Activity;

/**
 * A bridge method that needs the activity hosting the page.
 */
public interface JsActivityAware {
    void setActivity(Activity activity);
}
