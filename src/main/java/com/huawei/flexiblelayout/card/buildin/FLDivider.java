package com.huawei.flexiblelayout.card.buildin;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.BaseCard;
import unnamed.JsonMap;

/**
 * The built-in "divider" card: a thin line whose height ("height", px) and color ("color") can be
 * set in its data; 1 px light grey by default.
 */
public class FLDivider extends BaseCard<LayoutNode> {
    private static final int DEFAULT_COLOR = 0x1A000000;

    @Override
    protected View createView(FlexibleLayoutContext context, ViewGroup parent) {
        View view = new View(context.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(DEFAULT_COLOR);
        return view;
    }

    @Override
    protected void bindData(FlexibleLayoutContext context, DataGroup group, LayoutNode data) {
        View view = getRootView();
        JsonMap map = data != null ? data.getData() : null;
        if (view == null || map == null) {
            return;
        }
        int height = map.optInt("height", 1);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = Math.max(height, 0);
            view.setLayoutParams(params);
        }
        String color = map.optString("color", "");
        if (!color.isEmpty()) {
            try {
                view.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                view.setBackgroundColor(DEFAULT_COLOR);
            }
        }
    }

    @Override
    public String getType() {
        return "divider";
    }
}
