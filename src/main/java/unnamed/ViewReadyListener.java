/*
 * Adapts GlideTransition's callback into a simple notification: when the target has a view,
 * OnViewReady receives it, and transition always returns false.
 */
package unnamed;

import android.view.View;

public class ViewReadyListener<R> implements GlideTransition<R> {
    private final OnViewReady onViewReady;
    public ViewReadyListener(OnViewReady onViewReady) {
        this.onViewReady = onViewReady;
    }

    @Override
    public boolean transition(R resource, TargetInfo targetInfo) {
        if (targetInfo.getView() != null) {
            onViewReady.onViewReady(targetInfo.getView());
        }
        return false;
    }

    public interface OnViewReady {
        void onViewReady(View view);
    }
}
