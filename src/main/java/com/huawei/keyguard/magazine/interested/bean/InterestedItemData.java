/*
 * Holds one interest item's id, name, url and isChecked as strings, each marked with a FieldLabel
 * key equal to its field name. InterestedItemCard reads these fields and fills url and isChecked
 * from the matching channel when they are empty.
 */
package com.huawei.keyguard.magazine.interested.bean;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class InterestedItemData extends LayoutNode {
    @FieldLabel("id")
    private String id;

    @FieldLabel("name")
    private String name;

    @FieldLabel("url")
    private String url;

    @FieldLabel("isChecked")
    private String isChecked;

    public InterestedItemData(String str) {
        super(str);
    }

    public void setId(String str) {
        this.id = str;
    }

    public String getIsChecked() {
        return this.isChecked;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Overrides LayoutNode's getId so that callers get the id field set through setId.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * The card stores "1" for checked and "0" for unchecked; any other value, null included, shows
     * as unchecked.
     */
    public void setIsChecked(String str) {
        this.isChecked = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }
}
