package com.huawei.detailpage.card;

import unnamed.CardType;

/**
 * 瀑布流卡片
 */
@CardType(type = WaterfallFlowCard.CARD_TYPE)
public class WaterfallFlowCard extends BaseWaterFallCard {
    public static final String TAG = "WaterfallFlowCard";

    /**
     * Value registered through CardType as this card's type key.
     */
    public static final String CARD_TYPE = "com.huawei.magazine.detail.page.waterfallitem";

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
