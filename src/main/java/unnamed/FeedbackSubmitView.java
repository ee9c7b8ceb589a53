package unnamed;

import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;

/**
 * View contract of the feedback writing screen while a feedback is sent.
 */
public interface FeedbackSubmitView extends BaseView {
    void onSubmitStart();

    void onSubmitEnd();

    void onSubmitSuccess(String message);

    void onSubmitFailed(String message);

    FeedbackInfo getFeedbackInfo();
}
