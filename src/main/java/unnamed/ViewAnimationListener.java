package unnamed;

import android.view.View;

/**
 * Hears a view's property animation start, end and be cancelled.
 */
public interface ViewAnimationListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
