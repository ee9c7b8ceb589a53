/*
 * Abstracts queries about the lock screen's state for a context, plus a request to dismiss it from
 * an activity with a callback.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

public interface KeyguardHelper {

    boolean isLocked(Context context);

    boolean isSecure(Context context);

    boolean isKeyguardEnabled(Context context);

    void dismissKeyguard(Activity act, KeyguardManager.KeyguardDismissCallback callback);

}
