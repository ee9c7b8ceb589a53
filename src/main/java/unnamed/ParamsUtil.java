/*
 * Turns a native ad into the parameter objects used to open its app in the store, record a click,
 * report an event or reserve a download. Each builder first rejects a null ad, or one without app
 * info, by logging and returning null, so callers must check the result. The store-open and
 * reserve builders share one JSON string built from the app's download parameters.
 */
package unnamed;

import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtil {
    private static final String TAG = "ParamsUtil";

    /**
     * Builds a JSON object of detailId, partnerId and gepInfo; org.json drops a key whose value is
     * null, and a JSONException yields an empty string rather than partial JSON.
     */
    private static String toDownloadParamJson(DownloadParam downloadParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("detailId", downloadParam.getDetailId());
            jsonObject.put("partnerId", downloadParam.getPartnerId());
            jsonObject.put("gepInfo", downloadParam.getGepInfo());
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Shared guard for all four builders; once it passes, getAppInfo() can be used without another
     * null check.
     */
    private static boolean isInvalidNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            LogHolder.logger.e(TAG, "ImNativeAd is null");
            return true;
        }

        if (nativeAd.getAppInfo() == null) {
            LogHolder.logger.e(TAG, "AppInfo is null");
            return true;
        }

        return false;
    }

    /**
     * Fills only the package name and the download JSON, the same fields buildAppDownloadParams
     * sets apart from the referrer.
     */
    public static AgdOpenParams buildOpenParams(NativeAd nativeAd) {
        if (isInvalidNativeAd(nativeAd)) {
            LogHolder.logger.e(TAG, "NativeAd is Invalid");
            return null;
        }

        AgdOpenParams agdOpenParams = new AgdOpenParams();
        agdOpenParams.setPackageName(nativeAd.getAppInfo().getPackageName());
        agdOpenParams.setDownloadParams(toDownloadParamJson(nativeAd.getAppInfo().getDownloadParam()));
        return agdOpenParams;
    }


    /**
     * Copies the ad's DSP type and GEP code plus the app's id, package name, deep links and WAP
     * URLs as they are.
     */
    public static AdClickInfo buildAdClickInfo(NativeAd nativeAd) {
        if (isInvalidNativeAd(nativeAd)) {
            LogHolder.logger.e(TAG, "NativeAd is Invalid");
            return null;
        }
        AdClickInfo adInfo = new AdClickInfo();
        adInfo.setDspType(nativeAd.getDspType());
        adInfo.setGepCode(nativeAd.getGepCode());
        adInfo.setAdDeepLink(nativeAd.getAppInfo().getAdDeepLink());
        adInfo.setAppId(nativeAd.getAppInfo().getAppId());
        adInfo.setClickWapUrl(nativeAd.getAppInfo().getClickWapUrl());
        adInfo.setClickDeepLink(nativeAd.getAppInfo().getClickDeepLink());
        adInfo.setPackageName(nativeAd.getAppInfo().getPackageName());
        adInfo.setAdWapUrl(nativeAd.getAppInfo().getAdWapUrl());

        return adInfo;
    }

    /**
     * The caller's event and click type are set as given; the ad's unique id becomes the ad id,
     * its DSP slot id the associated slot id, and its content id the creative id.
     */
    public static AdEventReport buildEventTrack(NativeAd nativeAd, String event, int clickType) {
        if (isInvalidNativeAd(nativeAd)) {
            LogHolder.logger.e(TAG, "NativeAd is Invalid");
            return null;
        }
        AdEventReport adEventReport = new AdEventReport();
        adEventReport.setEvent(event);
        adEventReport.setClickType(clickType);
        adEventReport.setAppId(nativeAd.getAppInfo().getAppId());
        adEventReport.setAdId(nativeAd.getUniqueId());
        adEventReport.setImEventTrack(nativeAd.getImEventTrack());
        adEventReport.setImEventTracks(nativeAd.getImEventTracks());
        adEventReport.setDspType(nativeAd.getDspType());
        adEventReport.setSlotId(nativeAd.getSlotId());
        adEventReport.setAssociatedSlotId(nativeAd.getDspSlotId());
        adEventReport.setCreativeId(nativeAd.getContentId());
        adEventReport.setRequestId(nativeAd.getRequestId());
        return adEventReport;
    }

    /**
     * Same fields as buildOpenParams, with the app's referrer added.
     */
    public static AppReserveParams buildAppDownloadParams(NativeAd nativeAd) {
        if (isInvalidNativeAd(nativeAd)) {
            LogHolder.logger.e(TAG, "NativeAd is Invalid");
            return null;
        }

        AppReserveParams appDownloadParams = new AppReserveParams();
        appDownloadParams.setReferrer(nativeAd.getAppInfo().getReferrer());
        appDownloadParams.setPackageName(nativeAd.getAppInfo().getPackageName());
        appDownloadParams.setDownloadParams(toDownloadParamJson(nativeAd.getAppInfo().getDownloadParam()));
        return appDownloadParams;
    }
}
