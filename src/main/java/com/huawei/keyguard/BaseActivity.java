/*
 * Base FragmentActivity that hands out SharedPreferences from getSharedPreferences wrapped in a
 * SharedPreferencesProxy, and logs instead of rethrowing a BadParcelableException raised while
 * restoring or saving instance state.
 */
package com.huawei.keyguard;

import android.content.SharedPreferences;
import android.os.BadParcelableException;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.Logger;
import unnamed.SharedPreferencesProxy;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public SharedPreferences getSharedPreferences(String pref, int mode) {
        // A new proxy is made on every call, around whatever the framework returns.
        return new SharedPreferencesProxy(super.getSharedPreferences(pref, mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // If the saved Bundle cannot be unparceled, the exception is logged and onCreate
            // returns normally, so subclasses calling super.onCreate carry on.
            super.onCreate(savedInstanceState);
        } catch (BadParcelableException e) {
            Logger.error(TAG, "onCreate parcel error");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (BadParcelableException e) {
            Logger.error(TAG, "onSaveInstanceState state error");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
