package unnamed;

import androidx.annotation.NonNull;

/**
 * A card or node that hands out an object through which other components drive it.
 */
public interface ControllerProvider {
    @NonNull
    Object getController();
}
