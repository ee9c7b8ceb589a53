// Stand-in for the secure SDK's SafeBroadcastReceiver: a small working replacement (a receiver that hands only
// intents it can read to onReceiveMsg, and never lets an exception from it escape).
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SafeBroadcastReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent safe = intent;
        if (intent != null) {
            try {
                // Reading the extras unparcels them; a malformed bundle fails here, not later.
                intent.getExtras();
            } catch (RuntimeException e) {
                Log.e(TAG, "unreadable intent dropped: " + e.getMessage());
                return;
            }
        }
        try {
            onReceiveMsg(context, safe);
        } catch (RuntimeException e) {
            Log.e(TAG, "onReceiveMsg failed: " + e.getMessage());
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
