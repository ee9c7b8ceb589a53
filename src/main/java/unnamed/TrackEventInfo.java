/*
 * Data holder for a tracking event whose four fields are bound through JsonField to the keys
 * event, thirdParty, trackParam and trackUrl.
 */
package unnamed;

public class TrackEventInfo {
    @JsonField("event")
    private String event;

    /**
     * Primitive, so it reads false unless set.
     */
    @JsonField("thirdParty")
    private boolean thirdParty;

    @JsonField("trackParam")
    private String trackParam;

    @JsonField("trackUrl")
    private String trackUrl;


    public String getEvent() {
        return event;
    }

    public boolean getThirdParty() {
        return thirdParty;
    }

    public String getTrackParam() {
        return trackParam;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }
}
