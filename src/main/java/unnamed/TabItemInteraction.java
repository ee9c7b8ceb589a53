package unnamed;

import com.huawei.page.tabitem.AbstractTabItem;

/**
 * The interaction of a tab strip ("messagechannel"): a tab the user selects asks the tab content
 * for its page through the channel of the tabs node, and the content's page changes move the
 * strip's selection.
 */
public class TabItemInteraction {
    private TabChannel channel;
    private int channelId;

    /**
     * Starts listening to the content's page changes, which reach the callback.
     */
    public void bind(AbstractTabItem<?> tabItem, final SelectionCallback callback) {
        unbind();
        Object tabs = tabItem.getParent();
        channel = TabChannel.of(tabs != null ? tabs : tabItem);
        channelId = channel.subscribeItem(new TabContentSubscriber.TabContentListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                callback.onItemScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                callback.onItemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void unbind() {
        if (channel != null) {
            channel.unsubscribe(channelId);
            channel = null;
        }
    }

    public void onTabSelected(int position) {
        if (channel != null) {
            channel.requestPage(position);
        }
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
