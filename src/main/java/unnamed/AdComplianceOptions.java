package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The compliance setting options for ads
 *
 * <p>Use {@code AdComplianceOptions.Builder} to build the object.
 */
public class AdComplianceOptions {

    private static final String TAG = "AdComplianceOptions";

    /**
     * The key of the app distribution center urls.
     */
    public static final String APP_DIST_CENTER_KEY =
        "appDistCenter";

    /**
     * build always fills APP_DIST_CENTER_KEY, even with an empty list when no urls were set.
     */
    private final Map<String, List<String>> urlMap = new HashMap<String, List<String>>();

    private String deviceId;

    private String mediaPackage;

    /**
     * Returns the device ID.
     *
     * @return the device ID.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the media package name.
     *
     * @return the media package name.
     */
    public String getMediaPackage() {
        return mediaPackage;
    }

    /**
     * Returns the urls matching the input url name.
     *
     * @param name the name of the url.
     * @return A list of matching urls, or an empty list.
     */
    public List<String> getUrls(String name) {
        List<String> urls = urlMap.get(name);
        // The stored list itself is returned, not a copy; unknown names get an immutable empty
        // list.
        return urls == null ? Collections.emptyList() : urls;
    }

    /**
     * Sets a new device ID.
     *
     * @param deviceId the device ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Sets a new media package name.
     *
     * @param mediaPackage The media package name.
     */
    public void setMediaPackage(String mediaPackage) {
        this.mediaPackage = mediaPackage;
    }

    /**
     * The builder class of {@code AdComplianceOptions}.
     *
     * <p>Set all necessary options and build the object.
     */
    public static class Builder {
        private String mediaPackage;

        private String deviceId;

        private String[] urls;

        /**
         * Sets the urls.
         * <p>
         * The urls are stored under {@code APP_DIST_CENTER_KEY}.
         * <p>
         * Any part of a url starting from {@code ?} is stripped.
         *
         * @param urls A list of urls
         * @return {@code AdComplianceOptions.Builder} instance
         */
        public Builder setUrls(String... urls) {
            // The array is kept as passed and read only when build runs.
            this.urls = urls;
            return this;
        }

        /**
         * Sets the device ID.
         *
         * @param deviceId the device ID
         * @return {@code AdComplianceOptions.Builder} instance
         */
        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Sets the media package name.
         *
         * @param mediaPackage The media package name.
         * @return {@code AdComplianceOptions.Builder} instance
         */
        public Builder setMediaPackage(String mediaPackage) {
            this.mediaPackage = mediaPackage;
            return this;
        }

        /**
         * Build {@code AdComplianceOptions} instance.
         *
         * @return {@code AdComplianceOptions} instance.
         */
        public AdComplianceOptions build() {
            // Both values are required; urls are optional.
            if (mediaPackage == null || deviceId == null) {
                CommerceComplianceLogger.INSTANCE.e(TAG, "media package or device id is not provided");
                throw new IllegalArgumentException("media package or device id is not provided");
            } else {
                final AdComplianceOptions options = new AdComplianceOptions();

                options.setMediaPackage(mediaPackage);
                options.setDeviceId(deviceId);

                List<String> list = new ArrayList<String>();
                if (urls != null) {
                    // Each element is dereferenced, so a null entry in urls throws
                    // NullPointerException.
                    for (String url : urls) {
                        // A "?" at index 0 is kept, so only a query after some path is cut, e.g.
                        // "store/app?id=7" becomes "store/app" while "?id=7" stays whole.
                        int index = url.indexOf("?");
                        if (index > 0) {
                            list.add(url.substring(0, index));
                        } else {
                            list.add(url);
                        }
                    }
                }

                // Only this one key is ever filled by the builder.
                options.urlMap.put(AdComplianceOptions.APP_DIST_CENTER_KEY, list);

                return options;

            }
        }
    }
}
