package unnamed;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.openalliance.ad.inter.AdContentRequestFactory;

/**
 * The ad service's part of a content request: the content server passes it on to the ad service
 * when it mixes ads into the pages it answers. It follows the user's personalized-ad switch.
 */
public final class PpsParamHelper {
    /**
     * The ad type of the ads mixed into content pages, as the commerce loader asks for them.
     */
    private static final int AD_TYPE = 4;

    private PpsParamHelper() {
    }

    /**
     * The ad request parameters as text; non-personalized ads while the user's switch is off.
     */
    public static String getPpsParam(Context context) {
        int nonPersonalized = MagazineUtils2.isPersonalizedAdSwitchOpen(context) ? 0 : 1;
        RequestOptions options = new RequestOptions.Builder().setNonPersonalizedAd(nonPersonalized).build();
        return AdContentRequestFactory.getAdRequestParameters(context, AD_TYPE, options);
    }
}
