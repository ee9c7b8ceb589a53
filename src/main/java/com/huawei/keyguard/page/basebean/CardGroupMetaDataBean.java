/*
 * Holds a card group's id, type and uri as fields marked for JSON conversion, with plain accessors
 * and a copy constructor. Through RestorableJsonBean, any key in parsed JSON that matches none of
 * these marked fields is kept and written back by toJson.
 */
package com.huawei.keyguard.page.basebean;

import unnamed.JsonField;
import androidx.annotation.NonNull;

public class CardGroupMetaDataBean extends RestorableJsonBean {
    @JsonField
    private int groupId;
    @JsonField
    private String type;
    @JsonField
    private String uri;

    public CardGroupMetaDataBean() {
    }

    /**
     * Copies only the three marked fields, so entries the source kept as extra data are not
     * carried into the new bean.
     */
    public CardGroupMetaDataBean(@NonNull CardGroupMetaDataBean cardGroupMetaDataBean) {
        this(cardGroupMetaDataBean.groupId, cardGroupMetaDataBean.type, cardGroupMetaDataBean.uri);
    }

    public CardGroupMetaDataBean(int groupId, String type, String uri) {
        this.groupId = groupId;
        this.type = type;
        this.uri = uri;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getType() {
        return this.type;
    }

    public String getUri() {
        return this.uri;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
