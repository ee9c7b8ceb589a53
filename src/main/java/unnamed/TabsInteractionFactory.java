package unnamed;

/**
 * Makes the interaction of a tabs node's interaction type; null for a type without one.
 */
public final class TabsInteractionFactory {
    private TabsInteractionFactory() {
    }

    public static TabsInteraction create(String interactionType) {
        if (TabContentSubscriber.ChannelConstants.CHANNEL_NAME.equals(interactionType)) {
            return new TabsInteraction();
        }
        return null;
    }
}
