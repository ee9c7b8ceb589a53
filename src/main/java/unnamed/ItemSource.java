package unnamed;

import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * The items of a data group, in the order they are shown. Hidden items can be taken out and put
 * back without leaving the group.
 */
public interface ItemSource {
    int size();

    LayoutNode get(int index);

    int indexOf(Object item);

    /**
     * Puts the item back at the index (an item of the group that was taken out).
     */
    void add(int index, LayoutNode item);

    /**
     * Takes the item out of the shown items; returns false when it was not among them.
     */
    boolean remove(LayoutNode item);
}
