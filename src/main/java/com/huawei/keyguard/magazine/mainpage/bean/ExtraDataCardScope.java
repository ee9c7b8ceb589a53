/*
 * Card group holding a list of ExtraDataBean entries in its JsonField data, and getData returns
 * Optional.empty() when that list was never set.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.CardGroupMetaDataBean;

import java.util.List;
import java.util.Optional;

import unnamed.JsonField;

public class ExtraDataCardScope extends CardGroupMetaDataBean {

    @JsonField
    private List<ExtraDataBean> data;

    public Optional<List<ExtraDataBean>> getData() {
        return Optional.ofNullable(data);
    }
}
