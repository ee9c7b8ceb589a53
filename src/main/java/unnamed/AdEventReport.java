/*
 * A mutable holder for one ad event report: the ad, app, slot, creative and request identifiers,
 * the event name, the DSP type, error and click codes, free-form extra info, and tracking data
 * kept both as a single entry and as a list. Each getter returns its field exactly as its setter
 * stored it. Nothing is validated or derived, so string and list fields stay null and int fields
 * stay 0 until set. No setter depends on another, and they may be called in any order.
 */
package unnamed;

import java.util.List;

public class AdEventReport {

    private String adId;

    private String appId;

    private String associatedSlotId;

    private String callBackData;

    private String creativeId;

    private String event;

    private int dspType;

    private int errorCode;

    private String extInfo;

    /**
     * The single tracking entry and the list below are separate fields; setting one never changes
     * the other.
     */
    private TrackEventInfo imEventTrack;

    private List<TrackEventInfo> imEventTracks;

    private String paramType;

    /**
     * Kept as text and never parsed here, so any unit or format is whatever the caller supplies.
     */
    private String playedDuration;

    private String requestId;

    private String showArea;

    private String slotId;

    /**
     * Stored as a string without any parsing or format check.
     */
    private String time;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAssociatedSlotId() {
        return associatedSlotId;
    }

    public void setAssociatedSlotId(String associatedSlotId) {
        this.associatedSlotId = associatedSlotId;
    }

    public String getCallBackData() {
        return callBackData;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public int getDspType() {
        return dspType;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    /**
     * Defaults to 0 until one of the two setClickType overloads is called.
     */
    private int clickType;

    public static final int PROMOTION_RESULT_FAIL = 1;

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * The Integer is unboxed on assignment, so passing null throws a NullPointerException. A
     * primitive int argument selects the overload above instead.
     */
    public void setClickType(Integer clickType) {
        this.clickType = clickType;
    }

    public int getClickType() {
        return clickType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public TrackEventInfo getImEventTrack() {
        return imEventTrack;
    }

    public void setImEventTrack(TrackEventInfo imEventTrack) {
        this.imEventTrack = imEventTrack;
    }

    public List<TrackEventInfo> getImEventTracks() {
        return imEventTracks;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImEventTracks.
     */
    public void setImEventTracks(List<TrackEventInfo> imEventTracks) {
        this.imEventTracks = imEventTracks;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getPlayedDuration() {
        return playedDuration;
    }

    public void setPlayedDuration(String playedDuration) {
        this.playedDuration = playedDuration;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getShowArea() {
        return showArea;
    }

    public void setShowArea(String showArea) {
        this.showArea = showArea;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
