/*
 * Card that shows an article title in a single text view; the view is found once at creation and
 * given the data's title on each bind.
 */
package com.huawei.detailpage.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.TitleCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;
import unnamed.CardType;

@CardType(type = "com.huawei.magazine.detail.page.title")
public class TitleCard extends BaseCard<TitleCardData> {
    private TextView titleView;

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext,
            ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_titlel_card, viewGroup, false);
        titleView = view.findViewById(R.id.textview);
        return view;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flexibleLayoutContext) {

    }

    /**
     * The data must not be null, and its articleTitle is shown exactly as given.
     */
    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext,
            DataGroup cardLayoutNode, TitleCardData dataList) {
        titleView.setText(dataList.articleTitle);
    }
}
