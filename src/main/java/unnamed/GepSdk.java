/*
 * Sets up the SDK's logging. init adopts the caller's tag only when it is non-empty and at most 30
 * characters, and otherwise keeps the current tag. initSdk and setLogEnabled each install a
 * DefaultLogPrinter if GepLog has none. A non-null logPath turns on DEBUG logging to a file, while
 * a null one sets the level to NONE.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.LogLevel;

public class GepSdk {
    public static String logTag = "GEP.SDK";

    private static void initSdk(String logPath) {
        if (GepLog.getPrinter() == null) {
            GepLog.setPrinter(new DefaultLogPrinter());
        }

        if (logPath != null) {
            // The file name is appended directly, so logPath needs a trailing separator: "/logs/"
            // gives "/logs/gepstore.txt", but "/logs" gives "/logsgepstore.txt".
            String path = logPath + "gepstore.txt";
            GepLog.setLogFilePath(path);
            GepLog.setLevel(LogLevel.DEBUG);
        } else {
            GepLog.setLevel(LogLevel.NONE);
            Log.w(logTag, logTag + " logPath is null");
        }

        Log.i(logTag, logTag + " init sdk version:1.1");
    }

    public static void init(String logPath, String tag) {
        if (!TextUtils.isEmpty(tag) && tag.length() <= 30) {
            logTag = tag;
        }
        initSdk(logPath);
    }

    public static void setLogEnabled(boolean needLog) {
        if (GepLog.getPrinter() == null) {
            GepLog.setPrinter(new DefaultLogPrinter());
        }
        GepLog.setEnabled(needLog);
    }
}
