/*
 * Subheader card showing one left-aligned title on a white background. The title view is found
 * once when the view is built; each bind sets its text and primary text color from the bound data.
 * Clicks and events are not handled.
 */
package com.huawei.detailpage.card;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.SubHeaderData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.Logger;

@CardType(type = "subHeaderCard")
public class SubHeaderCard extends BaseCard<SubHeaderData> implements View.OnClickListener {

    public static final String TAG = "SubHeaderCard";

    private TextView titleView;

    @Override
    public void onClick(View view) {

    }

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext,
        ViewGroup viewGroup) {
        // Inflates with the layout context's context rather than the parent's, so styling follows
        // that context.
        View view = LayoutInflater.from(flexibleLayoutContext.getContext())
            .inflate(R.layout.hwsubheader_title_single, viewGroup, false);
        view.setBackgroundColor(Color.WHITE);
        titleView = view.findViewById(R.id.hwsubheader_title_left);
        return view;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flexibleLayoutContext) {

    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext,
        DataGroup cardLayoutNode, SubHeaderData item) {
        // With no layout context, binding stops before the title is touched, leaving any earlier
        // text and color in place.
        if (flexibleLayoutContext == null) {
            Logger.error(TAG, "flContext == null");
            return;
        }
        // The color is looked up from resources on each bind, so it follows the current resource
        // configuration.
        int textColor = flexibleLayoutContext.getContext()
            .getColor(R.color.text_color_primary);
        titleView.setTextColor(textColor);
        titleView.setText(item.headerTitle);
    }
}
