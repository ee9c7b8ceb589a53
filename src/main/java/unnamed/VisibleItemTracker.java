/*
 * Hides and restores LayoutNode items in an ItemSource while remembering where each hidden item
 * sat. resolveInsertIndex removes an invisible item and records its neighbours in a Node2 entry,
 * or re-inserts a visible item next to the nearest neighbour still in the source. The private
 * finders walk chains of entries whose neighbours are themselves hidden, and entries last until
 * their item is restored or clearEntries runs.
 */
package unnamed;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.ArrayList;
import java.util.List;

public class VisibleItemTracker {
    private final ItemSource source;
    private List<Node2> entries = new ArrayList<>();

    public VisibleItemTracker(ItemSource source) {
        this.source = source;
    }

    /**
     * Follows next links through hidden items until reaching one that is not remembered, which is
     * null when the chain ends at the source's tail.
     */
    private LayoutNode findLastNext(Node2 entry) {
        while (true) {
            LayoutNode next = entry.next;
            Node2 nextEntry = findEntryByItem(next);
            if (nextEntry == null) {
                return next;
            }
            entry = nextEntry;
        }
    }

    private int indexOfSource(LayoutNode item) {
        for (int i = 0; i < source.size(); i++) {
            if (item == source.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Mirror of findLastNext along previous links; null means no remaining item precedes the
     * chain.
     */
    private LayoutNode findFirstPrevious(Node2 entry) {
        while (true) {
            LayoutNode previous = entry.previous;
            Node2 previousEntry = findEntryByItem(previous);
            if (previousEntry == null) {
                return previous;
            }
            entry = previousEntry;
        }
    }

    private Node2 findEntryByNext(LayoutNode item) {
        for (Node2 entry : entries) {
            if (entry.next == item) {
                return entry;
            }
        }
        return null;
    }

    private Node2 findEntryByItem(LayoutNode item) {
        for (Node2 entry : entries) {
            if (entry.item == item) {
                return entry;
            }
        }
        return null;
    }

    /***
     * resolve insert index;
     *    if (item.isVisible) {
     *        put the remembered item back into source next to its former neighbours
     *        and return its index + 1 (0 if nothing was restored).
     *    } else {
     *        remember the item with its neighbours, remove it from source
     *        and return -(index + 1) (0 if source does not contain it).
     *    }
     * @param item item
     * @return index
     */
    public int resolveInsertIndex(LayoutNode item) {
        // Hiding example: with source [A, B, C], hiding B records previous A and next C, leaves
        // [A, C] and returns -2; hiding an item not in the source returns 0.
        boolean visible = item.isVisible();
        int position = 0;
        int removedIndex = -1;
        if (!visible) {
            LayoutNode lastClosest = null;
            while (position < source.size()) {
                LayoutNode element = source.get(position);
                if (item != element) {
                    position++;
                    lastClosest = element;
                    continue;
                }
                Node2 entry = new Node2();
                entry.previous = lastClosest;
                // If an already hidden item had this element as its next, that hidden item becomes
                // the previous neighbour, chaining entries: after hiding B and then C from [A, B,
                // C], C's previous is B, not A.
                final Node2 previous = findEntryByNext(element);
                if (previous != null) {
                    entry.previous = previous.item;
                }
                entry.item = element;
                int nextIndex = position + 1;
                entry.next = nextIndex < source.size() ? source.get(nextIndex) : null;
                // Save this item mapping.
                entries.add(entry);
                // Remove the item..
                // [1, 2] (removing 1) => [2]
                source.remove(item);
                removedIndex = position;
                break;
            }
            removedIndex++;
            return -removedIndex;
        }
        // Restore example: showing C from that chain walks C to B to A, finds A at index 0,
        // inserts C at 1 and returns 2; an entry with a null previous goes before its first
        // still-present next item, or at 0 when there is none.
        int insertIndex = -1; // -1 means not resolved.
        for (Node2 entry : entries) {
            if (entry.item != item) {
                continue;
            }
            if (entry.previous == null) {
                final LayoutNode lastNext = findLastNext(entry);
                if (lastNext == null) {
                    insertIndex = 0;
                } else {
                    insertIndex = indexOfSource(lastNext);
                }
                // If that next item is no longer in the source, this entry is skipped and the scan
                // moves on to any other entry for the same item.
                if (insertIndex == -1) {
                    continue;
                }
                source.add(insertIndex, entry.item);
                // The loop breaks right after removing from entries, so the iterator is not
                // advanced after the list changes.
                entries.remove(entry);
            } else {
                final LayoutNode firstPrevious = findFirstPrevious(entry);
                final int previousIndex = indexOfSource(firstPrevious);
                // When firstPrevious is null and not found, previousIndex + 1 is 0 and the item
                // goes to the front.
                if (firstPrevious != null && previousIndex == -1) {
                    continue;
                }
                insertIndex = previousIndex + 1;
                source.add(insertIndex, entry.item);
                entries.remove(entry);
            }
            break;
        }
        if (insertIndex != -1) {
            position = insertIndex + 1;
        }
        // Returns the insert position plus one, or 0 when the item was not remembered or could not
        // be placed.
        return position;
    }

    public void clearEntries() {
        entries.clear();
    }

    private static class Node2 {
        LayoutNode previous;
        LayoutNode item;
        LayoutNode next;
    }
}
