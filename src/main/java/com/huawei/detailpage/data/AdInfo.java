/*
 * Wraps one slot ad as an id plus MaterialMeta, which holds slot and DSP identifiers and numeric
 * style and interaction codes. MaterialMeta also nests app, creative and event tracking beans. The
 * int constants give names to interactType and promotion values.
 */
package com.huawei.detailpage.data;

import unnamed.JsonBean;
import unnamed.FieldLabel;

/**
 * This class represents object which contain slot ad description information.
 *
 */
public class AdInfo implements JsonBean {
    @FieldLabel("id")
    public String id;

    @FieldLabel("material")
    public MaterialMeta material;

    /**
     * This class represents the object containing metadata information.
     *
     */
    public static class MaterialMeta implements JsonBean {
        /**
         * Several constants share a value: ENTER and DOWNLOAD_PPS are both 2, H5_PPS and
         * DOWNLOAD_GEP both 1, FAST_APP_GEP and FAST_PPS both 3, and APP_PROMOTE and PROMOTION
         * both 5. A comparison with either name in a pair matches the same interactType.
         */
        public static final int INTERACT_TYPE_JUST_SHOW_PPS = 0;

        public static final int INTERACT_TYPE_H5_PPS = 1;

        public static final int INTERACT_TYPE_ENTER = 2;

        public static final int INTERACT_TYPE_DOWNLOAD_PPS = 2;

        public static final int INTERACT_TYPE_DOWNLOAD_GEP = 1;

        public static final int INTERACT_TYPE_RESERVED_PPS = 8;

        public static final int INTERACT_TYPE_FAST_APP_GEP = 3;

        public static final int INTERACT_TYPE_FAST_PPS = 3;

        public static final int INTERACT_TYPE_RESERVED_GEP = 4;

        public static final int INTERACT_TYPE_APP_PROMOTE = 5;

        public static final int INTERACT_TYPE_PROMOTION = 5;

        public static final int INTERACT_TYPE_APP_E_COMMERCE = 7;

        public static final int INTERACT_TYPE_WECHAT = 11;

        public static final int INTERACT_TYPE_WECHAT_MINI_APP = 10;

        /**
         * These two values overlap the INTERACT_TYPE numbers (1 and 2), so a 1 means different
         * things depending on which set it is checked against.
         */
        public static final int PROMOTE_TYPE_PPS_WECHAT_MINI_PROGRAM = 2;

        public static final int PROMOTE_TYPE_PPS_FAST_APP = 1;

        @FieldLabel("gepCode")
        public String gepCode;

        @FieldLabel("slotId")
        public String slotId;

        @FieldLabel("adFlag")
        public int adFlag;

        @FieldLabel("dspSlotId")
        public String dspSlotId;

        @FieldLabel("styleType")
        public int styleType;

        @FieldLabel("interactType")
        public int interactType;

        @FieldLabel("dspType")
        public int dspType;

        @FieldLabel("appInfo")
        public AdAppInfo appInfo;

        @FieldLabel("creative")
        public AdCreative creative;

        @FieldLabel("eventTrack")
        public EventTrack eventTrack;
    }
}
