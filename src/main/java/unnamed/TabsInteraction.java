package unnamed;

import com.huawei.page.tabitem.AbstractTabItem;
import com.huawei.page.tabs.TabsNode;

/**
 * The interaction of a tabs node ("messagechannel"): over the message channel it connects to its
 * tab content, which then reports its page changes back to the tabs node, and it asks the content
 * for the pages that the tabs node or its tab strip select.
 */
public class TabsInteraction {
    private static final String CHANNEL = "MessageChannel";

    private int defaultIndex;

    private Object tabs;

    private Object tabContent;

    private int subscriptionId;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Listens, as the tabs node, for the pages its tab strip asks for.
     */
    public void bind(TabsNode tabs, AbstractTabItem<?> tabItem, FlexCard<?> tabContent) {
        release();
        this.tabs = tabs;
        this.tabContent = tabContent;
        subscriptionId = MessageChannel.subscribe(CHANNEL, tabs, message -> {
            MessageChannelData.Builder2 data = message.getPayload(MessageChannelData.Builder2.class);
            if (data != null
                && TabContentSubscriber.TabContentActions.PAGE_SELECTED_ACTION.equals(data.getMethod())) {
                Integer position = data.getArgument(TabContentSubscriber.TabContentActions.TabContentExtras.POSITION,
                    Integer.class);
                if (position != null && data.getTarget() == this.tabs) {
                    selectIndex(position);
                }
            }
        });
    }

    /**
     * Connects the tab content to the tabs node; once it has acknowledged, the default tab is shown.
     */
    public void start() {
        if (tabContent == null) {
            return;
        }
        JsonMap args = JsonUtils.newMap();
        args.put(TabContentSubscriber.TabContentActions.TabContentExtras.FROM_TARGET, tabs);
        MessageChannel.publish(CHANNEL,
            new MessagePayload.Builder(TabContentSubscriber.TabContentActions.CONNECTED_ACTION).args(args)
                .callback(() -> selectIndex(defaultIndex))
                .build(),
            tabContent);
    }

    /**
     * Asks the tab content to show the page: it is selected and the scroll settles on it.
     */
    public void selectIndex(int index) {
        if (tabContent == null) {
            return;
        }
        JsonMap selected = JsonUtils.newMap();
        selected.put(TabContentSubscriber.TabContentActions.TabContentExtras.POSITION, index);
        MessageChannel.publish(CHANNEL,
            new MessagePayload.Builder(TabContentSubscriber.TabContentActions.PAGE_SELECTED_ACTION).args(selected)
                .build(),
            tabContent);
        JsonMap settled = JsonUtils.newMap();
        settled.put(TabContentSubscriber.TabContentActions.TabContentExtras.SCROLL_STATE, 0);
        MessageChannel.publish(CHANNEL,
            new MessagePayload.Builder(TabContentSubscriber.TabContentActions.PAGE_SCROLL_STATE_ACTION).args(settled)
                .build(),
            tabContent);
    }

    public void release() {
        MessageChannel.unsubscribe(subscriptionId);
        subscriptionId = 0;
        tabs = null;
        tabContent = null;
    }
}
