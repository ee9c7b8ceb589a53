package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Get param for report in detail page.
 *
 */
public final class DetailPageReporter {
    private static final String TAG = "DetailPageReportHelper";
    private static final long ZERO_TIME = 0L;
    /**
     * All callers share one instance.
     */
    private static final SingletonHolder<DetailPageReporter> INSTANCE_HOLDER =
            new SingletonHolder<DetailPageReporter>() {
                @Override
                protected DetailPageReporter create() {
                    return new DetailPageReporter();
                }
            };

    /**
     * Keyed by viewId so that several detail pages keep separate parameters.
     */
    private final ConcurrentHashMap<Integer, ReportParams> paramsMap = new ConcurrentHashMap<>(3);

    private DetailPageReporter() {
    }

    public static DetailPageReporter getInstance() {
        return INSTANCE_HOLDER.get();
    }

    /**
     * Obtain default picture title.
     *
     * @return default picture title.
     */
    public static String getDefaultTitle() {
        // Returns an empty string when there is no current picture.
        return MagazinePageManager.getInstance().getCurrentPictureInfo().map(BigPictureInfo::getTitle).orElse("");
    }

    /**
     * Obtain cost time since start time.
     *
     * @param startTime start time in unit in mill seconds.
     * @return costTime, -1 will be return if startTime is 0.
     */
    public String getCostTime(long startTime) {
        // 0 means the start is unknown. Otherwise startTime must come from elapsedRealtime, for
        // example start 5000 and now 7500 give "2500".
        if (startTime == ZERO_TIME) {
            Logger.warn(TAG, "getCostTime, start time is null!");
            return "-1";
        }
        return String.valueOf(SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * Get time range params.
     *
     * @param startTime start time in unit in mill seconds.
     * @return time range param, -1 will be return if startTime is 0.
     */
    public String getTimeRange(long startTime) {
        if (startTime == ZERO_TIME) {
            return "-1";
        }
        return " ,endTime:" + SystemClock.elapsedRealtime() + " ,startTime:" + startTime;
    }

    /**
     * Get media type.
     * @param viewId detail page viewId.
     *
     * @return media type, "-1" if absent.
     */
    public String getMediaType(int viewId) {
        ReportParams params = paramsMap.get(viewId);
        if (params == null) {
            Logger.warn(TAG, "getMediaType, params is null!");
            return "-1";
        }
        // The "-1" is written back, so later calls for this view return it without checking again.
        if (TextUtils.isEmpty(params.mediaType)) {
            params.mediaType = "-1";
        }
        return params.mediaType;
    }

    /**
     * Get picture title.
     * @param viewId detail page viewId.
     *
     * @return picture title, or the default picture title if absent.
     */
    public String getPicTitle(int viewId) {
        ReportParams params = paramsMap.get(viewId);
        if (params == null) {
            Logger.warn(TAG, "getPicTitle, params is null!");
            return getDefaultTitle();
        }
        if (TextUtils.isEmpty(params.picTitle)) {
            Logger.warn(TAG, "getPicTitle, params.picTitle is empty!");
            // The default title is stored on first use. Later picture changes do not update it for
            // this view.
            params.picTitle = getDefaultTitle();
        }
        return params.picTitle;
    }

    /**
     * Obtain traceId in detail page.
     *
     * @param viewId detail page viewId.
     * @return trace id, generated if absent.
     */
    public String getTraceId(int viewId) {
        final ReportParams params = paramsMap.get(viewId);
        if (params == null) {
            Logger.warn(TAG, "getTraceId, params is null!");
            // Without stored params, every call returns a fresh id. With params, the first
            // generated id is stored and reused.
            return MagazineUtils.getUniqueId();
        }
        if (TextUtils.isEmpty(params.traceId)) {
            params.traceId = MagazineUtils.getUniqueId();
        }
        return params.traceId;
    }

    public void putParams(int viewId, Intent intent) {
        // Replaces any params already stored for the same viewId.
        paramsMap.put(viewId, new ReportParams(intent));
    }

    public void removeParams(int viewId) {
        // Entries that are never removed stay for the life of the shared instance.
        paramsMap.remove(viewId);
    }

    private static class ReportParams {
        private final long startTime;
        private String picTitle;
        private String mediaType;
        private String reserved;
        private String traceId;

        /**
         * A plain Intent is wrapped before reading. A missing startTime becomes -1, and traceId
         * starts null and is filled on the first getTraceId call.
         */
        private ReportParams(Intent intent) {
            SafeIntent safeIntent;
            if (intent instanceof SafeIntent) {
                safeIntent = (SafeIntent) intent;
            } else {
                safeIntent = new SafeIntent(intent);
            }
            startTime = safeIntent.getLongExtra("startTime", -1L);
            picTitle = safeIntent.getStringExtra("picTitle");
            mediaType = safeIntent.getStringExtra("mediaType");
        }
    }
}
