// Stand-in for the ad recommendation library's ad event table row: a plain data class whose
// setters keep the short names the callers use.
package com.huawei.ads.adsrec.db.table;

public class AdEventRecord {
    private String type;

    private String slotId;

    private String adId;

    private String title;

    private long timestamp;

    private int eventType;

    private String extra;

    private long duration;

    private String reason;

    /** Sets the event type name. */
    public void C(String type) {
        this.type = type;
    }

    /** Sets the slot id. */
    public void G(String slotId) {
        this.slotId = slotId;
    }

    /** Sets the ad id. */
    public void y(String adId) {
        this.adId = adId;
    }

    /** Sets the ad title. */
    public void E(String title) {
        this.title = title;
    }

    /** Sets the event time. */
    public void x(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Sets the event type code. */
    public void t(int eventType) {
        this.eventType = eventType;
    }

    /** Sets the extra field. */
    public void A(String extra) {
        this.extra = extra;
    }

    /** Sets the event duration. */
    public void u(long duration) {
        this.duration = duration;
    }

    /** Sets the failure reason. */
    public void v(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "AdEventRecord{type=" + type + ", slotId=" + slotId + ", adId=" + adId + ", title=" + title
                + ", timestamp=" + timestamp + ", eventType=" + eventType + ", extra=" + extra
                + ", duration=" + duration + ", reason=" + reason + "}";
    }
}
