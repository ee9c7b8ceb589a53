/*
 * Reads the optional "eventTrack" object of a JSON record into a bean holding its trackUrl and
 * trackParam strings.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import org.json.JSONObject;

import unnamed.Logger;
import unnamed.JsonModel;
import unnamed.FieldLabel;

public class EventTrack extends RestorableJsonBean implements JsonModel {
    private static final String TAG = "EventTrack";
    @FieldLabel("trackUrl")
    private String trackUrl;

    @FieldLabel("trackParam")
    private String trackParam;

    public static EventTrack jsonToEventTrack(JSONObject json) {
        EventTrack eventTrack = new EventTrack();
        // Any exception while reading is caught and logged, and the bean is still returned. If
        // eventTrack is absent, both fields stay null. If it is present but lacks a key, optString
        // gives an empty string for that field.
        try {
            JSONObject jsonEventTrack = json.optJSONObject("eventTrack");
            if (jsonEventTrack != null) {
                eventTrack.trackUrl = jsonEventTrack.optString("trackUrl");
                eventTrack.trackParam = jsonEventTrack.optString("trackParam");
            }
        } catch (Exception e) {
            Logger.e(TAG, " json Exception");
        }
        return eventTrack;
    }

    public String getTrackParam() {
        return trackParam;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }
}
