/*
 * Gives the app-detail wrapper a host activity. On creation it asks the wrapper to start the app
 * detail page. Each result that comes back is passed to the wrapper, and the activity closes
 * itself when the wrapper reports it did not handle the result.
 */
package com.huawei.interactivemedia.commerce.compliance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AgdAppDetailWrapper;
import unnamed.CommerceComplianceLogger;

public class TranslucentActivity extends Activity {
    private static final String TAG = "TranslucentActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CommerceComplianceLogger.INSTANCE.i(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Runs after super, so the base class sees the result first; a false return here is the
        // only path that finishes the activity.
        boolean success = AgdAppDetailWrapper.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        if (!success) {
            // 如果不是AgD分包执行的代码逻辑，则关掉透明Activity。
            CommerceComplianceLogger.INSTANCE.i(TAG, "onActivityResult finish");
            TranslucentActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommerceComplianceLogger.INSTANCE.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AgdAppDetailWrapper.getInstance().startAppDetail(this);
    }
}
