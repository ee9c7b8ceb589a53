/*
 * Footer card that shows the paging state below a list: a spinner while loading, a failure message
 * that may be tapped to retry, or a no-more-data message. createView inflates the views and loads
 * the state strings. bindData maps the outcome of the item's TaskHandler onto loadState, and
 * registers the card as a PageManager listener when bound in a DetailPageActivity or
 * ColumnPageActivity that is not finishing. Through that listener, onPageShown may reveal a hidden
 * no-more message once, using the activity hash saved at bind time.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.LoadMoreData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.page.exception.FLPageException;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.Logger;
import unnamed.PageManager;
import unnamed.TaskHandler;
import unnamed.VisibilityTracker;

@CardType(type = "loadmorecard")
public class LoadMoreCard extends BaseCard<LoadMoreData> implements View.OnClickListener, PageManager.Listener {
    /**
     * TAG log tag.
     */
    public static final String LOAD_MORE_TAG = "LoadMoreCard";

    /**
     * 没有更多数据状态
     */
    public static final int STATE_NO_MORE = 2;
    private HwProgressBar progressBar;

    private TextView stateText;

    /**
     * Keyed by load state. It stays empty if createView received a null context, and bindData then
     * shows an empty string.
     */
    private final Map<Integer, String> stateMessages = new HashMap<>();

    /**
     * loadState left by the last bindData that passed its null checks; -1 before that.
     */
    private int currentState = -1;

    /**
     * Non-null only between a qualifying bind and the first onPageShown that handles the no-more
     * state, so it works as a one-shot flag there.
     */
    private WeakReference<Activity> activityRef;

    private int activityHash = -1;

    private void loadStateMessages(Context context) {
        if (context != null) {
            // 加载状态：0 加载中，1 加载失败，2 没有更多
            stateMessages.put(0, context.getString(R.string.waterfall_load_state_loading));
            stateMessages.put(1, context.getString(R.string.waterfall_load_state_fail));
            stateMessages.put(STATE_NO_MORE, context.getString(R.string.waterfall_load_state_no_more));
        }
    }

    private void retryLoad(LoadMoreData loadMoreData, TaskHandler taskHandler, View view) {
        // The assignment inside get sets loadState to 0 (loading) and shows its message and the
        // spinner before the handler retries.
        stateText.setText(stateMessages.get(loadMoreData.loadState = 0));
        progressBar.setVisibility(View.VISIBLE);
        taskHandler.retry();
    }

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup itemNode, LoadMoreData loadMoreData) {
        if (flContext == null || loadMoreData == null) {
            Logger.warn(LOAD_MORE_TAG, "flContext == null or loadMoreDate is null");
            return;
        }
        if ((flContext.getActivity() instanceof DetailPageActivity || flContext.getActivity() instanceof ColumnPageActivity) && !flContext.getActivity().isFinishing()) {
            activityRef = new WeakReference<>(flContext.getActivity());
            // The hash is kept separately so that VisibilityTracker can still be queried after the
            // weak reference is cleared.
            activityHash = Objects.hashCode(activityRef.get());
            PageManager.getInstance().addListener(this);
        }
        // Starts from the message for the stored loadState; a state without an entry shows an
        // empty string.
        Optional<String> loadText = Optional.ofNullable(stateMessages.get(loadMoreData.loadState));
        stateText.setText(loadText.orElse(""));
        TaskHandler taskHandler = flContext.getTaskHandler(loadMoreData);
        // Only a completed, unsuccessful task changes the state here; a pending or successful task
        // keeps the stored loadState.
        if (taskHandler != null && taskHandler.isCompleted() && !taskHandler.isSuccessful()) {
            Exception exception = taskHandler.getException();
            // These defaults apply when the exception is not an FLPageException.
            int errorCode = -1;
            int serverCode = 0;
            if (exception instanceof FLPageException) {
                FLPageException pageException = (FLPageException) exception;
                errorCode = pageException.getErrorCode();
                serverCode = pageException.getResponseCode();
            }
            // A non-zero error code picks the message. 8 or -1 (including an error that is not an
            // FLPageException) becomes no more data, and any other code becomes failure; for
            // example, code 5 gives state 1. Error code 0 with a non-zero server code becomes a
            // tappable failure, and both zero leaves the state unchanged.
            if (errorCode != 0) {
                if (errorCode != 8 && errorCode != -1) {
                    stateText.setText(stateMessages.get(loadMoreData.loadState = 1));
                } else {
                    stateText.setText(stateMessages.get(loadMoreData.loadState = STATE_NO_MORE));
                }
                // The text is shown only on a ColumnPageActivity whose list adapter holds more
                // than two items; otherwise it is hidden, which leaves a no-more message for
                // onPageShown to reveal.
                if (flContext.getActivity() instanceof ColumnPageActivity) {
                    RecyclerView recyclerView = ((ColumnPageActivity) flContext.getActivity()).getRecyclerView();
                    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 2) {
                        stateText.setVisibility(View.VISIBLE);
                    } else {
                        stateText.setVisibility(View.GONE);
                    }
                } else {
                    stateText.setVisibility(View.GONE);
                }
            } else if (serverCode != 0) {
                stateText.setText(stateMessages.get(loadMoreData.loadState = 1));
                stateText.setVisibility(View.VISIBLE);
                // Retry is wired only in this branch. The listener keeps this bind's loadMoreData
                // and taskHandler.
                stateText.setOnClickListener(view -> retryLoad(loadMoreData, taskHandler, view));
            }
        }
        // The spinner follows the final state and is visible only for 0.
        progressBar.setVisibility(loadMoreData.loadState == 0 ? View.VISIBLE : View.GONE);
        currentState = loadMoreData.loadState;
    }

    @Override
    public void onClick(View v) {
        // do nothing.
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_card, parent, false);
        progressBar = rootView.findViewById(R.id.pb_progress);
        stateText = rootView.findViewById(R.id.tv_load_state);
        loadStateMessages(flContext.getContext());
        return rootView;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flContext) {
        // do nothing.
    }

    @Override
    public void onPageShown() {
        // Acts only on the no-more state with hidden text and a reference still set. Clearing the
        // reference makes this run at most once per registering bind.
        if (currentState == LoadMoreCard.STATE_NO_MORE && !stateText.isShown() && activityRef != null) {
            // The text is shown only when VisibilityTracker reports the bound activity as both
            // shown and visible.
            stateText.setVisibility(VisibilityTracker.getInstance().isShown(activityHash) && VisibilityTracker.getInstance().isVisible(activityHash) ? View.VISIBLE : View.GONE);
            activityRef = null;
        }
    }
}
