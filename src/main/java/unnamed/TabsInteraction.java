package unnamed;

import com.huawei.page.tabitem.AbstractTabItem;
import com.huawei.page.tabs.TabsNode;

/**
 * The interaction of a tabs node ("messagechannel"): it switches tab strip and tab content
 * together through the channel of the tabs node.
 */
public class TabsInteraction {
    private int defaultIndex;
    private TabChannel channel;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void bind(TabsNode tabs, AbstractTabItem<?> tabItem, FlexCard<?> tabContent) {
        channel = TabChannel.of(tabs);
    }

    /**
     * Shows the default tab.
     */
    public void start() {
        selectIndex(defaultIndex);
    }

    public void selectIndex(int index) {
        if (channel != null) {
            channel.requestPage(index);
            channel.notifyPageSelected(index);
        }
    }

    public void release() {
        channel = null;
    }
}
