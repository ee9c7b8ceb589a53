package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The node and card types known to the engine: for each type, the builder of its objects. Card
 * classes that carry a {@link CardType} annotation and are listed in {@link CardIndex} are
 * registered on first use of their type.
 */
public final class NodeRegistry {
    private static final Map<String, LayoutNodeBuilder> BUILDERS = new ConcurrentHashMap<>();
    private static final List<com.huawei.flexiblelayout.data.h.GroupSource> PROCESSORS = new ArrayList<>();

    private NodeRegistry() {
    }

    static void registerCard(String type, LayoutNodeBuilder builder) {
        if (type != null && builder != null) {
            BUILDERS.put(type, builder);
        }
    }

    static void registerBuilder(String type, LayoutNodeBuilder builder) {
        registerCard(type, builder);
    }

    /**
     * Removes every type whose objects are of the class.
     */
    static void unregisterCard(Class<?> nodeClass) {
        Iterator<Map.Entry<String, LayoutNodeBuilder>> iterator = BUILDERS.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().getNodeClass() == nodeClass) {
                iterator.remove();
            }
        }
    }

    static synchronized void registerDataProcessor(com.huawei.flexiblelayout.data.h.GroupSource processor) {
        if (processor != null) {
            PROCESSORS.add(processor);
        }
    }

    static synchronized List<com.huawei.flexiblelayout.data.h.GroupSource> getDataProcessors() {
        return new ArrayList<>(PROCESSORS);
    }

    /**
     * The builder of the type, or null when the type is unknown.
     */
    public static LayoutNodeBuilder getBuilder(String type) {
        if (type == null) {
            return null;
        }
        LayoutNodeBuilder builder = BUILDERS.get(type);
        if (builder == null) {
            Class<? extends FlexCard> cardClass = CardIndex.find(type);
            if (cardClass != null) {
                builder = new CardNodeBuilder(type, cardClass);
                BUILDERS.put(type, builder);
            }
        }
        return builder;
    }

    /**
     * A new object of the type, or null when the type is unknown.
     */
    public static FlexCard<?> create(String type) {
        LayoutNodeBuilder builder = getBuilder(type);
        return builder != null ? builder.build() : null;
    }

    /**
     * Whether the type is a node type (its objects hold child cards).
     */
    public static boolean isNode(String type) {
        LayoutNodeBuilder builder = getBuilder(type);
        return builder != null && FLViewFactory.class.isAssignableFrom(builder.getNodeClass());
    }

    /**
     * Whether the type is a card type.
     */
    public static boolean isCard(String type) {
        LayoutNodeBuilder builder = getBuilder(type);
        return builder != null && !FLViewFactory.class.isAssignableFrom(builder.getNodeClass());
    }

    /**
     * The class of the data objects of the type; null when the type is unknown.
     */
    public static Class<?> getDataClass(String type) {
        LayoutNodeBuilder builder = getBuilder(type);
        if (builder == null) {
            return null;
        }
        CardNodeBuilder cardBuilder = builder instanceof CardNodeBuilder ? (CardNodeBuilder) builder
                : new CardNodeBuilder(type, builder.getNodeClass().asSubclass(FlexCard.class));
        return cardBuilder.getDataClass();
    }
}
