package unnamed;

import android.view.View;

/**
 * Shows the states of a list or page on its "stateful" card: loading, error, no data and no
 * network show the card; content hides it. In the error and no-network states a click on the card
 * retries.
 */
public class StatefulViewHelper {
    private final RetryListener retryListener;

    public StatefulViewHelper(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void showLoading(FlexCard<?> card) {
        show(card, false);
    }

    public void showError(FlexCard<?> card, int errorCode, int responseCode) {
        show(card, true);
    }

    public void showNoData(FlexCard<?> card) {
        show(card, false);
    }

    public void showNoNetwork(FlexCard<?> card) {
        show(card, true);
    }

    public void showContent(FlexCard<?> card) {
        View view = card != null ? card.getRootView() : null;
        if (view != null) {
            view.setOnClickListener(null);
            view.setClickable(false);
            view.setVisibility(View.GONE);
        }
    }

    private void show(FlexCard<?> card, boolean retryOnClick) {
        View view = card != null ? card.getRootView() : null;
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (retryOnClick && retryListener != null) {
            view.setOnClickListener(v -> retryListener.onRetry());
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    public interface RetryListener {
        void onRetry();
    }
}
