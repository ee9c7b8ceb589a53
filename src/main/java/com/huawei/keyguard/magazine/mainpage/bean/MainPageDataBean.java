/*
 * Data part of the main page layout, combining an ExtraDataCardScope for extra entries and a
 * MainPagePListCardScope for the paged picture list, both marked with JsonField.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import unnamed.JsonField;

public class MainPageDataBean extends RestorableJsonBean {

    @JsonField
    private ExtraDataCardScope extraDataCardScope;

    @JsonField
    private MainPagePListCardScope pListCardScope;

    /**
     * Unlike the Optional getters of the sibling beans, both getters here return the raw field.
     * Each can therefore be null when the value was never set, and callers must check for it.
     */
    public ExtraDataCardScope getExtraDataCardScope() {
        return extraDataCardScope;
    }

    public MainPagePListCardScope getPListCardScope() {
        return pListCardScope;
    }

    public void setExtraDataCardScope(ExtraDataCardScope extraDataCardScope) {
        this.extraDataCardScope = extraDataCardScope;
    }

    public void setpListCardScope(MainPagePListCardScope pListCardScope) {
        this.pListCardScope = pListCardScope;
    }
}
