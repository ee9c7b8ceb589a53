/*
 * Caches the application's debuggable flag; isDebuggable returns false until load has run once.
 */
package unnamed;

import android.content.Context;

public class DebugState {
    private static boolean debuggable;

    public static void load(Context context) {
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
        debuggable = (context.getApplicationInfo().flags & 2) != 0;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }
}
