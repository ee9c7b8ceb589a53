package com.huawei.detailpage.card;

import unnamed.CardType;

/**
 * 瀑布流广告卡片
 */
@CardType(type = WaterfallMediaAdExCard.CARD_TYPE)
public class WaterfallMediaAdExCard extends BaseWaterFallCard {
    public static final String TAG = "WaterfallMediaAdExCard";

    /**
     * Value registered through CardType as this card's type key.
     */
    public static final String CARD_TYPE = "WaterfallMediaAdExCard";

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
