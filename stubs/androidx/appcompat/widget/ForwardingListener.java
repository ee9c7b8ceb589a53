// Stand-in for the drag-to-open touch listener of the appcompat library: a small working replacement. Holding
// a finger on the source view for a long-press time starts forwarding (onForwardingStarted), which opens the
// popup given by getPopup; lifting the finger over an item of the popup's list clicks it; a cancelled touch
// stops forwarding (onForwardingStopped).
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import unnamed.ListPopup;

public abstract class ForwardingListener implements View.OnTouchListener {
    private final View src;
    private final int touchSlop;
    private final int longPressTimeout;
    private float downX;
    private float downY;
    private boolean forwarding;
    private final Runnable startForwarding;

    public ForwardingListener(View src) {
        this.src = src;
        this.touchSlop = ViewConfiguration.get(src.getContext()).getScaledTouchSlop();
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.startForwarding = () -> {
            if (onForwardingStarted()) {
                forwarding = true;
                if (src.getParent() != null) {
                    src.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        };
    }

    /** The popup touches are forwarded to. */
    public abstract ListPopup getPopup();

    /** Forwarding starts: show the popup; true when it did. */
    protected boolean onForwardingStarted() {
        ListPopup popup = getPopup();
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
        return true;
    }

    /** Forwarding stops without a choice: close the popup; true when it did. */
    protected boolean onForwardingStopped() {
        ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                forwarding = false;
                src.postDelayed(startForwarding, longPressTimeout);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!forwarding && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    src.removeCallbacks(startForwarding);
                }
                return forwarding;
            case MotionEvent.ACTION_UP:
                src.removeCallbacks(startForwarding);
                if (forwarding) {
                    forwarding = false;
                    clickItemUnder(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                src.removeCallbacks(startForwarding);
                if (forwarding) {
                    forwarding = false;
                    onForwardingStopped();
                    return true;
                }
                return false;
            default:
                return forwarding;
        }
    }

    private void clickItemUnder(MotionEvent event) {
        ListPopup popup = getPopup();
        ListView list = popup == null ? null : popup.getListView();
        if (list == null || !list.isShown()) {
            return;
        }
        int[] srcLoc = new int[2];
        int[] listLoc = new int[2];
        src.getLocationOnScreen(srcLoc);
        list.getLocationOnScreen(listLoc);
        int x = (int) event.getX() + srcLoc[0] - listLoc[0];
        int y = (int) event.getY() + srcLoc[1] - listLoc[1];
        int position = list.pointToPosition(x, y);
        if (position != ListView.INVALID_POSITION) {
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
        }
    }
}
