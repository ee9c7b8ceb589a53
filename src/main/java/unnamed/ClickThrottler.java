/*
 * Wraps another click listener and forwards a click only when more than the interval (1000 ms by
 * default) has passed since the last forwarded click; clicks on a null view are dropped.
 */
package unnamed;

import android.view.View;

public class ClickThrottler implements View.OnClickListener {
    private int intervalMillis = 1000;
    private View.OnClickListener delegate;
    private long lastClickTime = 0;

    public ClickThrottler(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public ClickThrottler(View.OnClickListener delegate, int intervalMillis) {
        this.delegate = delegate;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        long timeNow = System.currentTimeMillis();
        // The absolute gap also lets a click through if the clock has moved back by more than the
        // interval.
        if (Math.abs(timeNow - lastClickTime) > intervalMillis) {
            if (delegate != null) {
                lastClickTime = timeNow;
                delegate.onClick(v);
            }
        }
    }
}
