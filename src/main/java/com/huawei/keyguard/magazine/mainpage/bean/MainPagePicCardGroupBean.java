/*
 * Card group carrying a list of ComboPictureInfoBean items in its JsonField data, plus a
 * requestTraceId string that has no JsonField annotation.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.CardGroupMetaDataBean;

import java.util.List;
import java.util.Optional;

import unnamed.JsonField;

public class MainPagePicCardGroupBean extends CardGroupMetaDataBean {

    @JsonField
    private List<ComboPictureInfoBean> data;

    private String requestTraceId;



    public MainPagePicCardGroupBean() {
    }

    /**
     * Passes an existing card group to the superclass constructor. data and requestTraceId are not
     * taken from it and start as null.
     */
    public MainPagePicCardGroupBean(CardGroupMetaDataBean bean) {
        super(bean);
    }

    public Optional<List<ComboPictureInfoBean>> getData() {
        return Optional.ofNullable(data);
    }

    public String getRequestTraceId() {
        return requestTraceId;
    }

    public void setData(List<ComboPictureInfoBean> data) {
        this.data = data;
    }

    public void setRequestTraceId(String requestTraceId) {
        this.requestTraceId = requestTraceId;
    }
}
