/*
 * One-shot SDK update listener that resends a rating once a new access token arrives.
 */
package unnamed;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;

class RateRetryRequest extends BaseSdkUpdateRequest<FeedBackRateRequest> {
    final /* synthetic */ RateCallback this$1;

    RateRetryRequest(RateCallback rateCallback, FeedBackRateRequest feedBackRateRequest) {
        super(feedBackRateRequest);
        this.this$1 = rateCallback;
    }

    @Override // com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest
    public void onCallback(String str, String str2, String str3, FeedBackRateRequest feedBackRateRequest) {
        // Updates for other keys are ignored. On the access-token update the listener unregisters
        // itself, puts str3 into the request and posts the request again with RateRetryCallback,
        // so each listener causes at most one resend.
        if ("accessToken".equals(str)) {
            FaqSdk.getISdk().unregisterUpdateListener(this);
            feedBackRateRequest.setAccessToken(str3);
            FeedbackCommonManager.INSTANCE.postRate(this.this$1.this$0.context, feedBackRateRequest, new RateRetryCallback(this, RateResponse.class, (Activity) this.this$1.this$0.context));
        }
    }
}
