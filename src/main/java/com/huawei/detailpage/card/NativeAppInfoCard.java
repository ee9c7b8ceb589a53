/*
 * Ad card that inflates a native ad layout and hands its ImNativeView root to the inherited
 * bindAdData, passing null for the two other view arguments. It registers no click handling of its
 * own.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AppInfoData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;

import unnamed.CardType;

/**
 * 广告卡片
 *
 */
@CardType(type = NativeAppInfoCard.CARD_TYPE)
public class NativeAppInfoCard extends BaseAppInfoCard<AppInfoData> {
    /**
     * cardType
     */
    public static final String CARD_TYPE = "NativeAppInfoCard";

    public static final String TAG = "NativeAppInfoCard";

    private ImNativeView nativeView;

    /**
     * The tag the base card uses for this card's log lines.
     */
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected View createCardView(FlexibleLayoutContext flContext, ViewGroup container) {
        View editView = LayoutInflater.from(container.getContext()).
                inflate(R.layout.layout_native_appinfo_card, container, false);

        nativeView = editView.findViewById(R.id.native_rootView);
        return editView;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flContext) {
    }

    /**
     * Relies on createCardView having run first, since nativeView is assigned there.
     */
    @Override
    protected void bindCardContent(AppInfoData cardData, Context context) {
        bindAdData(context, null, null, nativeView, cardData);
    }
}
