package unnamed;

/**
 * A card type the parser takes besides the registered ones; its objects are shown by the card
 * class given.
 */
public interface Card {
    String getType();

    Class<? extends FlexCard> getCardClass();
}
