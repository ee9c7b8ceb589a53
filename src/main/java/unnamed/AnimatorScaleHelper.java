/*
 * Reads the system-wide animator duration scale from global settings and keeps a separate static
 * scale value that tests can overwrite through setAnimatorDurationScale.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class AnimatorScaleHelper {
    private static float animatorDurationScale = 1.0f;

    @VisibleForTesting
    public static void setAnimatorDurationScale(float f) {
        animatorDurationScale = f;
    }

    // Returns 1.0 when the global setting is absent. It neither reads nor updates the static
    // field.
    public float getAnimatorDurationScale(@NonNull final ContentResolver contentResolver) {
        return Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
    }
}
