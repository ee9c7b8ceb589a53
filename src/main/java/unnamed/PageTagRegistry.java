/*
 * Process-wide singleton that registers the page-level node tags, such as frame, tabs and
 * flowlist, into a FlexLayoutRegistry once. Two tags are registered with their class directly
 * through registerNodeClass, and the rest go through ComponentBinding.
 */
package unnamed;

import com.huawei.page.flowlist.FlowList;
import com.huawei.page.frame.FrameCard;
import com.huawei.page.tabcontent.TabContentCard;
import com.huawei.page.tabitem.tabbutton.TabButton;
import com.huawei.page.tabs.TabsNode;

public class PageTagRegistry {
    private volatile boolean registered = false;

    private PageTagRegistry() {
    }

    public static PageTagRegistry getInstance() {
        return INSTANCE;
    }

    private static final PageTagRegistry INSTANCE = new PageTagRegistry();

    /**
     * synchronized plus the flag makes the registrations run at most once for this instance, even
     * when a later call passes a different registry. The flag is set last, so an exception partway
     * through lets the next call start over from the first tag.
     */
    public synchronized void registerComponents(FlexLayoutRegistry registry) {
        if (registered) return;
        registry.registerNodeClass("frame", FrameCard.class);
        registry.registerNodeClass("tabbutton", TabButton.class);
        registry.registerNode("page", new ComponentBinding(PageNodeFactory.class));
        registry.registerNode("tabcontent", new ComponentBinding(TabContentCard.class));
        registry.registerNode("flowlist", new ComponentBinding(FlowList.class));
        registry.registerNode("subtabitem", new ComponentBinding(SubTabItem.class));
        registry.registerNode("bottomtabitem", new ComponentBinding(BottomTabComponent.class));
        registry.registerNode("tabs", new ComponentBinding(TabsNode.class));
        registered = true;
    }
}
