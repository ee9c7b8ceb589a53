package unnamed;

import java.util.Collection;

/**
 * Layout strategy of a data group: it makes the layout states that create and bind the views of
 * the group's items, and maps data positions to layout and adapter positions.
 */
public interface LayoutStore {
    LayoutState createLayoutState();

    void addNodes(Collection<com.huawei.flexiblelayout.data.LayoutNode> nodes);

    int toDataPosition(int position);

    int toLayoutPosition(int position);

    int toAdapterPosition(int position);

    void clear();

    void update(com.huawei.flexiblelayout.data.LayoutNode node);
}
