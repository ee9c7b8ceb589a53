/*
 * Installs a process-wide handler for uncaught exceptions that first reports the crash and then
 * decides how the process ends. init must run before any crash can be caught, because it saves the
 * previous default handler so that uncaughtException can forward to it later. initApmCollection
 * separately turns APMS collection on or off. That choice depends on whether the magazine is
 * enabled, on whether a monkey test is running, and on a server-URL check whose result is cached
 * in reportState the first time it is computed. reportException turns the throwable into a text
 * trace plus a foreground/background flag and sends it to BigPictureReporter.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.huawei.agconnect.apms.APMS;
import com.huawei.keyguard.MagazineApplication;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static CrashHandler INSTANCE = new CrashHandler();

    public static final int STATE_ALLOWED = 1;

    public static final int STATE_DENIED = 2;

    public static final String TEST_MARKER = "test";

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 0 means not yet decided; after the first checkReportState call it holds STATE_ALLOWED or
     * STATE_DENIED for the rest of the process.
     */
    private int reportState;

    private CrashHandler() {
    }

    /**
     * CloseQuietly.
     *
     * @param closeable Object to be closed.
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored. Close failures are logged rather than thrown, so the finally block in
        // reportException cannot raise a second exception.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Logger.error(TAG, "Exception: ", e);
        }
    }

    @Keep
    private boolean shouldReport(Context context, String serverUrl) {
        if (!MagazineUtils2.isMagazineEnabled(context)) {
            return false;
        }

        if (ActivityManager.isUserAMonkey()) {
            return false;
        }

        // The cached state is inverted here, so collection turns on only when checkReportState
        // returns false (STATE_DENIED).
        return !checkReportState(serverUrl);
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    private boolean isWearableCrash(Throwable e) {
        // Crashes on the main thread never count as wearable crashes, whatever their stack trace
        // holds.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return false;
        }
        if (e == null) {
            return false;
        }
        StackTraceElement[] elements = e.getStackTrace();
        // A single frame whose text contains "wearable" is enough; the first such frame ends the
        // search.
        for (StackTraceElement element : elements) {
            if (element != null && element.toString().contains("wearable")) {
                return true;
            }
        }
        return false;
    }

    private boolean checkReportState(String serverUrl) {
        if (reportState == 0) {
            reportState = !TextUtils.isEmpty(serverUrl)
                    && !URLUtil.isHttpUrl(serverUrl)
                    && !serverUrl.contains(TEST_MARKER)
                    ? STATE_DENIED : STATE_ALLOWED;
        }
        return STATE_ALLOWED == reportState;
    }

    public void init() {
        Logger.info(TAG, "init");
        // The previous handler must be read before this object replaces it; otherwise there is
        // nothing to forward to.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void initApmCollection(Context context) {
        String serverUrl = GrsManager.getInstance().getServerUrl("com.huawei.cloud.hianalytics", "HAROOTV2");

        if (shouldReport(context, serverUrl)) {

            APMS.getInstance().setCollectionUrl(serverUrl);
            APMS.getInstance().enableAnrMonitor(true);
            APMS.getInstance().enableCollection(true);

            // The device id is attached only on the enabled path.
            APMS.getInstance().setUserIdentifier(MobileInfo.getDeviceId());
        } else {
            APMS.getInstance().enableCollection(false);
        }
    }

    public void reportException(Throwable throwable) {
        Logger.info(TAG, "reportException");
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                boolean isSignedAndChina = MagazineUtils2.isChineseRegion();
                Logger.info(TAG, "isSignedAndChina: " + isSignedAndChina);
                // Analytics is initialised lazily here, inside the crash path, only in the Chinese
                // region and only when the reporter is not ready.
                if (isSignedAndChina && !BigPictureReporter.isReady()) {
                    Logger.info(TAG, "isSignedAndChina && !HwWeatherHiAnalytics.getSdkInitStat()");
                    BigPictureReporter.initHiAnalytics(AppContext.getContext());
                }
                throwable.printStackTrace(printWriter);

                Logger.debug(TAG, Logger.getStackTraceString(throwable));
                String beforeFormat = stringWriter.toString();
                // Note that the label "runInBackground" is chosen when the app is not in the
                // foreground.
                String isRunInBackground = MagazineApplication.isInForeground()
                        ? "notRunInBackground" : "runInBackground";
                // The suffix is appended to the full trace text, so the "message" entry has the
                // form "<trace>|isRunInBackground:<label>".
                beforeFormat += '|' + "isRunInBackground" + ':' + isRunInBackground;

                String result = beforeFormat;

                if (!TextUtils.isEmpty(result)) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("type", throwable.getClass().getName());
                    map.put("message", result);
                    map.put("isRunInBackground", isRunInBackground);
                    map.put("topActivity", "");
                    Logger.info(TAG, "type: " + throwable.getClass().getName());
                    BigPictureReporter.reportCrashObserve(map);
                    // Holds the crashing thread for one second after the report call, before
                    // control returns to uncaughtException.
                    SystemClock.sleep(1000);
                    Logger.info(TAG, "HiAnalytics.onReport() after");
                }
            } catch (Exception e) {
                Logger.error(TAG, "reportException : ", e);
            } finally {
                closeQuietly(stringWriter);
                closeQuietly(printWriter);
            }
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        // Reporting always happens first, before the decision to swallow or forward.
        reportException(throwable);

        if (isWearableCrash(throwable)) {
            Logger.warn(TAG, "I Catched gms uncaughtException");
            // A wearable crash on a background thread ends here: the process is neither killed nor
            // passed on, so it keeps running without that thread.
            return;
        }

        if (mDefaultHandler != null) {
            Logger.warn(TAG, "mDefaultHandler uncaughtException");
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            Logger.warn(TAG, "uncaughtException killProcess");
            // Used when no earlier default handler existed, so the process still terminates.
            Process.killProcess(Process.myPid());
        }
    }
}
