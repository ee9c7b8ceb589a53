package unnamed;

import androidx.annotation.NonNull;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressDispatcherProvider extends androidx.lifecycle.LifecycleOwner {
    /**
     * Annotated non-null, so implementations must always return a dispatcher.
     */
    @NonNull
    OnBackPressedDispatcher getBackPressedDispatcher();
}
