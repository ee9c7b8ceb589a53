/*
 * Builds a report request to a tracking endpoint. Each constructor takes a TrackEventInfo, copies
 * its track URL into the base request's URL and its track param into param, and sets the request
 * method. The other form fields, such as event, clickType and playedDuration, stay null until
 * callers set them before sending. toString formats the URL together with this object for logging.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model.server;

import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import unnamed.FormParam;
import unnamed.RequestLogUtils;
import unnamed.TrackEventInfo;

public class MediaReportRequest extends BaseRequest {
    @FormParam("callBackData")
    private String callBackData;

    @FormParam("clickType")
    private String clickType;

    @FormParam("event")
    private String event;

    @FormParam("extInfo")
    private String extInfo;

    @FormParam("paramType")
    private String paramType;
    @FormParam("param")
    private String param;

    /**
     * Boxed, so a duration that was never set is null rather than 0.
     */
    @FormParam("playedDuration")
    private Integer playedDuration;

    @FormParam("showArea")
    private String showArea;

    @FormParam("time")
    private String time;

    /**
     * Initialize param , use default method=1
     *
     * @param trackEventInfo TrackEventInfo.
     * @param paramType param type.
     */
    public MediaReportRequest(String paramType, TrackEventInfo trackEventInfo) {
        // The short constructor fixes the method to the string "1" built by Integer.toString; the
        // other constructor stores the method it is given.
        this.setMethod(Integer.toString(1));
        // trackEventInfo must not be null, because its getters are called at once; whatever they
        // return, null included, is stored without checks.
        this.setUrl(trackEventInfo.getTrackUrl());
        this.paramType = paramType;
        this.param = trackEventInfo.getTrackParam();
    }

    /**
     * Initialize param
     *
     * @param trackEventInfo TrackEventInfo
     * @param paramType param type.
     * @param method request method.
     */
    public MediaReportRequest(String paramType, TrackEventInfo trackEventInfo, String method) {
        this.setMethod(method);
        this.setUrl(trackEventInfo.getTrackUrl());
        this.paramType = paramType;
        this.param = trackEventInfo.getTrackParam();
    }

    public String getCallBackData() {
        return callBackData;
    }

    public String getClickType() {
        return clickType;
    }

    public String getEvent() {
        return event;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getParam() {
        return param;
    }

    public String getParamType() {
        return paramType;
    }

    public Integer getPlayedDuration() {
        return playedDuration;
    }

    public String getShowArea() {
        return showArea;
    }

    public String getTime() {
        return time;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public void setPlayedDuration(Integer playedDuration) {
        this.playedDuration = playedDuration;
    }

    public void setShowArea(String showArea) {
        this.showArea = showArea;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Passes both the URL and this whole object to RequestLogUtils, so the log text depends on
        // how that helper renders the fields.
        return RequestLogUtils.formatUrlAndBody(this.getUrl(), this);
    }
}
