package unnamed;

import android.content.Context;

/**
 * Follows the magazine switch for the kits the magazine needs: the network layer, which starts
 * with the app only while the magazine is on, is started when the switch turns on.
 */
public final class KitSwitchManager {
    private static final String TAG = "KitSwitchManager";

    private static final int SWITCH_ON = 1;

    private KitSwitchManager() {
    }

    /**
     * @param context any context
     * @param state 1 on, anything else off
     */
    public static void updateSwitch(Context context, int state) {
        Logger.i(TAG, "updateSwitch:" + state);
        if (state == SWITCH_ON) {
            NetworkKitManager.getInstance().init(context);
        }
    }
}
