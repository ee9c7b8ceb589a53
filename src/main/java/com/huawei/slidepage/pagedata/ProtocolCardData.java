/*
 * Holds the text content of a protocol card as a flexible-layout node: five string fields, each
 * tagged with a FieldLabel whose name equals the field name, plus plain getters and setters. The
 * constructor passes the node id straight to LayoutNode, and no field is checked or defaulted, so
 * each one stays null until its setter is called.
 */
package com.huawei.slidepage.pagedata;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class ProtocolCardData extends LayoutNode {
    @FieldLabel("experienceNow")
    private String experienceNow;
    @FieldLabel("customizeLater")
    private String customizeLater;
    @FieldLabel("title")
    private String title;
    @FieldLabel("description")
    private String description;
    @FieldLabel("url")
    private String url;

    public ProtocolCardData(String nodeId) {
        super(nodeId);
    }

    public String getExperienceNow() {
        return experienceNow;
    }

    public void setExperienceNow(String experienceNow) {
        this.experienceNow = experienceNow;
    }

    public String getCustomizeLater() {
        return customizeLater;
    }

    public void setCustomizeLater(String customizeLater) {
        this.customizeLater = customizeLater;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
