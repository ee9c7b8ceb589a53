/*
 * Bean for one extra-data entry: an ad slot index, optional lists of deleted pictures, channels
 * and ad slot infos, and a rollpollSize string. Every field is marked with JsonField.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import java.util.List;
import java.util.Optional;

import unnamed.JsonField;

public class ExtraDataBean extends RestorableJsonBean {

    @JsonField
    private int adSlotIndex;

    @JsonField
    private List<String> delPics;

    @JsonField
    private List<ChannelBean> channels;

    @JsonField
    private String rollpollSize;

    @JsonField
    private List<AdSlotInfoBean> adSlotInfos;

    public int getAdSlotIndex() {
        return adSlotIndex;
    }

    /**
     * The list and string getters wrap their field in Optional, so an unset value gives
     * Optional.empty() rather than null. adSlotIndex is a primitive and reads 0 when never set.
     */
    public Optional<List<AdSlotInfoBean>> getAdSlotInfos() {
        return Optional.ofNullable(adSlotInfos);
    }

    public Optional<List<ChannelBean>> getChannels() {
        return Optional.ofNullable(channels);
    }

    public Optional<List<String>> getDelPics() {
        return Optional.ofNullable(delPics);
    }

    public Optional<String> getRollpollSize() {
        return Optional.ofNullable(rollpollSize);
    }
}
