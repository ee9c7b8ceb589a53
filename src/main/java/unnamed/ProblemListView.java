package unnamed;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import java.util.List;

/**
 * View contract for feedback screens: shows problem lists and reports errors by code, throwable or
 * toast.
 */
public interface ProblemListView extends BaseView {
    /**
     * showProblems
     *
     * @param mToptenProblems top ten problems
     * @param enitys entiys
     */
    void showProblems(List<FeedBackResponse.ProblemEnity> mToptenProblems ,List<FeedBackResponse. ProblemEnity> enitys);

    /**
     * deleteLocalData
     */
    void deleteLocalData();

    /**
     * setErrorView
     *
     * @param errorCode error
     */
    void setErrorView(FaqConstants.FaqErrorCode errorCode);

    /**
     * setThrowableView
     *
     * @param e error
     */
    void setThrowableView(Throwable e);

    /**
     * showErrorToast
     */
    void showErrorToast();
}
