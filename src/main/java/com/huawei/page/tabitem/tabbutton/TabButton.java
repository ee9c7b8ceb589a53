/*
 * Card that shows a tab button's name as plain text in a TextView. createView must come before
 * onBindData, because the label it creates is what onBindData writes to. The icon and the style
 * fields of the data are not read here.
 */
package com.huawei.page.tabitem.tabbutton;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.AbstractCard;

public class TabButton extends AbstractCard<TabButtonData> {
    public static final String TYPE = "tabbutton";

    private TextView label;

    @Override
    protected void onUnbind(FlexibleLayoutContext flContext) {
        // nothing to do
    }

    @Override
    protected void onBindData(FlexibleLayoutContext flContext, DataGroup parent, TabButtonData data) {
        // A null name gives an empty label.
        label.setText(data.getName());
    }

    @Override
    public View createView(FlexibleLayoutContext flContext, ViewGroup parent) {
        label = new TextView(flContext.getContext());
        return label;
    }
}
