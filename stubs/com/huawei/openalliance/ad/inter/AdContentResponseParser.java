// Stand-in for the ad service's AdContentResponseParser. The "ad response" it is given names the
// slots to fill, as a JSON array of slot ids (["s1", "s2"]) or of slots with the most ads each takes
// ([{"slotId": "s1", "adCount": 1}]), an object {"slotIds": [...]} or one bare slot id; the ads
// themselves come from the local ads file (see LocalAds).
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdContentResponseParser {
    /**
     * Error code given when no slot gets an ad.
     */
    public static final int NO_FILL = 204;

    /**
     * Error code given when the response names no slot.
     */
    public static final int BAD_RESPONSE = 499;

    private final NativeAdListener nativeAdListener;

    private AdContentResponseParser(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
    }

    /**
     * Answers the listener at once, on the calling thread.
     */
    public void processAdResponse(String response) {
        if (nativeAdListener == null) {
            return;
        }
        Map<String, Integer> adCounts = new HashMap<>();
        List<String> slotIds = parseSlotIds(response, adCounts);
        if (slotIds.isEmpty()) {
            nativeAdListener.onAdFailed(BAD_RESPONSE);
            return;
        }
        Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String slotId : slotIds) {
            List<INativeAd> slotAds = LocalAds.forSlot(slotId);
            if (!slotAds.isEmpty()) {
                ads.put(slotId, slotAds.subList(0, Math.min(slotAds.size(),
                        adCounts.getOrDefault(slotId, slotAds.size()))));
            }
        }
        if (ads.isEmpty()) {
            nativeAdListener.onAdFailed(NO_FILL);
        } else {
            nativeAdListener.onAdsLoaded(ads);
        }
    }

    private static List<String> parseSlotIds(String response, Map<String, Integer> adCounts) {
        List<String> slotIds = new ArrayList<>();
        if (response == null || response.trim().isEmpty()) {
            return slotIds;
        }
        String text = response.trim();
        try {
            JSONArray array;
            if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else if (text.startsWith("{")) {
                array = new JSONObject(text).optJSONArray("slotIds");
            } else {
                slotIds.add(text);
                return slotIds;
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject slot = array.optJSONObject(i);
                    String slotId = slot == null ? array.optString(i, "") : slot.optString("slotId", "");
                    if (slot != null && !slot.isNull("adCount")) {
                        adCounts.put(slotId, slot.optInt("adCount"));
                    }
                    if (!slotId.isEmpty()) {
                        slotIds.add(slotId);
                    }
                }
            }
        } catch (JSONException e) {
            slotIds.clear();
        }
        return slotIds;
    }

    public static class Builder {
        private NativeAdListener nativeAdListener;

        public Builder(Context context) {
        }

        /**
         * Videos are not cached by this stand-in; the flag is accepted and has no effect.
         */
        public Builder enableDirectCacheVideo(boolean enable) {
            return this;
        }

        /**
         * The local file lists no video ads; the flag is accepted and has no effect.
         */
        public Builder enableDirectReturnVideoAd(boolean enable) {
            return this;
        }

        public Builder setNativeAdListener(NativeAdListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public AdContentResponseParser build() {
            return new AdContentResponseParser(this);
        }
    }
}
