/*
 * Handles the result of a rating post. Success calls onRateSuccess on the presenter's view with
 * the stored flag and entity; most errors call onRateFailed. A 401 web service error while the SDK
 * holds an access-token error instead registers a RateRetryRequest with the original request and
 * asks the SDK for a new token. The resent rating is then reported through RateRetryCallback,
 * which reads this callback's fields.
 */
package unnamed;

import androidx.annotation.Nullable;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

class RateCallback extends FaqCallback<RateResponse> {
    /**
     * These captured values are read back by RateRetryRequest and RateRetryCallback through their
     * this$1 references.
     */
    final /* synthetic */ com.huawei.phoneservice.feedback.entity.c val$callback;
    final /* synthetic */ boolean val$flag;
    final /* synthetic */ FeedBackRateRequest val$request;
    final /* synthetic */ FeedbackPresenter this$0;

    RateCallback(FeedbackPresenter feedbackPresenter, Class cls, Activity activity, boolean z, com.huawei.phoneservice.feedback.entity.c entity, FeedBackRateRequest feedBackRateRequest) {
        super(cls, activity);
        this.this$0 = feedbackPresenter;
        this.val$flag = z;
        this.val$callback = entity;
        this.val$request = feedBackRateRequest;
    }

    @Override // com.huawei.phoneservice.faq.base.network.FaqCallback
    public void onResult(@Nullable Throwable th, @Nullable RateResponse rateResponse) {
        if (th == null) {
            ((FeedbackView) this.this$0.view).onRateSuccess(this.val$flag, this.val$callback);
        } else if (!(th instanceof FaqWebServiceException) || ((FaqWebServiceException) th).errorCode != 401 || !FaqSdk.getISdk().haveSdkErr("accessToken")) {
            ((FeedbackView) this.this$0.view).onRateFailed(this.val$callback);
        } else {
            // The listener is registered before the error is reported, so a token delivered during
            // that call still triggers the resend.
            FaqSdk.getISdk().registerUpdateListener(new RateRetryRequest(this, this.val$request));
            FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
        }
    }
}
