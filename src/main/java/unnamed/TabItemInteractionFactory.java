package unnamed;

/**
 * Makes the interaction of a tab strip's interaction type; null for a type without one.
 */
public final class TabItemInteractionFactory {
    private TabItemInteractionFactory() {
    }

    public static TabItemInteraction create(String interactionType) {
        if (TabContentSubscriber.ChannelConstants.CHANNEL_NAME.equals(interactionType)) {
            return new TabItemInteraction();
        }
        return null;
    }
}
