/*
 * Marks one feedback problem as read on the server and records failed attempts through
 * FeedbackProblemData. The context and both listeners are held weakly. A result goes to the
 * listener set by markAsRead, else to the fallback from the constructor, else nowhere. Success and
 * HTTP 400 delete the stored failure and report null. Any other error saves the failure and
 * reports the error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.db.FeedbackProblemData;
import com.huawei.phoneservice.feedbackcommon.entity.ProblemEntity;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;
import com.huawei.phoneservice.feedbackcommon.utils.OnReadListener;

import java.lang.ref.WeakReference;
import java.net.ConnectException;

public final class ProblemReadSender {

    private String problemId;

    private WeakReference<Context> contextRef;

    /**
     * Set by markAsRead and preferred over fallbackListener.
     */
    private WeakReference<OnReadListener> listener;

    private WeakReference<OnReadListener> fallbackListener;

    public ProblemReadSender(Context context, String problemId, OnReadListener fallbackListener) {
        this.problemId = problemId;
        contextRef = new WeakReference<>(context);
        if (fallbackListener != null) {
            this.fallbackListener = new WeakReference<>(fallbackListener);
        }
    }

    private OnReadListener getListener() {
        return listener != null ? listener.get() : null;
    }

    private OnReadListener getFallbackListener() {
        return fallbackListener != null ? fallbackListener.get() : null;
    }

    /**
     * Also carries success, as a null throwable. If both listeners are absent or collected, the
     * result is dropped.
     */
    private void notifyFailure(Throwable e) {
        OnReadListener l = getListener();
        if (l == null && (l = getFallbackListener()) == null) {
            return;
        }
        l.read(e, problemId);
    }

    /**
     * contextRef.get() can return null if the context has been collected; it is passed on as it
     * is.
     */
    private void sendReadRequest() {
        FeedbackCommonManager.INSTANCE.setRead(contextRef.get(),
                FaqSdk.getSdk().getSdk("accessToken"),
                problemId, new FaqCallback<ReadResponse>(ReadResponse.class, null) {
            @Override
            public void onResult(@MaybeNull Throwable th, @MaybeNull ReadResponse model) {
                boolean isSuccess = th == null;
                // A 400 error code counts as final: the stored failure is deleted instead of
                // saved.
                boolean isRequestValidationError = (th instanceof FaqWebServiceException)
                        && ((FaqWebServiceException)th).errorCode == 400;
                if (!isSuccess && !isRequestValidationError) {
                    // 上报失败
                    FeedbackProblemData.getInstance(contextRef.get())
                            .saveFailProblem(new ProblemEntity(problemId));
                } else {
                    // 上报成功或请求参数校验错误, 直接删除失败数据
                    FeedbackProblemData.getInstance(contextRef.get()).deleteFailProblem(problemId);
                    // Clearing th makes a 400 reach the listener as null, the same as a success.
                    th = null;
                }
                notifyFailure(th);
            }
        });
    }

    /**
     * A null callback keeps any listener set before. A null or empty problemId reports a failure
     * and saves nothing. With no server address, a ConnectException is reported and then the
     * problem is saved as failed. Only otherwise is the request sent.
     */
    public void markAsRead(OnReadListener callback) {
        if (callback != null) {
            listener = new WeakReference<>(callback);
        }
        if (TextUtils.isEmpty(problemId)) {
            notifyFailure(new Throwable("problemId is Empty"));
        } else if (!FaqSdk.getISdk().hadAddress()) {
            notifyFailure(new ConnectException("Unable to connect to server"));
            FeedbackProblemData.getInstance(contextRef.get()).saveFailProblem(new ProblemEntity(problemId));
        } else {
            sendReadRequest();
        }
    }
}
