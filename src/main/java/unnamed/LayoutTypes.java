package unnamed;

/**
 * Tells node types (containers) from card types by the registered builders.
 */
public final class LayoutTypes {
    private LayoutTypes() {
    }

    public static boolean isNode(String type) {
        return NodeRegistry.isNode(type);
    }

    public static boolean isCard(String type) {
        return NodeRegistry.isCard(type);
    }
}
