/*
 * A card type that builds an empty plain View and binds no data. Visibility requests from the
 * layout framework are ignored.
 */
package com.huawei.keyguard.view;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.AppContext;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.Logger;

/**
 * MoreViewCard
 */
@CardType(type = "MoreViewCard")
public class MoreViewCard extends BaseCard<LayoutNode> {
    private static final String TAG = "MoreViewCard";
    /**
     * The body is empty, so visibility calls made on this card have no effect.
     */
    @Override
    public void setVisibility(int visibility) {
        // ignore visibility settings from flexible layout
    }

    @Override
    protected View build(FlexibleLayoutContext flContext, ViewGroup parent) {
        // With no layout context, the placeholder view is built from the application context
        // instead.
        if (flContext == null) {
            Logger.w(TAG, "build: flContext is null");
            return new View(AppContext.getAppContext());
        }

        View view = new View(flContext.getContext());
        return view;
    }

    @Override
    protected void bind(FlexibleLayoutContext flContext, DataGroup data, LayoutNode node) {

    }
}
