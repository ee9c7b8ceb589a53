/*
 * One mixed sort entry, made up of an id, an associated slot id and a dspType.
 */
package com.huawei.detailpage.data;

import unnamed.JsonBean;
import unnamed.FieldLabel;

public class MixedSortItem implements JsonBean {
    /**
     * dspType codes; -1 marks invalid, and game joint is 2 while game live is 3, unlike their
     * declaration order.
     */
    public static final int DSP_TYPE_INVALID = -1;

    public static final int DSP_TYPE_HW_AD = 0;

    public static final int DSP_TYPE_PROMOTION = 1;

    public static final int DSP_TYPE_APP_JOINT = 4;

    public static final int DSP_TYPE_GAME_LIVE = 3;

    public static final int DSP_TYPE_GAME_JOINT = 2;

    @FieldLabel("associatedSlotId")
    public String associatedSlotId;

    @FieldLabel("id")
    public String id;

    @FieldLabel("dspType")
    public int dspType;
}
