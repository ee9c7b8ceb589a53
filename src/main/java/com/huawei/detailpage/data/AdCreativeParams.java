/*
 * Small JsonBean with three string keys, gepCode, slotId and detailId, each labelled with its
 * field name.
 */
package com.huawei.detailpage.data;

import unnamed.JsonBean;
import unnamed.FieldLabel;

/**
 * This class represents creativeParams objects.
 *
 */
public class AdCreativeParams implements JsonBean {
    @FieldLabel("gepCode")
    public String gepCode;

    @FieldLabel("slotId")
    public String slotId;

    @FieldLabel("detailId")
    public String detailId;
}
