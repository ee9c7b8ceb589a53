/*
 * Card that inflates a shadowed image layout and, on every bind, sets its blur CardView to a fixed
 * width. The bound data is not read; width comes only from IMAGE_SIZE_DP and screen density.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AppInfoData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.AdUtils;
import unnamed.BaseCard;
import unnamed.CardType;

@CardType(type = "ShadowImageCard")
public class ShadowImageCard extends BaseCard<AppInfoData> {
    /**
     * CaedType
     */
    public static final String CARD_TYPE = "ShadowImageCard";

    /**
     * AdFeed图
     */
    public static final String AD_FEED_CARD_TYPE = "AdFeedImageCard";

    /**
     * Width in dp; at density 3 it becomes 180 px.
     */
    private static final int IMAGE_SIZE_DP = 60;

    private CardView blurView;

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext,
            ViewGroup viewGroup) {
        View shadowImageView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_shadow_image_card, viewGroup, false);

        blurView = shadowImageView.findViewById(R.id.blur_view);
        return shadowImageView;
    }

    /**
     * Adds no handling of its own and only runs the base card's event binding.
     */
    @Override
    protected void bindEvents(FlexibleLayoutContext flexibleLayoutContext) {
        super.bindEvents(flexibleLayoutContext);
    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext,
            DataGroup cardLayoutNode, AppInfoData appInfoData) {
        Context context = flexibleLayoutContext.getContext();
        // Width is set again on each bind, so a rebound card keeps the fixed size.
        AdUtils.setViewWidth(blurView, AdUtils.dpToPx(context, IMAGE_SIZE_DP));
    }
}
