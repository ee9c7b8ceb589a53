package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a monitor needs to report: the URLs of each event, the app name, the device model and the
 * source of the device values (OAID, client IP).
 */
public class ReportRequestBuilder {
    private final Map<String, List<String>> eventUrls = new LinkedHashMap<>();

    private String appName;

    private String deviceModel;

    private DeviceIdentity provider;

    public ReportRequestBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public ReportRequestBuilder setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public ReportRequestBuilder setContextValueProvider(DeviceIdentity provider) {
        this.provider = provider;
        return this;
    }

    /**
     * Adds a URL to report the event to; empty events or URLs are ignored.
     */
    public ReportRequestBuilder addEventUrl(String event, String url) {
        if (event == null || event.isEmpty() || url == null || url.isEmpty()) {
            return this;
        }
        eventUrls.computeIfAbsent(event, key -> new ArrayList<>()).add(url);
        return this;
    }

    /**
     * The URLs of the event, in the order they were added; none for an unknown event.
     */
    public List<String> getTrackUrls(String event) {
        List<String> urls = eventUrls.get(event);
        return urls == null ? Collections.emptyList() : Collections.unmodifiableList(urls);
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The terminal (device model) the reports name.
     */
    public String getTerminal() {
        return deviceModel;
    }

    public DeviceIdentity getProvider() {
        return provider;
    }
}
