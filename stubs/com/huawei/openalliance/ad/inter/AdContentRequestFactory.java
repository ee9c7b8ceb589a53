// Stand-in for the ad service's AdContentRequestFactory: the ad service's part of an ad request,
// which the commerce server passes on. Here it is a small JSON text of the request's settings.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.inner.ApiReqParam;
import com.huawei.openalliance.ad.beans.parameter.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdContentRequestFactory {
    private AdContentRequestFactory() {
    }

    public static String getAdRequestParameters(Context context, int adType, RequestOptions options) {
        return getAdRequestParameters(context, adType, options, null);
    }

    public static String getAdRequestParameters(Context context, int adType, RequestOptions options,
            ApiReqParam param) {
        JSONObject json = new JSONObject();
        try {
            json.put("adType", adType);
            if (options != null && options.getNonPersonalizedAd() != null) {
                json.put("nonPersonalizedAd", options.getNonPersonalizedAd());
            }
            if (param != null) {
                json.put("supportTptAd", param.isSupportTptAd());
            }
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
