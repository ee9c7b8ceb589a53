package unnamed;

/**
 * Makes the subscriber of a tab content's interaction type; null for a type without one.
 */
public final class TabContentSubscriberFactory {
    private TabContentSubscriberFactory() {
    }

    public static TabContentSubscriber create(String interactionType) {
        if (TabContentSubscriber.ChannelConstants.CHANNEL_NAME.equals(interactionType)) {
            return new TabContentPageForwarder();
        }
        return null;
    }
}
