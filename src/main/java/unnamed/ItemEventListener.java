/*
 * Callback contract for a list item being attached (possibly null), changed at an index, or
 * detached.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *事件监听
 *
 */
public interface ItemEventListener {
    void onAttach(@Nullable ListItem item);

    void onItemChange(@NonNull ListItem item, int idx);

    void onDetach(@NonNull ListItem item);
}
