/*
 * View contract for a feedback screen, adding display updates, callback wiring and access to its
 * FeedbackInfo on top of BaseView.
 */
package unnamed;

import com.huawei.phoneservice.feedback.utils.FeedbackCallback;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;

public interface FeedbackView2 extends BaseView {
     void refreshView();
     void setDescription(String desc);
     void hideProgress();
     void setCallback(FeedbackCallback mInterface);
     FeedbackInfo getFeedbackInfo();
}
