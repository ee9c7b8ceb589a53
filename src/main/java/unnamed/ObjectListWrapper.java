/*
 * Presents a List<Object> as a JsonArrayLike by passing get, isEmpty and size straight to the list
 * it was given; the list is held by reference, so later changes to it show through.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class ObjectListWrapper implements JsonArrayLike {
    @NonNull
    private final List<Object> items;

    public ObjectListWrapper(@NonNull List<Object> items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        // Out-of-range indexes fail as the underlying list's get does.
        return this.items.get(index);
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    @BridgeAlias(alias = "size")
    public int size() {
        return this.items.size();
    }
}
