package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.Map;

/**
 * Turns the ad data that the content server sends with a card into the ads of its slot: the ad
 * data names the slot's ads, which the ad service then hands out. A card whose ad data is empty,
 * or for which the ad service has nothing, gets an error.
 */
public final class PpsParser {
    /**
     * Error code reported when the card carries no ad data.
     */
    public static final String ERROR_NO_DATA = "no_ad_data";

    /**
     * Error code reported when the ad service has no ad for the slot.
     */
    public static final String ERROR_NO_FILL = "no_fill";

    private static final int SLOT_AD_COUNT = 1;

    private PpsParser() {
    }

    /**
     * @param context any context
     * @param ppsAdData the card's ad data: the ad slot, or a JSON array whose first entry is it
     * @param contentId the content id of the ad the card shows (the caller picks it among the ads)
     * @param callback told on the main thread of the ads, keyed by slot id, or of the error
     */
    public static void parse(Context context, String ppsAdData, String contentId, Callback callback) {
        if (callback == null) {
            return;
        }
        String slotId = slotOf(ppsAdData);
        if (context == null || TextUtils.isEmpty(slotId) || TextUtils.isEmpty(contentId)) {
            callback.onError(ERROR_NO_DATA, -1);
            return;
        }
        Task<Map<String, List<NativeAd>>> task =
            CommerceSdkManager.getInstance().requestAds(context, slotId, SLOT_AD_COUNT);
        if (task == null) {
            callback.onError(ERROR_NO_FILL, -1);
            return;
        }
        task.addOnCompleteListener(ExecutorUtils.mainThread(), result -> {
            Map<String, List<NativeAd>> ads = result.isSuccessful() ? result.getResult() : null;
            List<NativeAd> slotAds = ads == null ? null : ads.get(slotId);
            if (slotAds == null || slotAds.isEmpty()) {
                callback.onError(ERROR_NO_FILL, -1);
            } else {
                callback.onParsed(ads);
            }
        });
    }

    private static String slotOf(String ppsAdData) {
        if (TextUtils.isEmpty(ppsAdData) || !ppsAdData.trim().startsWith("[")) {
            return ppsAdData;
        }
        try {
            return new JSONArray(ppsAdData).optString(0);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Told of the outcome.
     */
    public interface Callback {
        void onParsed(Map<String, List<NativeAd>> ads);

        void onError(String code, int message);
    }
}
