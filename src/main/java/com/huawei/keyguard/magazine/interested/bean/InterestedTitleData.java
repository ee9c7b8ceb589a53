/*
 * Holds the title and desc keys of the title card, each marked with a FieldLabel key. In this
 * code, InterestedTitleCard resolves only title through ResourceUtils.getStringRes and shows it as
 * text.
 */
package com.huawei.keyguard.magazine.interested.bean;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class InterestedTitleData extends LayoutNode {
    @FieldLabel("title")
    private String title;

    @FieldLabel("desc")
    private String desc;

    public InterestedTitleData(String str) {
        super(str);
    }

    public String getDesc() {
        return this.desc;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}
