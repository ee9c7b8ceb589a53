/*
 * Drives one feedback submission for a view: submitFeedback starts it, results come back as
 * handler messages, and pause, resume and cancel change how those results reach the view. Messages
 * pass through a FaqHandler created in init and cleared in release, and sends are skipped while it
 * is null. Code 6 reports success, 7 reports failure, and 100 asks SdkProblemManager to upload the
 * log zip again with a cancel handle. pauseState is 0 when running, 1 when paused, 2 when resume
 * should call startSubmit with pendingLogsId, and 3 when a failure message waits for resume.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.util.FaqHandler;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedbackcommon.network.FeedbackWebConstants;
import com.huawei.phoneservice.feedbackcommon.utils.CancelInterface;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.io.File;

public class FeedbackSubmitPresenter extends BaseSubmitPresenter<FeedbackSubmitView>
        implements FaqHandler.CallBack{

    public FeedbackSubmitPresenter(FeedbackSubmitView view,
                                   Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void init() {
        this.handler = new FaqHandler(this);
    }

    @Override
    public void release() {
        Handler handler = this.handler;
        if (handler != null) {
            // Clearing every queued callback and message before dropping the handler keeps results
            // already posted from reaching the view after release.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * true continues with startSubmit(null); false posts message 7 with the localized failure
     * text, so it follows the same pause-aware path as other failures.
     */
    @Override
    protected void onCheckResult(boolean z) {
        this.shouldUploadFeedback = z;
        if (z) {
            startSubmit(null);
        } else {
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(7, context.getString(R.string.feedback_sdk_feedback_failed)));
            }
        }
    }

    public void setValues(int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Resets busy, canceled and pauseState before starting. The existing zip is uploaded only when
     * z is true and the feedback flag is 2; otherwise startSubmit(null) runs.
     */
    public void submitFeedback(Context context, boolean z) {
        view.onSubmitStart();
        this.busy = true;
        this.canceled = false;
        this.pauseState = 0;
        this.flag = view.getFeedbackInfo().getFlag();
        this.zipFilePath = FeedbackWebConstants.getZipFilePath(context);
        if (!z || this.flag != 2) {
            startSubmit(null);
            return;
        }
        // Example: zipFileName "log1" gives log1.zip directly under zipFilePath; File.length() is
        // 0 when that file does not exist.
        File file = new File(this.zipFilePath + File.separator + view.getFeedbackInfo().getZipFileName() + ".zip");
        uploadZip(this.zipFilePath, file.length(), file.getName());
    }

    public boolean isSubmitting() {
        return this.busy;
    }

    @Override
    public void handleMessage(int message, Message msg) {
        if (message != 6) {
            if (message != 7) {
                if (message == 100) {
                    this.cancelInterface = SdkProblemManager.getManager().reUploadZipWithCancel(this.context, this.zipFilePath, view.getFeedbackInfo().getLogsSize(), view.getFeedbackInfo().getZipFileName(), this);
                }
            } else {
                // When not paused, a failure ends the view's submission, shows the message, clears
                // busy and reports result -1 with the message to any SDK listener.
                String str = (String) msg.obj;
                if (this.pauseState != 0) {
                    // paused: keep the failure message until the submission resumes
                    this.pauseState = 3;
                    this.pendingMessage = str;
                } else {
                    this.pauseState = 0;
                    this.pendingMessage = null;
                    view.onSubmitEnd();
                    view.onSubmitFailed(str);
                    this.busy = false;
                    if (SdkProblemManager.getManager().getSdkListener() != null) {
                        SdkProblemManager.getManager().getSdkListener().onSubmitResult(-1, null, view.getFeedbackInfo().getProblemId(), view.getFeedbackInfo().getSrCode(), str);
                    }
                }
            }
        } else {
            // Success clears any pause and stored message and is shown at once even while paused;
            // unlike failure it does not notify the SDK listener.
            this.pauseState = 0;
            this.pendingMessage = null;
            String str2 = (String) msg.obj;
            view.onSubmitEnd();
            view.onSubmitSuccess(str2);
            this.busy = false;
        }
    }

    /**
     * Only the running state can be paused, so pausing again does not overwrite state 2 or 3.
     */
    public void pauseSubmission() {
        if (this.pauseState == 0) {
            this.pauseState = 1;
        }
    }

    /**
     * State 1 simply returns to running; state 2 restarts with the pending logs id; state 3
     * reposts the stored failure as message 7, but only when it is non-empty.
     */
    public void resumeSubmission() {
        if (this.pauseState == 1) {
            this.pauseState = 0;
        } else if (this.pauseState == 2) {
            this.pauseState = 0;
            startSubmit(this.pendingLogsId);
        } else if (this.pauseState == 3 && !TextUtils.isEmpty(this.pendingMessage)) {
            this.pauseState = 0;
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(7, this.pendingMessage));
            }
        }
    }

    /**
     * Drops queued messages and signals cancel to the current upload handle before ending the
     * view's submission and reporting -1 with an empty message to any SDK listener; the handle is
     * set back to false only after pauseState is reset.
     */
    public void cancelSubmission() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        CancelInterface cancelInterface = this.cancelInterface;
        if (cancelInterface != null) {
            cancelInterface.isCancel(true);
        }
        this.busy = false;
        this.canceled = true;
        view.onSubmitEnd();
        if (SdkProblemManager.getManager().getSdkListener() != null) {
            SdkProblemManager.getManager().getSdkListener().onSubmitResult(-1, null, view.getFeedbackInfo().getProblemId(), view.getFeedbackInfo().getSrCode(), "");
        }
        this.pauseState = 0;
        CancelInterface cancelInterface3 = this.cancelInterface;
        if (cancelInterface3 != null) {
            cancelInterface3.isCancel(false);
        }
    }

    /**
     * Hands the context and this presenter to SdkProblemManager.zipCompress.
     */
    public void compressLogs() {
        SdkProblemManager.getManager().zipCompress(this.context, this);
    }

}
