/*
 * Stateless singleton LayoutStore that keeps nothing. Each position conversion returns its input
 * unchanged, addNodes, update and clear do nothing, and each createLayoutState call returns a new
 * DefaultLayoutState.
 */
package unnamed;

import java.util.Collection;

public class EmptyLayoutStore implements LayoutStore {

    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    private static final LayoutStore INSTANCE = new EmptyLayoutStore();

    public static LayoutStore getInstance() {
        return INSTANCE;
    }

    @Override
    public LayoutState createLayoutState() {
        return new DefaultLayoutState();
    }

    @Override
    public void addNodes(Collection<com.huawei.flexiblelayout.data.LayoutNode> nodes) {

    }

    @Override
    public int toDataPosition(int position) {
        return position;
    }

    @Override
    public void clear() {

    }

    @Override
    public int toLayoutPosition(int position) {
        return position;
    }


    @Override
    public int toAdapterPosition(int position) {
        return position;
    }



    @Override
    public void update(com.huawei.flexiblelayout.data.LayoutNode node) {

    }
}
