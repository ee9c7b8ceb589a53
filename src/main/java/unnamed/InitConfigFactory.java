package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the game SDK writes its log file.
 */
public final class InitConfigFactory {
    private InitConfigFactory() {
    }

    /**
     * The SDK's log folder (with a trailing separator) in the app's files, or null without a
     * context.
     */
    public static String create(Context context) {
        if (context == null) {
            return null;
        }
        File folder = new File(context.getFilesDir(), "gepsdk");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return folder.getAbsolutePath() + File.separator;
    }
}
