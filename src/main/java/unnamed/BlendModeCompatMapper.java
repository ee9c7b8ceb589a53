package unnamed;

import android.graphics.BlendMode;

import androidx.annotation.RequiresApi;
import androidx.core.graphics.BlendModeCompat;

/**
 * Maps the compat blend modes to the platform's.
 */
final class BlendModeCompatMapper {
    private BlendModeCompatMapper() {
    }

    /**
     * The platform mapping (API 29 on): each compat mode has the platform mode of the same name.
     */
    @RequiresApi(29)
    static final class Platform {
        private Platform() {
        }

        /**
         * The platform BlendMode for the compat mode, or null for null.
         */
        static Object toBlendMode(BlendModeCompat blendModeCompat) {
            if (blendModeCompat == null) {
                return null;
            }
            return BlendMode.valueOf(blendModeCompat.name());
        }
    }
}
