package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps which card shows which data object while the card is ready, and wraps cards as nodes of
 * the view tree.
 */
public final class DataFactoryHolder {
    private static final DataFactoryHolder INSTANCE = new DataFactoryHolder();

    private final Map<Object, FlexCard<?>> readyCards = new WeakHashMap<>();

    private DataFactoryHolder() {
    }

    public static DataFactoryHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Records or forgets the card as the one showing its data.
     */
    public synchronized void onCardReadyChanged(FlexCard<?> card, boolean ready) {
        Object data = card.getData();
        if (data == null) {
            return;
        }
        if (ready) {
            readyCards.put(data, card);
        } else if (readyCards.get(data) == card) {
            readyCards.remove(data);
        }
    }

    /**
     * The ready card showing the data, or null.
     */
    public synchronized FlexCard<?> findCard(Object data) {
        return readyCards.get(data);
    }

    /**
     * The card as a node of the view tree: its children are the children of a node card, its
     * parent the node it is in, its controller the card itself.
     */
    public LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> createNode(FlexCard<?> card) {
        return new CardTreeNode(card);
    }

    /**
     * The card data as a node of the view tree: the node of its ready card when it has one, else
     * a node of the data alone, without a controller.
     */
    public LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> createNode(com.huawei.flexiblelayout.data.LayoutNode data) {
        FlexCard<?> card = findCard(data);
        return card != null ? new CardTreeNode(card) : new DataTreeNode(data);
    }

    private static final class DataTreeNode extends LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> {
        DataTreeNode(com.huawei.flexiblelayout.data.LayoutNode data) {
            super(data);
        }

        @Override
        public List<LayoutNode<com.huawei.flexiblelayout.data.LayoutNode>> getChildren() {
            List<LayoutNode<com.huawei.flexiblelayout.data.LayoutNode>> list = new ArrayList<>();
            java.util.Iterator<com.huawei.flexiblelayout.data.LayoutNode> iterator = CardDataHelper.childIterator(data, true);
            while (iterator.hasNext()) {
                list.add(getInstance().createNode(iterator.next()));
            }
            return list;
        }

        @Override
        public LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> getParent() {
            com.huawei.flexiblelayout.data.LayoutNode parent = CardDataHelper.findParent(data, true);
            return parent != null ? getInstance().createNode(parent) : null;
        }

        @Override
        public <CTRL> CTRL getController() {
            return null;
        }
    }

    private static final class CardTreeNode extends LayoutNode<com.huawei.flexiblelayout.data.LayoutNode>
            implements CardElement {
        private final FlexCard<?> card;

        CardTreeNode(FlexCard<?> card) {
            super(dataOf(card));
            this.card = card;
            setReady(card.isReady());
        }

        private static com.huawei.flexiblelayout.data.LayoutNode dataOf(FlexCard<?> card) {
            Object data = card.getData();
            return data instanceof com.huawei.flexiblelayout.data.LayoutNode
                    ? (com.huawei.flexiblelayout.data.LayoutNode) data : new com.huawei.flexiblelayout.data.LayoutNode(card.getType());
        }

        @Override
        public FlexCard<?> getCard() {
            return card;
        }

        @Override
        public List<LayoutNode<com.huawei.flexiblelayout.data.LayoutNode>> getChildren() {
            if (!(card instanceof FLViewFactory)) {
                return Collections.emptyList();
            }
            List<LayoutNode<com.huawei.flexiblelayout.data.LayoutNode>> list = new ArrayList<>();
            for (FlexCard<?> child : ((FLViewFactory<?>) card).getChildren()) {
                list.add(new CardTreeNode(child));
            }
            return list;
        }

        @Override
        public LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> getParent() {
            ParentContainer<FlexCard<?>> parent = card.getParent();
            return parent instanceof FlexCard ? new CardTreeNode((FlexCard<?>) parent) : null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <CTRL> CTRL getController() {
            return (CTRL) (card instanceof FLViewFactory ? ((FLViewFactory<?>) card).getController() : card);
        }
    }
}
