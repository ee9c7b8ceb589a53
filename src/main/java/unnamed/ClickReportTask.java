package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.util.LaunchDetailPageUtils;

public class ClickReportTask {
    private static final String TAG = "ClickDetailReportTask";

    private final Context context;
    private final BigPictureInfo picInfo;
    private final Task<?> unlockTask;
    private final String reportType;

    public static final String ACTIVITY_NOT_FOUND_MESSAGE = "startActivity ActivityNotFoundException";

    public ClickReportTask(Context context, Task<?> task, BigPictureInfo picInfo, String reportType) {
        this.context = context;
        this.unlockTask = task;
        this.picInfo = picInfo;
        this.reportType = reportType;
    }

    /**
     * All three must hold: reportType is "3", picInfo is non-null with media type 0, and the
     * exception message equals ACTIVITY_NOT_FOUND_MESSAGE exactly. A null exception gives false.
     */
    public boolean shouldFallback(Exception exception) {
        boolean isType3 = TextUtils.equals(reportType, "3");
        boolean isStaticAd = picInfo != null && picInfo.getMediaType() == 0;
        boolean isAdClickError = exception != null && TextUtils.equals(exception.getMessage(), ACTIVITY_NOT_FOUND_MESSAGE);
        return isType3 && isStaticAd && isAdClickError;
    }

    /**
     * Drops a pending timeout by matching both what 30 and this as obj, then reports as not timed
     * out.
     */
    public void cancel() {
        MessageHub.getHandler().removeMessages(30, this);
        report(false);
    }

    /**
     * Returns after logging, with nothing reported, when picInfo or the task is null or its click
     * source (getAlgRecId()) is empty.
     */
    public void report(boolean timeOut) {
        if (picInfo == null) {
            LogUtil.log(TAG, "report mPicInfo == null");
            return;
        }

        if (unlockTask == null) {
            LogUtil.log(TAG, "report mTask == null");
            return;
        }

        if (TextUtils.isEmpty(picInfo.getAlgRecId())) {
            LogUtil.log(TAG, "picInfo.Source is empty");
            return;
        }

        boolean isNeedUnlock = true;
        // Only report type "8" asks whether unlock is needed. Every other type reports true.
        if ("8".equals(reportType)) {
            isNeedUnlock = LaunchDetailPageUtils.isNeedUnlock(context);
        }

        boolean unlockResult = unlockTask.isSuccessful() || (unlockTask.getException() != null && !TextUtils.equals("unLockFail", unlockTask.getException().getMessage()));
        // "2" timed out, "1" task succeeded or failed other than by "unLockFail", "0" otherwise
        String clickActionStatus = timeOut ? "2" :
                unlockResult ? "1" : "0";
        // A click source of "3" or "4" gets its own report. Any other value marks picInfo with 4 and reports
        // a content click, unless shouldFallback holds, in which case nothing is reported.
        if ("3".equals(picInfo.getAlgRecId())) {
            BigPictureReporter.reportLockTopicsClick(context, picInfo, reportType, isNeedUnlock, clickActionStatus);
        } else if ("4".equals(picInfo.getAlgRecId())) {
            BigPictureReporter.reportSupplierLinkClick(context, picInfo, reportType, isNeedUnlock, clickActionStatus);
        } else if (!shouldFallback(unlockTask.getException())) {
            ConfigRepository.getInstance().markPicInfo(picInfo, 4);
            BigPictureReporter.reportContentClick(context, picInfo, reportType, isNeedUnlock, clickActionStatus);
        }
    }

    /**
     * Posts message 30 with this as obj, 20000 ms (20 s) later. cancel relies on the same what and
     * obj to remove it.
     */
    public void scheduleTimeout() {
        Message msg = MessageHub.getHandler().obtainMessage(30);
        msg.obj = this;
        MessageHub.getHandler().sendMessageDelayed(msg, 20000L);
    }
}
