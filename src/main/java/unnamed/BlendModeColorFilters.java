/*
 * Converts a color and a BlendModeCompat into a platform ColorFilter. The compat mode is mapped to
 * a platform blend mode first, and only a non-null mapping reaches the API 29 helper that builds a
 * BlendModeColorFilter; otherwise the result is null.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;

import androidx.core.graphics.BlendModeCompat;

public class BlendModeColorFilters {
    private BlendModeColorFilters() {
    }

    @RequiresApi(29)
    static class Api29 {
        private Api29() {
        }

        @DoNotInline
        static ColorFilter createColorFilter(int color, Object blendMode) {
            // The Object argument is cast to BlendMode here, so it must be a value produced by the
            // platform mapping.
            return new BlendModeColorFilter(color, (BlendMode) blendMode);
        }
    }

    @Nullable
    public static ColorFilter createBlendModeColorFilter(int color, @NonNull BlendModeCompat blendMode) {
        Object porterDuffMode = BlendModeCompatMapper.Platform.toBlendMode(blendMode);
        if (porterDuffMode != null) {
            return Api29.createColorFilter(color, porterDuffMode);
        }
        return null;
    }
}
