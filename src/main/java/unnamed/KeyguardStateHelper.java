package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells whether the lock screen is up, and keeps the pages opened over it so that they can be
 * closed together once the user unlocks or the screen goes off.
 */
public final class KeyguardStateHelper {
    private static final String TAG = "KeyguardStateHelper";

    private static final KeyguardStateHelper INSTANCE = new KeyguardStateHelper();

    private KeyguardStateHelper() {
    }

    public static KeyguardStateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param context any context
     * @return whether the lock screen is shown now
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            Logger.w(TAG, "no keyguard manager");
            return false;
        }
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * Keeps a page shown over the lock screen among those closed together.
     *
     * @param activity the page
     */
    public void attachActivity(Activity activity) {
        ActivityStackManager.getInstance().addActivity(activity);
    }
}
