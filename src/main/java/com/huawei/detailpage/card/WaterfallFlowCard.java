package com.huawei.detailpage.card;

import unnamed.CardInfo;

/**
 * 瀑布流卡片
 */
@CardInfo(type = WaterfallFlowCard.CARD_TYPE)
public class WaterfallFlowCard extends BaseWaterFallCard {
    public static final String TAG = "WaterfallFlowCard";

    /**
     * Value registered through CardInfo as this card's type key.
     */
    public static final String CARD_TYPE = "com.huawei.magazine.detail.page.waterfallitem";

    @Override
    protected String getCardTag() {
        return TAG;
    }

}
