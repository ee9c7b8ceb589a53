/*
 * Registers one receiver for three broadcast actions at once and unregisters it again; the same
 * receiver object must be passed to both calls.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class AppStatusBroadcasts {
    public static void registerReceivers(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.appmarket.broadcast.action.NETWORK_CHANGE_PAUSE");
        intentFilter.addAction("com.huawei.appmarket.broadcast.action.APP_STATUS");
        intentFilter.addAction("com.huawei.appmarket.broadcast.action.agd.event");
        // All three actions share one filter, so the single receiver gets every one of them and
        // must tell them apart by action.
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceivers(Context context, BroadcastReceiver receiver) {
        // A null receiver is skipped; a receiver that was never registered still makes the
        // platform throw IllegalArgumentException.
        if(receiver!=null) {
            context.unregisterReceiver(receiver);
        }
    }
}
