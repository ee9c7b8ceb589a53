/*
 * Carries a tracking parameter and a tracking URL read from JSON for an ad card.
 */
package com.huawei.interactivemedia.commerce.card.api.model;

import unnamed.FieldLabel;
import unnamed.JsonModel;

public class EventTrack implements JsonModel {
    @FieldLabel("trackParam")
    public String trackParam;
    @FieldLabel("trackUrl")
    public String trackUrl;
}
