// Part of the ad service stand-in: its whole inventory is a local JSON file that a run names with
// the system property "magazine.ads.file". Each entry is one ad:
//   [{"slotId": "s1", "title": "...", "image": "https://...", "clickUrl": "https://..."}, ...]
// (or {"ads": [...]}); optional "sha256" (of the image file), "interActionType" (default 1, open the web page) and
// "promote": {"type": 1, "name": "..."}. An entry without slotId fills every slot. No file, or no entry for a slot,
// means no fill.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.FeedbackInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.data.PromoteInfo;
import com.huawei.openalliance.ad.inter.data.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalAds {
    /**
     * System property naming the ads file.
     */
    public static final String PROPERTY = "magazine.ads.file";

    private LocalAds() {
    }

    /**
     * The ads the file lists for the slot, in file order; empty when there is none (no fill).
     */
    public static List<INativeAd> forSlot(String slotId) {
        List<INativeAd> result = new ArrayList<>();
        JSONArray entries = readEntries();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            String entrySlot = entry.optString("slotId", "");
            if (entrySlot.isEmpty() || entrySlot.equals(slotId)) {
                result.add(new LocalNativeAd(entry, slotId, i));
            }
        }
        return result;
    }

    private static JSONArray readEntries() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return new JSONArray();
        }
        File file = new File(path);
        if (!file.isFile()) {
            return new JSONArray();
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONArray ads = new JSONObject(text).optJSONArray("ads");
                return ads == null ? new JSONArray() : ads;
            }
            return new JSONArray(text);
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * One ad of the file: a title, one image and the URL a click opens.
     */
    private static final class LocalNativeAd implements INativeAd {
        private final String title;

        private final String description;

        private final String label;

        private final String imageUrl;

        private final String imageSha256;

        private final String clickUrl;

        private final String contentId;

        private final int interActionType;

        private final PromoteInfo promoteInfo;

        LocalNativeAd(JSONObject entry, String slotId, int index) {
            title = entry.optString("title", "");
            description = entry.optString("description", "");
            label = entry.optString("label", "");
            imageUrl = entry.optString("image", "");
            imageSha256 = entry.optString("sha256", "");
            clickUrl = entry.optString("clickUrl", "");
            contentId = entry.optString("contentId", slotId + "-" + index);
            // A click opens the ad's web page unless the entry says otherwise.
            interActionType = entry.optInt("interActionType", 1);
            JSONObject promote = entry.optJSONObject("promote");
            promoteInfo = promote == null ? null
                : new PromoteInfo(promote.optInt("type", 0), promote.optString("name", ""));
        }

        @Override
        public String getContentId() {
            return contentId;
        }

        @Override
        public String getUniqueId() {
            return contentId;
        }

        @Override
        public AppInfo getAppInfo() {
            return null;
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isValid(Context context) {
            return true;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public List<ImageInfo> getImageInfos() {
            if (imageUrl.isEmpty()) {
                return Collections.emptyList();
            }
            return Collections.singletonList(new ImageInfo(imageUrl, 0, 0, imageSha256));
        }

        @Override
        public VideoInfo getVideoInfo() {
            return null;
        }

        @Override
        public String getIntentUri() {
            return clickUrl;
        }

        @Override
        public boolean isVideoAd() {
            return false;
        }

        @Override
        public boolean isClicked() {
            return false;
        }

        @Override
        public String getAdSign() {
            return "1";
        }

        @Override
        public int getCreativeType() {
            // a single big image
            return 2;
        }

        @Override
        public List<FeedbackInfo> getFeedbackInfoList() {
            return Collections.emptyList();
        }

        @Override
        public int getInterActionType() {
            return interActionType;
        }

        @Override
        public PromoteInfo getPromoteInfo() {
            return promoteInfo;
        }
    }
}
