/*
 * Reports the result of a rating resent after a token refresh. It reaches the presenter's view and
 * the original flag and entity through RateRetryRequest and then RateCallback. Any error counts as
 * failure and is not retried.
 */
package unnamed;

import androidx.annotation.Nullable;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.network.FaqCallback;

class RateRetryCallback extends FaqCallback<RateResponse> {
    final /* synthetic */ RateRetryRequest this$1;

    RateRetryCallback(RateRetryRequest rateRetryRequest, Class cls, Activity activity) {
        super(cls, activity);
        this.this$1 = rateRetryRequest;
    }

    @Override // com.huawei.phoneservice.faq.base.network.FaqCallback
    public void onResult(@Nullable Throwable th, @Nullable RateResponse rateResponse) {
        if (th == null) {
            ((FeedbackView) this.this$1.this$1.this$0.view).onRateSuccess(this.this$1.this$1.val$flag, this.this$1.this$1.val$callback);
        } else {
            ((FeedbackView) this.this$1.this$1.this$0.view).onRateFailed(this.this$1.this$1.val$callback);
        }
    }
}
