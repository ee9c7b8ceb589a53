package unnamed;

import com.huawei.openalliance.ad.beans.parameter.RequestOptions;

/**
 * Turns the SDK's request options into the ad service's.
 */
public final class HiAdOptionsConverter {
    private HiAdOptionsConverter() {
    }

    /**
     * Null gives options with nothing set.
     */
    public static RequestOptions convert(AdRequestOptions options) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        if (options != null) {
            builder.setNonPersonalizedAd(options.getNonPersonalizedAd());
        }
        return builder.build();
    }
}
