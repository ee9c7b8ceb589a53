/*
 * Turns a subclass-supplied TabItemContainer into a tab strip whose buttons are this node's child
 * cards. buildView creates the container and attaches a listener that forwards tab selection
 * events to the current TabItemInteraction. setData refills the container with the child cards,
 * chooses the interaction from the data's interaction type (or a non-empty override), binds it
 * through TabSelectionBridge so it can drive the container back, then selects the default tab.
 * buildView must run before setData, because setData uses the container without checking it for
 * null.
 */
package com.huawei.page.tabitem;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FlexCard;
import unnamed.FLViewFactory;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.TabItemInteraction;
import unnamed.TabItemInteractionFactory;

public abstract class AbstractTabItem<T extends TabItemData> extends FLViewFactory<T> {

    private static final String TAG = "TabItem";

    /**
     * Rebuilt on every setData; stays null when the factory returns nothing for the type, and the
     * listener callbacks then do nothing.
     */
    private TabItemInteraction tabIndicator;

    private TabItemContainer container;

    /**
     * A non-empty value replaces the data's own interaction type at the next setData; TabsNode
     * sets it from the Tabs data.
     */
    private String interactionTypeOverride;

    protected abstract TabItemContainer createContainer(FlexibleLayoutContext flContext);

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext flContext, T data) {
        container = createContainer(flContext);
        // The listener reads tabIndicator only when an event fires, so it reaches the indicator
        // that setData creates later.
        bindTabListener();
        return container.getView();
    }

    @Override
    protected View buildChildView(FlexibleLayoutContext flContext, T data, ViewGroup container) {
        if (this.container != null) {
            for (int pos = 0; pos < data.getSize(); pos++) {
                LayoutNode child = data.getChild(pos);
                FlexCard childNode;
                // Node-type children are built with createNode and all others with createCard; a
                // child whose type yields null gets no view and no tab button.
                if (child instanceof FLNodeData) {
                    childNode = createNode(child.getType());
                } else {
                    childNode = createCard(child.getType());
                }
                if (childNode == null) {
                    continue;
                }
                addChildView(flContext, childNode, child, container);
                addChild(childNode);
            }
        }
        // Child views are attached to the container by addChildView, so nothing is returned here.
        return null;
    }

    @Override
    public void setData(FlexibleLayoutContext flContext, DataGroup parent, T data) {
        super.setData(flContext, parent, data);

        // The container is emptied first so that a repeated setData does not add the buttons
        // twice.
        container.clearTabs();
        for (int position = 0; position < getChildCount(); position++) {
            FlexCard<LayoutNode> tabButton = getChildAt(position);
            if (tabButton == null) {
                HiLog.error(TAG, "addChild tabButton is null. position = " + position);
                // Returning here also skips the interaction binding and the default selection, and
                // the later positions get no button.
                return;
            }
            container.addTabButton(tabButton, position);
        }

        if (!TextUtils.isEmpty(interactionTypeOverride)) {
            // This writes into the data object itself, so the overridden type stays after this
            // call.
            data.setInteractionType(interactionTypeOverride);
        }

        tabIndicator = TabItemInteractionFactory.create(data.getInteractionType());
        if (tabIndicator != null) {
            // The bridge holds only the container, so the interaction can scroll or select tabs
            // without a reference to this node's other state.
            tabIndicator.bind(this, new TabSelectionBridge(container));
        }

        // TabItemData gives its defaultItem field no initial value, so this is 0 unless the field
        // gets set.
        container.selectItem(data.getDefaultItem());
    }

    public void setInteractionTypeOverride(String interactionType) {
        this.interactionTypeOverride = interactionType;
    }

    @Override
    public void unbind(FlexibleLayoutContext flContext) {
        super.unbind(flContext);
        if (tabIndicator != null) {
            tabIndicator.unbind();
        }
    }

    private void bindTabListener() {
        if (container == null) {
            return;
        }

        container.setListener(new TabItemContainer.TabItemListener() {
            @Override
            public void onTabSelected(int position) {
                if (tabIndicator != null) {
                    tabIndicator.onTabSelected(position);
                }
            }

            @Override
            public void onTabReselected(int position) {
                if (tabIndicator != null) {
                    tabIndicator.onTabReselected(position);
                }
            }

            @Override
            public void onTabUnselected(int position) {
                if (tabIndicator != null) {
                    tabIndicator.onTabUnselected(position);
                }
            }
        });
    }

    /**
     * This is static and keeps only the container, so it holds no reference to the enclosing tab
     * item.
     */
    private static class TabSelectionBridge implements TabItemInteraction.SelectionCallback {
        private final TabItemContainer container;

        public TabSelectionBridge(@NonNull TabItemContainer container) {
            this.container = container;
        }

        @Override
        public void onItemScrolled(int position, float positionOffset, int positionOffsetPixels) {
            container.onItemScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onItemSelected(int position) {
            container.onItemSelected(position);
        }

        @Override
        public void selectItem(int position) {
            container.selectItem(position);
        }
    }
}
