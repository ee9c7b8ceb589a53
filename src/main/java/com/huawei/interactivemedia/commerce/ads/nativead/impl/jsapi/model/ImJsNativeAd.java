/*
 * Holds the native ad data exchanged with JS and converts its reporting part into a ReportInfo.
 * Only dspType, the event tracks, reportDetail, userId and customData feed toReportInfo; the other
 * fields are not read there.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model;

import java.util.List;

import unnamed.AppInfoBean;
import unnamed.MaskingJsonUtil;
import unnamed.ReportInfo;
import unnamed.TrackEventInfo;

/**
 * jssdk的数据类，用于传递给js使用
 */
public class ImJsNativeAd {
    /**
     * 广告Id
     */
    private String nativeId;

    /**
     * Combined with customData into a CallBackData whenever a report is built.
     */
    private String userId;

    private String customData;

    /**
     * 互动类型
     */
    private int interactType;

    private String gepCode;

    private String reserveInstallType;

    /**
     * 应用信息
     */
    private AppInfoBean imAppInfo;

    /**
     * 广告公用埋点上报
     */
    private List<TrackEventInfo> imEventTracks;

    /**
     * 广告的dsp类型，-1为默认值
     */
    private int dspType = -1;

    /**
     * 互动广告特有数据上报
     */
    private ReportDetail reportDetail;

    public String getCustomData() {
        return customData;
    }

    /**
     * Returns -1 until a value has been set.
     */
    public int getDspType() {
        return dspType;
    }

    public String getGepCode() {
        return gepCode;
    }

    public AppInfoBean getImAppInfo() {
        return imAppInfo;
    }

    public List<TrackEventInfo> getImEventTracks() {
        return imEventTracks;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getNativeId() {
        return nativeId;
    }

    public ReportDetail getReportDetail() {
        return reportDetail;
    }

    public String getReserveInstallType() {
        return reserveInstallType;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setGepCode(String gepCode) {
        this.gepCode = gepCode;
    }

    public void setImAppInfo(AppInfoBean imAppInfo) {
        this.imAppInfo = imAppInfo;
    }

    public void setImEventTracks(List<TrackEventInfo> imEventTracks) {
        this.imEventTracks = imEventTracks;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setReportDetail(ReportDetail reportDetail) {
        this.reportDetail = reportDetail;
    }

    public void setReserveInstallType(String reserveInstallType) {
        this.reserveInstallType = reserveInstallType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 将jssdk的数据转为互动的上报数据
     *
     * @return 互动上报数据
     */
    public ReportInfo toReportInfo() {
        ReportInfo reportInfo = new ReportInfo();
        // A dspType of 0 is reported as "2"; every other value, including the default -1, is
        // reported as "1".
        if (dspType == 0) {
            reportInfo.setDspType("2");
        } else {
            reportInfo.setDspType("1");
        }
        reportInfo.setEventTracks(imEventTracks);
        // Without a reportDetail, the time, show area and click type are not set on the report.
        if (reportDetail != null) {
            reportInfo.setTime(reportDetail.getTime());
            reportInfo.setShowArea(reportDetail.getShowArea());
            reportInfo.setClickType(reportDetail.getClickType());
        }
        // The callback data is attached on every call, even when userId and customData are both
        // null.
        CallBackData callBackData = new CallBackData(userId, customData);
        reportInfo.setCallBackData(MaskingJsonUtil.toJson(callBackData));

        return reportInfo;
    }
}
