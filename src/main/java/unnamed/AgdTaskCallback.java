package unnamed;

import android.content.Intent;

/**
 * Told how a store screen that a task opened (sign-in, agreement, app detail) ended.
 */
public interface AgdTaskCallback {
    void onResult(int requestCode, int resultCode, Intent data);

    /**
     * Whether the user accepted what the store asked for.
     */
    void onCheckResult(boolean success);
}
