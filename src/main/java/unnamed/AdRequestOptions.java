package unnamed;

/**
 * Options of a native ad request. Values left unset stay null and are not sent.
 */
public class AdRequestOptions {
    private final Integer nonPersonalizedAd;

    private final Integer needCreativeParam;

    private AdRequestOptions(Builder builder) {
        this.nonPersonalizedAd = builder.nonPersonalizedAd;
        this.needCreativeParam = builder.needCreativeParam;
    }

    /**
     * 1 when only non-personalized ads may be shown, 0 when personalized ones may.
     */
    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    /**
     * 1 when the answer should carry each ad's creative params.
     */
    public Integer getNeedCreativeParam() {
        return needCreativeParam;
    }

    public static final class Builder {
        private Integer nonPersonalizedAd;

        private Integer needCreativeParam;

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public Builder setNeedCreativeParam(Integer needCreativeParam) {
            this.needCreativeParam = needCreativeParam;
            return this;
        }

        public AdRequestOptions build() {
            return new AdRequestOptions(this);
        }
    }
}
