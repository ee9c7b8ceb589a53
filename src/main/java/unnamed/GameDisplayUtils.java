/*
 * Computes pixel sizes for a card layout: dp-to-pixel conversion, side insets that only apply in
 * portrait, and a card width capped by the screen's shorter side.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class GameDisplayUtils {
    private static int applyDensity(int value, float density) {
        // Adding 0.5 before the int cast rounds positive values to nearest; 24 dp at density 2.75
        // gives 66.5, cast to 66.
        return (int) (value * density + 0.5f);
    }

    public static int getLeftInset(@NonNull Activity activity) {
        // Insets are zero unless the display reports safe insets and the activity is in portrait.
        if (!DisplaySafeInsets.getInstance().hasSafeInsets() || !isPortrait(activity)) {
            return 0;
        }
        return DisplaySafeInsets.getInstance().getRightInset();
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        return applyDensity(dp, context.getResources().getDisplayMetrics().density);
    }

    public static int getRightInset(@NonNull Activity activity) {
        if (!DisplaySafeInsets.getInstance().hasSafeInsets() || !isPortrait(activity)) {
            return 0;
        }
        return DisplaySafeInsets.getInstance().getLeftInset();
    }

    public static int getCardMaxWidth(@NonNull Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Taking the shorter side keeps the result the same in both orientations.
        int screenShortWidth = Math.min(dm.widthPixels, dm.heightPixels);
        // With a 1080 px short side, no insets and density 3, this is min(1080 - 72, 1095) = 1008.
        return Math.min(screenShortWidth - (getRightInset(activity) + getLeftInset(activity))
                - dpToPx(activity, 24), dpToPx(activity, 365));
    }

    public static boolean isPortrait(@NonNull Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
