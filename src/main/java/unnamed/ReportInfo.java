package unnamed;

import java.util.List;

/**
 * One ad event to report (an exposure or a click) with the tracks it goes to.
 * <p>
 * Callers name some values differently; each group below is one value:
 * event = setEvent / setEventType / setAction; source (the param type sent with each report) =
 * setType / setDspType; track list = setImEventTrackList / setImEventTracks / setEventTracks;
 * time (shown duration, ms) = setTime / setDuration; show area = setShowArea / setRatio; click
 * type = setClickType / setPosition.
 */
public class ReportInfo {
    private String event;

    private String source;

    private TrackEventInfo imEventTrack;

    private List<TrackEventInfo> imEventTrackList;

    private String deviceId;

    private String trackId;

    private long time;

    private String showArea;

    private String clickType;

    private String callBackData;

    private String contentId;

    private String requestId;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventType(String eventType) {
        this.event = eventType;
    }

    public void setAction(String action) {
        this.event = action;
    }

    public String getSource() {
        return source;
    }

    public void setType(String type) {
        this.source = type;
    }

    public void setDspType(String dspType) {
        this.source = dspType;
    }

    public TrackEventInfo getImEventTrack() {
        return imEventTrack;
    }

    public void setImEventTrack(TrackEventInfo imEventTrack) {
        this.imEventTrack = imEventTrack;
    }

    public List<TrackEventInfo> getImEventTrackList() {
        return imEventTrackList;
    }

    public void setImEventTrackList(List<TrackEventInfo> imEventTrackList) {
        this.imEventTrackList = imEventTrackList;
    }

    public void setImEventTracks(List<TrackEventInfo> imEventTracks) {
        this.imEventTrackList = imEventTracks;
    }

    public void setEventTracks(List<TrackEventInfo> eventTracks) {
        this.imEventTrackList = eventTracks;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDuration(long duration) {
        this.time = duration;
    }

    public String getShowArea() {
        return showArea;
    }

    public void setShowArea(String showArea) {
        this.showArea = showArea;
    }

    public void setRatio(String ratio) {
        this.showArea = ratio;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setPosition(String position) {
        this.clickType = position;
    }

    public String getCallBackData() {
        return callBackData;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
