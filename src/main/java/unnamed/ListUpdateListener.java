/*
 * Declares callbacks for position-based list changes: ranges inserted, removed or changed with an
 * optional payload, and single moves.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ListUpdateListener {

    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onChanged(int position, int count, @Nullable Object payload);

    void onMoved(int fromPosition, int toPosition);
}
