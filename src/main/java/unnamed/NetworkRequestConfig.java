/*
 * Fluent builder of network request settings whose toString renders them as a JSON object in text
 * form.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkRequestConfig {
    private static final String TAG = "RequestConfig";
    /**
     * Timeouts default to 3000 and retries to 0; this class does not fix their units.
     */
    private long connectTimeout = 3000;
    private long readTimeout = 3000;
    private int retryTime;

    private NetworkRequestConfig() {
    }

    public static NetworkRequestConfig create() {
        return new NetworkRequestConfig();
    }

    public NetworkRequestConfig setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public NetworkRequestConfig setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public NetworkRequestConfig setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("connect_timeout", connectTimeout);
            object.putOpt("read_timeout", readTimeout);
            // Negative retry counts are sent as 0, so setRetryTime(-2) yields retry_time 0;
            // timeouts are sent unchanged.
            object.putOpt("retry_time", Math.max(0, retryTime));
            return object.toString();
        } catch (JSONException e) {
            Logger.printException(TAG, "toString", e);
        }
        // An empty string is returned only if building the JSON fails.
        return "";
    }
}
