package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values of one monitoring report: the ids its URL macros take and extra query parameters.
 */
public class ReportParams {
    private final Map<String, String> extraParams = new LinkedHashMap<>();

    private String trackId;

    private String deviceId;

    private String creativeId;

    private String requestId;

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * The extra query parameters, in the order they were put; the map itself is returned.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
