/*
 * Null-tolerant view helpers for touch hit testing, the full-screen flag set, alpha, visibility
 * and click listeners. The hit tests write view positions into one shared static array, so they
 * hold the class lock while reading and testing it. Null inputs are logged, and the call returns
 * false or does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /**
     * Caps the height used only for the cut-off test in isTouchInEffectView, in pixels.
     */
    private static final int MAX_ITEM_HEIGHT = 180;

    /**
     * Hides the status and navigation bars, lays content out behind them, and keeps them hidden
     * after swipes.
     */
    public static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Shared by both hit tests; every access must be inside synchronized (ViewUtils.class).
     */
    private static final int[] viewPosition = new int[2];

    private ViewUtils() {
    }

    private static int getScreenHeight(Context context) {
        if (context == null) {
            Logger.warn(TAG, "get screen height, context is null");
            // MAX_VALUE makes the bottom cut-off test pass whenever no context is available.
            return Integer.MAX_VALUE;
        }
        return DensityUtils.getScreenHeight(context);
    }

    private static int getScreenWidth(Context context) {
        if (context == null) {
            Logger.warn(TAG, "get screen width, context is null");
            return Integer.MAX_VALUE;
        }
        return DensityUtils.getScreenWidth(context);
    }

    public static boolean isDismissAction(int actionType) {
        return actionType == MotionEvent.ACTION_CANCEL || actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_POINTER_UP;
    }

    /**
     * Compares raw screen touch coordinates with the view's window position.
     */
    public static boolean isTouchInEffectView(MotionEvent event, View view) {
        if (event == null || view == null || view.getVisibility() != View.VISIBLE) {
            Logger.warn(TAG, "isTouchInEffectView  event is null or view is null or view not is visible");
            return false;
        }
        int screenHeight = getScreenHeight(view.getContext());
        int screenWidth = getScreenWidth(view.getContext());
        int viewHeight = view.getHeight();
        if (viewHeight > MAX_ITEM_HEIGHT) {
            viewHeight = MAX_ITEM_HEIGHT;
        }
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        synchronized (ViewUtils.class) {
            // a view cut off at the bottom of the screen does not count unless dragging
            view.getLocationInWindow(viewPosition);
            // Screen height 2340, view top 2200 and height 300, capped to 180, give 2380 > 2340,
            // so the touch is rejected unless a drag is in progress.
            if (viewPosition[1] + viewHeight > screenHeight && !DragState.getInstance().isDragging()) {
                Logger.info(TAG, "Touch in half showed view " + viewHeight + " " + viewPosition[1] + " " + screenHeight);
                return false;
            }
            Logger.info(TAG, "TouchInEffectView X : " + touchX + " >> " + viewPosition[0]
                    + "<->" + (view.getWidth() + viewPosition[0])
                    + "; Y:  " + touchY + " >> " + viewPosition[1]
                    + "<->" + (view.getHeight() + viewPosition[1]));
            // A view placed a full screen width to the left or right is shifted back: x = -1000
            // with a screen width of 1080 becomes 80.
            if (viewPosition[0] < 0) {
                viewPosition[0] = viewPosition[0] + screenWidth;
                Logger.info(TAG, "change VIEW_POS[0] to  = " + viewPosition[0]);
            } else if (viewPosition[0] > screenWidth) {
                viewPosition[0] = viewPosition[0] - screenWidth;
                Logger.info(TAG, "change VIEW_POS[0] to  = " + viewPosition[0]);
            }
            // The final test uses the view's real height, not the capped one.
            return viewPosition[0] <= touchX && touchX < (viewPosition[0] + view.getWidth())
                    && viewPosition[1] <= touchY && touchY < (viewPosition[1] + view.getHeight());
        }
    }

    public static boolean isPointInView(View view, int rawX, int rawY) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A view with no layout params is treated as not attached, so it never matches.
        if (view.getLayoutParams() == null) {
            return false;
        }
        synchronized (ViewUtils.class) {
            view.getLocationInWindow(viewPosition);
            return viewPosition[0] <= rawX && rawX < (viewPosition[0] + view.getWidth())
                    && viewPosition[1] <= rawY && rawY < (viewPosition[1] + view.getHeight());
        }
    }

    public static void setFullScreen(View view) {
        if (view == null) {
            Logger.warn(TAG, "setFullScreen for null View");
            return;
        }
        // Exact equality is required, so any extra or missing flag causes the full set to be
        // written again.
        if (view.getSystemUiVisibility() != FULL_SCREEN_FLAGS) {
            view.setSystemUiVisibility(FULL_SCREEN_FLAGS);
        }
    }

    /**
     * Nothing is attached when either argument is null.
     */
    public static void setClickListener(View view, ClickThrottler clickThrottler) {
        if (view == null || clickThrottler == null) {
            return;
        }
        view.setOnClickListener(clickThrottler);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        } else {
            Logger.warn(TAG, "setViewAlpha for null View");
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        } else {
            Logger.warn(TAG, "setViewVisibility for null View");
        }
    }
}
