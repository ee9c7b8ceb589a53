/*
 * A ResultWrapper that resolves nothing: resolve always returns null, and resolveAll returns an
 * immutable empty list, whatever node it receives.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

class EmptyResultProcessor implements ResultWrapper {
    @Override
    @Nullable
    public <T> LayoutNode<T> resolve(@NonNull LayoutNode<T> node) {
        return null;
    }


    @Override
    @NonNull
    public <T> List<LayoutNode<T>> resolveAll(@NonNull LayoutNode<T> node) {
        return Collections.emptyList();
    }
}
