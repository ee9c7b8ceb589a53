/*
 * Presenter that drives a FeedbackView: it sends rating, feedback-list and problem-detail requests
 * through FeedbackCommonManager and maps each callback result onto a view method. The Context
 * given to setContext is the request context and is cast to Activity for every callback, so it
 * must be set, and be an Activity, before any request method runs. When a list or detail request
 * fails with a web service 401 while the SDK reports an access-token error, the presenter
 * registers a one-shot update listener, asks the SDK for a new token and repeats the request with
 * it.
 */
package unnamed;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements PresenterLifecycle {
    /**
     * Set only through setContext, so it stays null until that call.
     */
    Context context;
    protected Gson gson = new Gson();

    /**
     * PresenterLifecycle hooks; the presenter starts and releases nothing here.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public FeedbackPresenter(FeedbackView feedbackView) {
        super(feedbackView);
    }

    public void setContext(Context newContext) {
        this.context = newContext;
    }

    /**
     * RateCallback reports the result to the view with z and entity, and keeps the request so it
     * can be resent after a token refresh.
     */
    public void rate(FeedBackRateRequest feedBackRateRequest, boolean z, com.huawei.phoneservice.feedback.entity.c entity) {
        FeedbackCommonManager.INSTANCE.postRate(this.context, feedBackRateRequest, new RateCallback(this, RateResponse.class, (Activity) this.context, z, entity, feedBackRateRequest));
    }

    public void loadFeedbackList(FeedBackRequest feedBackRequest) {
        // The problem is marked read before its feedback list is fetched.
        SdkProblemManager.getManager().setRead(this.context, feedBackRequest.getProblemId(), null);
        FeedbackCommonManager.INSTANCE.getFeedBackList(this.context, feedBackRequest, new FaqCallback<FeedBackResponse>(FeedBackResponse.class, (Activity) this.context) {

            @Override
            public void onResult(@Nullable Throwable th, @Nullable FeedBackResponse feedBackResponse) {
                // Only a 401 web service error combined with a pending SDK access-token error
                // leads to the token refresh; any other error shows the empty list.
                if (th == null) {
                    // A successful response whose data list is empty shows the empty state instead
                    // of an empty list.
                    if (FaqCommonUtils.isEmpty(feedBackResponse.getDataList())) {
                        ((FeedbackView) FeedbackPresenter.this.view).showEmptyList();
                    } else {
                        ((FeedbackView) FeedbackPresenter.this.view).showFeedbackList(feedBackResponse.getDataList());
                    }
                } else if (!(th instanceof FaqWebServiceException) || ((FaqWebServiceException) th).errorCode != 401 || !FaqSdk.getISdk().haveSdkErr("accessToken")) {
                    ((FeedbackView) FeedbackPresenter.this.view).showEmptyList();
                } else {
                    // Token expired: retry once the SDK delivers a new access token
                    FaqSdk.getISdk().registerUpdateListener(new BaseSdkUpdateRequest<FeedBackRequest>(feedBackRequest) {

                        @Override
                        public void onCallback(String str, String str2, String str3, FeedBackRequest feedBackRequest) {
                            // Updates for other keys are ignored; on the access-token update the
                            // listener unregisters itself first so the retry happens once, then
                            // puts the new token from str3 into the request.
                            if ("accessToken".equals(str)) {
                                FaqSdk.getISdk().unregisterUpdateListener(this);
                                feedBackRequest.setAccessToken(str3);
                                // The repeated request does not refresh again: an error or a null
                                // response simply shows the empty list.
                                FeedbackCommonManager.INSTANCE.getFeedBackList(FeedbackPresenter.this.context, feedBackRequest, new FaqCallback<FeedBackResponse>(FeedBackResponse.class, (Activity) FeedbackPresenter.this.context) {

                                    @Override
                                    public void onResult(@Nullable Throwable th, @Nullable FeedBackResponse feedBackResponse) {
                                        if (th != null || feedBackResponse == null) {
                                            ((FeedbackView) FeedbackPresenter.this.view).showEmptyList();
                                        } else {
                                            ((FeedbackView) FeedbackPresenter.this.view).showFeedbackList(feedBackResponse.getDataList());
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // The listener is registered before the error is reported, so a token
                    // delivered during this call still reaches it.
                    FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
                }
            }
        });
    }

    public void downloadFile(String str, VideoCallBack videoCallBack, String str2, String str3) {
        // The context is cast to Activity here as well, so setContext must have received an
        // Activity.
        SdkProblemManager.getManager().downLoadFile((Activity) this.context, str, videoCallBack, str2);
    }

    public void loadProblemDetail(FeedBackRequest feedBackRequest) {
        // Follows the same flow as loadFeedbackList, but failures go to setThrowableView and
        // missing data goes to setErrorView with EMPTY_DATA_ERROR.
        FeedbackCommonManager.INSTANCE.getDataFromDetail(this.context, feedBackRequest, new FaqCallback<FeedBackResponse.ProblemEnity>(FeedBackResponse.ProblemEnity.class, (Activity) this.context) {

            @Override
            public void onResult(@Nullable Throwable th, @Nullable FeedBackResponse.ProblemEnity problemEnity) {
                if (th == null) {
                    // A null entity, or one whose problem id is empty, counts as no data.
                    if (problemEnity == null || FaqStringUtil.isEmpty(problemEnity.getProblemId())) {
                        ((FeedbackView) FeedbackPresenter.this.view).setErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                    } else {
                        ((FeedbackView) FeedbackPresenter.this.view).showProblemDetail(problemEnity);
                    }
                } else if (!(th instanceof FaqWebServiceException) || ((FaqWebServiceException) th).errorCode != 401 || !FaqSdk.getISdk().haveSdkErr("accessToken")) {
                    ((FeedbackView) FeedbackPresenter.this.view).setThrowableView(th);
                } else {
                    // Token expired: retry once the SDK delivers a new access token
                    FaqSdk.getISdk().registerUpdateListener(new BaseSdkUpdateRequest<FeedBackRequest>(feedBackRequest) {

                        @Override
                        public void onCallback(String str, String str2, String str3, FeedBackRequest feedBackRequest) {
                            if ("accessToken".equals(str)) {
                                FaqSdk.getISdk().unregisterUpdateListener(this);
                                feedBackRequest.setAccessToken(str3);
                                FeedbackCommonManager.INSTANCE.getDataFromDetail(FeedbackPresenter.this.context, feedBackRequest, new FaqCallback<FeedBackResponse.ProblemEnity>(FeedBackResponse.ProblemEnity.class, (Activity) FeedbackPresenter.this.context) {

                                    @Override
                                    public void onResult(@Nullable Throwable th, @Nullable FeedBackResponse.ProblemEnity problemEnity) {
                                        // On the repeated request only a null entity is treated as
                                        // empty data; the problem id is not checked as it is on
                                        // the first attempt.
                                        if (th != null) {
                                            ((FeedbackView) FeedbackPresenter.this.view).setThrowableView(th);
                                        } else if (problemEnity == null) {
                                            ((FeedbackView) FeedbackPresenter.this.view).setErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                                        } else {
                                            ((FeedbackView) FeedbackPresenter.this.view).showProblemDetail(problemEnity);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Reporting the token error after registering means the new token, even if
                    // delivered at once, starts the repeated detail request.
                    FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
                }
            }
        });
    }
}
