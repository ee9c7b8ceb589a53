/*
 * Lays out one tab item child and one tab content child inside a RelativeLayout and links them
 * through a TabsInteraction. addChildView records which child is the tab item and which the
 * content, and whether the tab item came first; buildChildView then places the two by orientation
 * and by that order. setData passes the interaction type down to the children, creates and starts
 * the interaction with the default index, and unbind releases it. This node is its own controller:
 * changeById and changeIndex reach the tab switch through the interaction.
 */
package com.huawei.page.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.page.tabcontent.TabContentCard;
import com.huawei.page.tabitem.AbstractTabItem;
import com.huawei.page.tabitem.TabItemData;

import unnamed.ControllerProvider;
import unnamed.FlexCard;
import unnamed.FLViewFactory;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.TabsInteraction;
import unnamed.TabsInteractionFactory;
import unnamed.ViewIdGenerator;

/**
 * Tabs node container, holding a TabItem and a TabContent.
 */
public class TabsNode extends FLViewFactory<TabsData> implements ControllerProvider, FLTabsController {
    public static final String TYPE = "tabs";
    private static final String TAG = "Tabs";

    /**
     * These ids are generated once for the interface and shared by every TabsNode; the layout
     * rules below refer to tabItemViewId.
     */
    interface TabViewIds {
        int tabItemViewId = ViewIdGenerator.generate("TAB_ITEM_VIEW_ID");
        int tabContentViewId = ViewIdGenerator.generate("TAB_CONTENT_VIEW_ID");
    }

    private AbstractTabItem tabItemNode;

    private FlexCard tabContentNode;

    /**
     * Set to true only when the tab item is added while no content card has been recorded yet.
     */
    private boolean tabItemFirst;

    private TabsInteraction tabSwitcher;

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext flContext, TabsData data) {
        return new RelativeLayout(flContext.getContext());
    }

    @Override
    protected View buildChildView(FlexibleLayoutContext flContext, TabsData data, ViewGroup container) {
        View rootView = super.buildChildView(flContext, data, container);
        // Update the view position according to orientation.
        if (tabItemNode == null || tabContentNode == null) {
            HiLog.error(TAG, "buildChildView failed, Tabs node should contain TabItem and TabContent.");
            return null;
        }

        RelativeLayout.LayoutParams tabItemViewLp =
            (RelativeLayout.LayoutParams) tabItemNode.getRootView().getLayoutParams();
        RelativeLayout.LayoutParams tabContentViewLp =
            (RelativeLayout.LayoutParams) tabContentNode.getRootView().getLayoutParams();

        // Any orientation other than "horizontal", including null, takes the vertical branch.
        // Example: horizontal with the tab item first puts the item at the start and stretches the
        // content from the item's end to the parent's end.
        if (TabsData.Orientation.HORIZONTAL.contentEquals(data.getOrientation())) {
            if (tabItemFirst) {
                tabItemViewLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                tabContentViewLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                tabContentViewLp.addRule(RelativeLayout.END_OF, TabViewIds.tabItemViewId);
            } else {
                tabItemViewLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                tabContentViewLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                tabContentViewLp.addRule(RelativeLayout.START_OF, TabViewIds.tabItemViewId);
            }
        } else {
            // Example: vertical with the tab item second puts the item at the bottom and the
            // content from the parent's top down to just above the item.
            if (tabItemFirst) {
                tabItemViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tabContentViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tabContentViewLp.addRule(RelativeLayout.BELOW, TabViewIds.tabItemViewId);
            } else {
                tabItemViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tabContentViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tabContentViewLp.addRule(RelativeLayout.ABOVE, TabViewIds.tabItemViewId);
            }
        }

        // The changed params are set back on each view so that the new rules take effect.
        tabItemNode.getRootView().setLayoutParams(tabItemViewLp);
        tabContentNode.getRootView().setLayoutParams(tabContentViewLp);

        return rootView;
    }

    @Override
    protected View addChildView(FlexibleLayoutContext flContext, FlexCard node, LayoutNode child,
                     ViewGroup container) {
        View rootView = super.addChildView(flContext, node, child, container);
        // add id to TabItem/TabContent rootView, and save the reference.
        if (node instanceof AbstractTabItem) {
            tabItemNode = (AbstractTabItem) node;
            rootView.setId(TabViewIds.tabItemViewId);
            // Children [TabItem, TabContent] give true; [TabContent, TabItem] leave it false,
            // which places the tab item after the content.
            if (tabContentNode == null) {
                tabItemFirst = true;
            }
        } else if (node instanceof TabContentCard) {
            tabContentNode = node;
            rootView.setId(TabViewIds.tabContentViewId);
        }
        return rootView;
    }

    @Override
    public void setData(FlexibleLayoutContext flContext, DataGroup parent, TabsData data) {
        // Without both children, no interaction is created, so changeIndex and changeById do
        // nothing.
        if (tabItemNode == null || tabContentNode == null) {
            HiLog.error(TAG, "setData failed, Tabs node should contain TabItem and TabContent.");
            return;
        }

        // This runs before super.setData, so any child setData that runs from there already sees
        // the override.
        propagateInteractionType(data.getInteractionType());

        super.setData(flContext, parent, data);

        // A null result leaves the tabs without switching, and changeIndex then does nothing.
        tabSwitcher = TabsInteractionFactory.create(data.getInteractionType());
        if (tabSwitcher != null) {
            // The default index is set before bind and start, so the interaction has it when it
            // begins.
            tabSwitcher.setDefaultIndex(data.getDefaultItem());
            tabSwitcher.bind(this, tabItemNode, tabContentNode);
            tabSwitcher.start();
        }
    }

    @Override
    public void unbind(FlexibleLayoutContext flContext) {
        super.unbind(flContext);
        if (tabSwitcher != null) {
            tabSwitcher.release();
            // Cleared so that changeIndex after unbind does nothing until the next setData.
            tabSwitcher = null;
        }
    }

    @Override
    public void changeById(@NonNull String targetId) {
        if (tabItemNode == null) {
            HiLog.warn(TAG, "changeById mTabItem == null");
            return;
        }
        FLNodeData tabItemData = tabItemNode.getData();
        if (tabItemData instanceof TabItemData) {
            TabItemData data = (TabItemData) tabItemData;
            // The first child of the tab item whose id matches gives the index; if none matches,
            // nothing changes.
            for (int i = 0; i < data.getSize(); i++) {
                if (targetId.equals(data.getChild(i).getId())) {
                    changeIndex(i);
                    break;
                }
            }
        }
    }

    @Override
    public void changeIndex(int index) {
        // The index is passed on as given, with no range check here.
        if (tabSwitcher != null) {
            tabSwitcher.selectIndex(index);
        }
    }

    @NonNull
    @Override
    public Object getController() {
        return this;
    }

    private void propagateInteractionType(String interactionType) {
        for (int pos = 0; pos < getChildCount(); pos++) {
            FlexCard<LayoutNode> child = getChildAt(pos);
            // Only tab item and tab content children receive the type; other children are skipped.
            if (child instanceof AbstractTabItem) {
                ((AbstractTabItem<?>) child).setInteractionTypeOverride(interactionType);
            } else if ((Object) child instanceof TabContentCard) {
                ((TabContentCard) (Object) child).setInteractionType(interactionType);
            }
        }
    }
}
