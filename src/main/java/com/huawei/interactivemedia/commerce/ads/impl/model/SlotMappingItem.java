/*
 * Holds one slot mapping entry: an ad count, a dsp type, a priority, a slot id and a tracking
 * entry, exposed through plain getters and setters.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.TrackEventInfo;

/**
 * slot mapping including slot id etc.
 */
public class SlotMappingItem{
    /**
     * Unlike the other models, these fields carry no serialization annotations and use boxed
     * Integer, so each number stays null until set, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer adCount;
    private Integer dspType;
    private TrackEventInfo eventTrack;
    private Integer priority;
    private String slotId;


    public Integer getAdCount() {
        return adCount;
    }

    public Integer getDspType() {
        return dspType;
    }

    public TrackEventInfo getEventTrack() {
        return eventTrack;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAdCount(Integer adCount) {
        this.adCount = adCount;
    }

    public void setDspType(Integer dspType) {
        this.dspType = dspType;
    }

    public void setEventTrack(TrackEventInfo eventTrack) {
        this.eventTrack = eventTrack;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
