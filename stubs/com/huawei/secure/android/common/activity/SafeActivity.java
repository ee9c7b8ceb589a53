// Stand-in for the secure SDK's hardened activity: a plain Activity whose start intent is read
// safely (malformed extras from another app give an empty intent instead of a crash).
package com.huawei.secure.android.common.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * An activity that never hands out an intent whose extras cannot be read.
 */
public class SafeActivity extends Activity {
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent == null) {
            return null;
        }
        try {
            // Reading one extra unparcels them all, so a malformed bundle fails here.
            intent.hasExtra("");
            return intent;
        } catch (RuntimeException e) {
            return new Intent(intent.getAction());
        }
    }
}
