package unnamed;

import android.view.View;

/**
 * A {@link ViewAnimationListener} that ignores every event; listeners extend it and write only
 * the events they care about.
 */
public class AnimatorProxyListener implements ViewAnimationListener {
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
