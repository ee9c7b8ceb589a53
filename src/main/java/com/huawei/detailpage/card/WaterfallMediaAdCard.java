package com.huawei.detailpage.card;

import unnamed.CardType;

/**
 * 瀑布流广告卡片
 */
@CardType(type = WaterfallMediaAdCard.CARD_TYPE)
public class WaterfallMediaAdCard extends BaseWaterFallCard {
    public static final String TAG = "WaterfallMediaAdCard";

    /**
     * Value registered through CardType as this card's type key.
     */
    public static final String CARD_TYPE = "WaterfallMediaAdCard";

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
