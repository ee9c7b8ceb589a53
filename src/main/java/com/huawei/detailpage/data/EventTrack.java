package com.huawei.detailpage.data;

import unnamed.JsonBean;
import unnamed.FieldLabel;

/**
 * This is a data model class containing event track data.
 *
 */
public class EventTrack implements JsonBean {
    /**
     * Both values are text and null until set.
     */
    @FieldLabel("trackUrl")
    public String trackUrl;

    @FieldLabel("trackParam")
    public String trackParam;
}
