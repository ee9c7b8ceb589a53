package unnamed;

/**
 * A node of the view tree that stands for a card: it gives the card that shows the node's data.
 */
public interface CardElement {
    /**
     * The card of this node, or null when the node has none.
     */
    FlexCard<?> getCard();
}
