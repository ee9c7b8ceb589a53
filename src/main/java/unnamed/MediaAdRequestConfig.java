/*
 * Mutable holder for one ad request's settings: media package name and version, request options, a
 * source value and template config. Setters store values as given, and getters return them
 * unchanged, with no checks.
 */
package unnamed;

/**
 * 请求广告配置类。
 */
public class MediaAdRequestConfig {
    private String mediaPkgName;
    private long mediaVersion;
    private AdRequestOptions requestOptions;
    private int source;
    private TemplateAdConfig templateAdConfig;

    public MediaAdRequestConfig() {
        // source starts at 1, not 0. The other fields keep Java defaults (null or 0) until set.
        this.source = 1;
    }

    public String getMediaPkgName() {
        return mediaPkgName;
    }

    public long getMediaVersion() {
        return mediaVersion;
    }

    public AdRequestOptions getRequestOptions() {
        return requestOptions;
    }

    public int getSource() {
        return source;
    }

    public TemplateAdConfig getTemplateAdConfig() {
        return templateAdConfig;
    }

    public void setMediaPkgName(String mediaPkgName) {
        this.mediaPkgName = mediaPkgName;
    }

    public void setMediaVersion(long mediaVersion) {
        this.mediaVersion = mediaVersion;
    }

    public void setRequestOptions(AdRequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTemplateAdConfig(TemplateAdConfig templateAdConfig) {
        this.templateAdConfig = templateAdConfig;
    }
}
