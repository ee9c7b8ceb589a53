package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Traces the picture updates while tracing is on: the update that runs (its type and the server's
 * trace id), the pictures the last update brought, the landscape pictures whose download failed
 * with their recommend reason, and single track records about the pictures (type, title, image id,
 * path, extra), which are written to the log.
 */
public final class TraceTracker {
    private static final String TAG = "TraceTracker";

    private static final TraceTracker INSTANCE = new TraceTracker();

    /**
     * The pictures of the last update from the server.
     */
    private static final List<BigPictureInfo> TRACE_LIST = new CopyOnWriteArrayList<>();

    /**
     * Landscape pictures whose download failed, with their recommend reason.
     */
    private static final Map<String, String> TRACE_MAP = Collections.synchronizedMap(new HashMap<>());

    private String pkgName;

    private String versionName;

    private String updateType;

    private String traceId;

    private long startTime;

    private int type;

    private String extra;

    private String title;

    private String imageId;

    private String path;

    public TraceTracker() {
    }

    /**
     * @return the shared tracker, holding the app's package name and version once the app context
     *     is known
     */
    public static TraceTracker getInstance() {
        INSTANCE.fillAppInfo();
        return INSTANCE;
    }

    /**
     * @return the shared tracker that records the running update
     */
    public static TraceTracker getRecorder() {
        return getInstance();
    }

    public static List<BigPictureInfo> getTraceList() {
        return TRACE_LIST;
    }

    public static List<BigPictureInfo> getTrackList() {
        return TRACE_LIST;
    }

    public static Map<String, String> getTraceMap() {
        return TRACE_MAP;
    }

    public static Map<String, String> getTrackMap() {
        return TRACE_MAP;
    }

    /**
     * Adds the pictures of an update to the trace list; null entries are left out.
     *
     * @param list the pictures, may be null
     */
    public static void recordAll(List<BigPictureInfo> list) {
        if (list == null) {
            return;
        }
        for (BigPictureInfo info : list) {
            if (info != null) {
                TRACE_LIST.add(info);
            }
        }
    }

    private synchronized void fillAppInfo() {
        if (!TextUtils.isEmpty(pkgName)) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        pkgName = context.getPackageName();
        try {
            versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "version name not found");
        }
    }

    /**
     * Starts tracing an update: records its type and when it started, and forgets the trace id
     * of the one before.
     *
     * @param type the update type
     */
    public synchronized void startUpdateTrace(String type) {
        updateType = type;
        traceId = null;
        startTime = System.currentTimeMillis();
        Logger.debug(TAG, "startUpdateTrace: " + type);
    }

    public synchronized void setUpdateType(String type) {
        updateType = type;
    }

    public synchronized void setTraceId(String traceId) {
        this.traceId = traceId;
        Logger.debug(TAG, "update " + updateType + " traceId: " + traceId + ", after "
                + (startTime > 0 ? System.currentTimeMillis() - startTime : 0) + " ms");
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Writes this record to the log: level 1 as info, any other as debug.
     *
     * @param level the level
     */
    public void track(int level) {
        String record = "track type:" + type + ", imageId:" + imageId + ", title:" + title + ", path:" + path
                + ", extra:" + extra + ", pkg:" + pkgName + ", version:" + versionName;
        if (level == 1) {
            Logger.info(TAG, record);
        } else {
            Logger.debug(TAG, record);
        }
    }
}
