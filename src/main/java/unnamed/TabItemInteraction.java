package unnamed;

import com.huawei.page.tabitem.AbstractTabItem;

/**
 * The interaction of a tab strip ("messagechannel"): a tab the user selects asks its tabs node,
 * over the message channel, for the page, and the page changes that the tab content reports to the
 * tabs node move the strip's selection.
 */
public class TabItemInteraction {
    private static final String CHANNEL = "MessageChannel";

    private Object tabs;

    private int subscriptionId;

    /**
     * Starts listening to the content's page changes, which reach the callback.
     */
    public void bind(AbstractTabItem<?> tabItem, final SelectionCallback callback) {
        unbind();
        Object parent = tabItem.getParent();
        tabs = parent != null ? parent : tabItem;
        final Object owner = tabs;
        subscriptionId = MessageChannel.subscribe(CHANNEL, owner, message -> {
            MessageChannelData.Builder2 data = message.getPayload(MessageChannelData.Builder2.class);
            if (data == null || data.getTarget() != owner || data.getMethod() == null) {
                return;
            }
            switch (data.getMethod()) {
                case TabContentSubscriber.PageScrollActions.PAGE_SCROLL_ACTION: {
                    Integer position = data.getArgument(TabContentSubscriber.PageScrollActions.PageScrollExtras.POSITION,
                        Integer.class);
                    Float offset = data.getArgument(
                        TabContentSubscriber.PageScrollActions.PageScrollExtras.POSITION_OFFSET, Float.class);
                    Integer pixels = data.getArgument(
                        TabContentSubscriber.PageScrollActions.PageScrollExtras.POSITION_OFFSET_PIXELS, Integer.class);
                    if (position != null && offset != null && pixels != null) {
                        callback.onItemScrolled(position, offset, pixels);
                    }
                    break;
                }
                case TabContentSubscriber.PageScrollActions.PAGE_SELECTED_ACTION: {
                    Integer position = data.getArgument(TabContentSubscriber.PageScrollActions.PageScrollExtras.POSITION,
                        Integer.class);
                    if (position != null) {
                        callback.onItemSelected(position);
                    }
                    break;
                }
                default:
                    break;
            }
        });
    }

    public void unbind() {
        MessageChannel.unsubscribe(subscriptionId);
        subscriptionId = 0;
        tabs = null;
    }

    /**
     * Asks the tabs node to show the tab's page.
     */
    public void onTabSelected(int position) {
        if (tabs == null) {
            return;
        }
        JsonMap args = JsonUtils.newMap();
        args.put(TabContentSubscriber.TabContentActions.TabContentExtras.POSITION, position);
        MessageChannel.publish(CHANNEL,
            new MessagePayload.Builder(TabContentSubscriber.TabContentActions.PAGE_SELECTED_ACTION).args(args).build(),
            tabs);
    }

    /**
     * The page of a reselected tab is shown already.
     */
    public void onTabReselected(int position) {
    }

    public void onTabUnselected(int position) {
    }

    /**
     * Moves the strip: its scroll offset and its selected tab.
     */
    public interface SelectionCallback {
        void onItemScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onItemSelected(int position);

        void selectItem(int position);
    }
}
