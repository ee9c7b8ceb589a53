/*
 * Holds the confirm and sikp label keys of the menu card, each marked with a FieldLabel key.
 * InterestedMenuCard resolves both through ResourceUtils.getStringRes to set the two button texts.
 */
package com.huawei.keyguard.magazine.interested.bean;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class InterestedMenuData extends LayoutNode {
    @FieldLabel("confirm")
    private String confirm;

    @FieldLabel("sikp")
    private String sikp;

    public InterestedMenuData(String str) {
        super(str);
    }

    public String getConfirm() {
        return this.confirm;
    }

    public String getSikp() {
        return this.sikp;
    }

    public void setConfirm(String str) {
        this.confirm = str;
    }

    public void setSikp(String str) {
        this.sikp = str;
    }
}
