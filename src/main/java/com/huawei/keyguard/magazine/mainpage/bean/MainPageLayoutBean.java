/*
 * Layout entry for the main page, whose JsonField data is a MainPageDataBean.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.PageLayoutMetaDataBean;

import unnamed.JsonField;

public class MainPageLayoutBean extends PageLayoutMetaDataBean {

    public static final String DEFAULT_TYPE = "com.huawei.magazine.pages.main";

    public static final String DEFAULT_URI = "flayout://" + DEFAULT_TYPE
            + "?ver=1&minSdkVer=1";

    @JsonField
    private MainPageDataBean data;

    public MainPageDataBean getData() {
        return data;
    }

    public void setData(MainPageDataBean data) {
        this.data = data;
    }
}
