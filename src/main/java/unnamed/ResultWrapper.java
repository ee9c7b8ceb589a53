/*
 * Resolves a layout node either to one node, which may be null, or to a list that is never null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface ResultWrapper
{
    @Nullable
    <T> LayoutNode<T> resolve(@NonNull LayoutNode<T> node);

    @NonNull
    <T> List<LayoutNode<T>> resolveAll(@NonNull LayoutNode<T> node);
}
