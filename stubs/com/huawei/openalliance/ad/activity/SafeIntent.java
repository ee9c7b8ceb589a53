// Stand-in for the ad service's SafeIntent: an Intent copy whose extra getters never throw on a
// malformed bundle, they answer the default instead.
package com.huawei.openalliance.ad.activity;

import android.content.Intent;

/**
 * Wraps an intent; reading a bad extra gives the default value instead of an exception.
 */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
