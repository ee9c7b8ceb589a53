/*
 * Plain holder of three public string fields, each tagged with a FieldLabel key equal to its own
 * name.
 */
package com.huawei.keyguard.support.magazine;

import unnamed.ParamsBase;
import unnamed.FieldLabel;

public class AdCreativeParams implements ParamsBase {
    @FieldLabel("gepCode")
    public String gepCode;

    @FieldLabel("slotId")
    public String slotId;

    @FieldLabel("detailId")
    public String detailId;
}
