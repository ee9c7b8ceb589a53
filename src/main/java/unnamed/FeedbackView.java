package unnamed;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.feedback.entity.c;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.util.List;

/**
 * View contract of the feedback list and detail screens that {@link FeedbackPresenter} drives.
 */
public interface FeedbackView extends BaseView {
    void showFeedbackList(List<FeedBackResponse.ProblemEnity> problems);

    void showEmptyList();

    void showProblemDetail(FeedBackResponse.ProblemEnity problem);

    void setErrorView(FaqConstants.FaqErrorCode errorCode);

    void setThrowableView(Throwable e);

    void onRateSuccess(boolean flag, c entity);

    void onRateFailed(c entity);
}
