package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model;

/**
 * What a page script tells about one exposure or click of an interactive ad: how long it was shown
 * (ms), how much of it was shown, and what was clicked.
 */
public class ReportDetail {
    private long time;

    private String showArea;

    private String clickType;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getShowArea() {
        return showArea;
    }

    public void setShowArea(String showArea) {
        this.showArea = showArea;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }
}
