/*
 * Assembles an ad request from a fluent builder: callers chain the builder's setters, then build()
 * hands the builder to the private constructor. The constructor reads every value through the
 * builder's static read helpers and stores it in the inherited config or in the slot field. The
 * builder is the only way to obtain a request.
 */
package unnamed;

public class AdRequest extends MediaAdRequestConfig{

    /**
     * This is the same array reference the builder held; it is not copied, so later writes to that
     * array are visible here.
     */
    private AdSlot[] adSlots;

    private AdRequest(AdRequestBuilder builder) {
        this.setRequestOptions(AdRequestBuilder.readRequestOptions(builder));
        this.setMediaPkgName(AdRequestBuilder.readMediaPkgName(builder));
        this.setMediaVersion(AdRequestBuilder.readMediaVersion(builder));
        this.setTemplateAdConfig(AdRequestBuilder.readTemplateAdConfig(builder));
        this.setSource(AdRequestBuilder.readSource(builder));
        this.adSlots = AdRequestBuilder.readAdSlots(builder);
    }

    public AdSlot[] getAdSlots() {
        return adSlots;
    }

    public static final class AdRequestBuilder {
        private String mediaPkgName;

        private long mediaVersion;

        private AdRequestOptions requestOptions;

        private TemplateAdConfig templateAdConfig;

        /**
         * Used when setSource is never called; every other builder field keeps its Java default of
         * null or 0.
         */
        private int source = 1;

        private AdSlot[] adSlots;

        static String readMediaPkgName(AdRequestBuilder builder) {
            return builder.mediaPkgName;
        }

        static long readMediaVersion(AdRequestBuilder builder) {
            return builder.mediaVersion;
        }

        static AdRequestOptions readRequestOptions(AdRequestBuilder builder) {
            return builder.requestOptions;
        }

        static TemplateAdConfig readTemplateAdConfig(AdRequestBuilder builder) {
            return builder.templateAdConfig;
        }

        static int readSource(AdRequestBuilder builder) {
            return builder.source;
        }

        static AdSlot[] readAdSlots(AdRequestBuilder builder) {
            return builder.adSlots;
        }

        public AdRequestBuilder setMediaPkgName(String pkgName) {
            this.mediaPkgName = pkgName;
            return this;
        }

        public AdRequestBuilder setMediaVersion(long mediaVersion) {
            this.mediaVersion = mediaVersion;
            return this;
        }

        public AdRequestBuilder setRequestOptions(AdRequestOptions requestOptions) {
            this.requestOptions = requestOptions;
            return this;
        }

        public AdRequestBuilder setTemplateAdConfig(TemplateAdConfig templateAdConfig) {
            this.templateAdConfig = templateAdConfig;
            return this;
        }

        public AdRequestBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        public AdRequestBuilder setAdSlots(AdSlot[] adSlots) {
            this.adSlots = adSlots;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, and all such requests
         * share the builder's slot array.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }

}
