/*
 * Models a card style read from JSON as style, then its background-color value, which is kept as
 * text.
 */
package com.huawei.interactivemedia.commerce.card.api.model;

import unnamed.FieldLabel;
import unnamed.JsonModel;

public class StyleValue implements JsonModel {
    @FieldLabel("style")
    public Style style;

    public static class Style implements JsonModel {
        @FieldLabel("background-color")
        public String backgroundColor;
    }
}
