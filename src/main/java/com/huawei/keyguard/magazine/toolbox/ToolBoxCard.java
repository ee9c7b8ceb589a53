/*
 * Builds the toolbox card from a layout resource and keeps references to its container, toolbox
 * view and menu view for later binding. build falls back to a plain View when its context or
 * parent is null, or when inflation yields no view. bind then maps the page manager's lift mode
 * onto the container. bind reaches the container only after a build that found it.
 */
package com.huawei.keyguard.magazine.toolbox;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.magazine.R;

import unnamed.AppContext;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.Logger;

/**
 * Magazine ToolBoxCard which host toolbox view.
 *
 */
@CardType(type = ToolBoxCard.TAG)
public class ToolBoxCard extends BaseCard<com.huawei.flexiblelayout.data.LayoutNode> {
    static final String TAG = "ToolBoxCard";
    private ToolBoxView toolBoxView;
    private ToolBoxContainer toolBoxContainer;
    private ToolMenuView toolMenuView;

    /**
     * The body is empty, so visibility requests made on the card itself have no effect; the
     * layouts below manage their own visibility.
     */
    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    protected View build(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, ViewGroup viewGroup) {
        if (flContext == null) {
            Logger.info(TAG, "build flContext is null");
            return new View(AppContext.getContext());
        }

        if (viewGroup == null) {
            Logger.info(TAG, "build viewGroup is null");
            return new View(AppContext.getContext());
        }

        View rootView = null;
        try {
            // With attachToRoot set to false, inflate returns the inflated root and does not add
            // it to viewGroup, so the caller can attach it.
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.toolbox_card_layout, viewGroup, false);
        } catch (InflateException exception) {
            // An InflateException is only logged, and rootView stays null, which leads to the
            // fallback view below.
            Logger.info(TAG, "build-InflateException");
        }

        if (rootView != null) {
            toolBoxContainer = rootView.findViewById(R.id.toolbox_container);
            toolBoxView = rootView.findViewById(R.id.bottom_tool_box);
            toolMenuView = rootView.findViewById(R.id.bottom_tool_menu);
        }
        if (toolBoxView != null) {
            // Passes the flexible layout context from build to the toolbox view.
            toolBoxView.setFlContext(flContext);
        }
        if (rootView == null) {
            Logger.warn(TAG, "build: view is null");
            // This fallback uses flContext's context, while the earlier null-check fallbacks use
            // the application context.
            return new View(flContext.getContext());
        } else {
            return rootView;
        }
    }

    @Override
    protected void bind(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, DataGroup cardData, com.huawei.flexiblelayout.data.LayoutNode oldNode) {
        // control toolbox gesture by the real liftModel
        int lifyMode = MagazinePageManager.getInstance().getLiftMode();
        if (toolBoxContainer != null) {
            // A page lift mode of 1 becomes 2, which ToolBoxContainer.setLiftMode treats as full
            // and settles DragState. Any other value becomes 0, which sets DragState idle only
            // when the container's liftOffset is zero or less.
            toolBoxContainer.setLiftMode((lifyMode == 1) ? 2 : 0);
        }
    }
}
