/*
 * Read-only RestorableJsonBean for one channel: its id, name, type, version, icon URL and
 * pictures, all kept as strings in @JsonField-marked fields. No code here assigns them, so every
 * getter returns null until they are filled from outside this class.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import unnamed.JsonField;

public class ChannelBean extends RestorableJsonBean {
    @JsonField
    private String channelId;
    @JsonField
    private String channelName;
    @JsonField
    private String channelType;
    @JsonField
    private String channelVer;
    @JsonField
    private String iconUrl;
    @JsonField
    private String pictures;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelVer() {
        return channelVer;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPictures() {
        return pictures;
    }
}
