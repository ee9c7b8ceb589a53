package unnamed;

import com.huawei.flrequest.api.FLPageResponse;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.page.exception.FLPageException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Converts between the page request library and the page layer: request parameters, the page
 * JSON of a response, and request failures as page exceptions.
 */
public final class FLPageConverter {
    private static final String TAG = "FLPageConverter";

    private FLPageConverter() {
    }

    /**
     * The parameters of a request as a JSON object: a JSON object as it is, a map or a JSON
     * string converted, anything else (such as none) as an empty object.
     */
    public static JSONObject toRequestParams(Object params) {
        if (params instanceof JSONObject) {
            return (JSONObject) params;
        }
        if (params instanceof Map) {
            return new JSONObject((Map<?, ?>) params);
        }
        if (params instanceof String) {
            try {
                return new JSONObject((String) params);
            } catch (JSONException e) {
                HiLog.warn(TAG, "request params are no JSON object");
            }
        }
        return new JSONObject();
    }

    public static PageData parseResponse(FLPageResponse response) {
        return new PageData(response != null ? response.getData() : null);
    }

    /**
     * A failed request as a page exception: no server or no network is 3, a server answer other
     * than success is 0 with the response code, an answer that cannot be read is 5.
     */
    public static FLPageException toPageException(FLRequestException e) {
        int errorCode;
        switch (e.getErrorCode()) {
            case FLRequestException.NO_SERVER:
            case FLRequestException.NETWORK:
                errorCode = 3;
                break;
            case FLRequestException.RESPONSE:
                errorCode = 0;
                break;
            case FLRequestException.PARSE:
                errorCode = 5;
                break;
            default:
                errorCode = -1;
                break;
        }
        return new FLPageException(errorCode, e.getResponseCode(), e.getMessage(), e);
    }

    /**
     * The page JSON of a response.
     */
    public static final class PageData {
        private final JSONObject data;

        PageData(JSONObject data) {
            this.data = data;
        }

        /**
         * The page JSON; an empty object when the response had none.
         */
        public JSONObject toJson() {
            return data != null ? data : new JSONObject();
        }
    }
}
