package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Where the theme keeps its files.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The folders of the preset pictures.
     */
    public static final class PathHolder {
        private static final String PRESET_DRAWABLE_DIR = "media" + File.separator + "magazine" + File.separator;

        private PathHolder() {
        }

        /**
         * @return the folder of the pictures preset with the system, ending with a separator
         */
        public static String getPresetDrawablePath() {
            return Environment.getRootDirectory().getPath() + File.separator + PRESET_DRAWABLE_DIR;
        }
    }
}
