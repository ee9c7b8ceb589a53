package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the ads SDK's broadcasts to this app only.
 */
public final class BroadcastHelper {
    private static volatile BroadcastHelper instance;

    private final Context context;

    private BroadcastHelper(Context context) {
        this.context = context;
    }

    public static BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastHelper.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new BroadcastHelper(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /**
     * The intent is limited to this app's package, so no other app receives it.
     */
    public void sendBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
