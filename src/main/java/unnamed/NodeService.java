package unnamed;

/**
 * Finds the card that shows a node's data.
 */
public interface NodeService {
    /**
     * The ready card bound to the data object, or null.
     */
    FlexCard<?> findCard(Object data);
}
