package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's download parameters of an advertised app: the detail id, the partner id and the
 * promotion info, handed to the store as one JSON text.
 */
public class DownloadParam {
    private final String detailId;

    private final String partnerId;

    private final String gepInfo;

    public DownloadParam(String detailId, String partnerId, String gepInfo) {
        this.detailId = detailId;
        this.partnerId = partnerId;
        this.gepInfo = gepInfo;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getGepInfo() {
        return gepInfo;
    }

    /**
     * The parameters as a JSON object text; empty values are left out, so no parameters give "{}".
     */
    public String getDownloadParams() {
        JSONObject json = new JSONObject();
        try {
            putIfPresent(json, "detailId", detailId);
            putIfPresent(json, "partnerId", partnerId);
            putIfPresent(json, "gepInfo", gepInfo);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    private static void putIfPresent(JSONObject json, String key, String value) throws JSONException {
        if (value != null && !value.isEmpty()) {
            json.put(key, value);
        }
    }
}
