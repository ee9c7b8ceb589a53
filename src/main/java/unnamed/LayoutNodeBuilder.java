package unnamed;

/**
 * Makes the card or node object of one node type.
 */
public interface LayoutNodeBuilder {
    /**
     * A new card or node, or null when it cannot be made.
     */
    FlexCard<?> build();

    /**
     * The class of the objects made.
     */
    Class<?> getNodeClass();
}
