/*
 * Loads ads for a set of ad slots. requestAds checks the inputs, user consent and network, then
 * picks a default or a template-ad path, and both run through TaskUtils.callInBackground. Each
 * path gets a parameter string from AdContentRequestFactory, wraps it with media, device and
 * network info into a QueryAdInfoRequest, and waits up to 10 seconds for the reply. Failures reach
 * the listener's onFailure as an ImException with a code. A successful reply goes to the subclass
 * through onResponse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.interactivemedia.commerce.ads.api.exception.ImException;
import com.huawei.interactivemedia.commerce.ads.impl.model.AnalyticsParams;
import com.huawei.interactivemedia.commerce.ads.impl.model.DeviceInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.MediaInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.QueryAdInfoRequest;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.QueryAdInfoResponse;
import com.huawei.openalliance.ad.beans.inner.ApiReqParam;
import com.huawei.openalliance.ad.inter.AdContentRequestFactory;
import com.huawei.openalliance.ad.inter.HiAd;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 广告平台加载类
 * Ad platform loading class
 */
public abstract class AdLoader {
    private static final String TAG = "ImAdLoader";

    private static final int ERROR_UNUSED_ZERO = 0;

    /**
     * Ad id written into error analytics, since a failed load has no ad to name.
     */
    private static final String AD_ID_DEFAULT = "0";

    /**
     * Code used when building the parameter string, sending the request or handling the reply
     * throws.
     */
    private static final int ERROR_LOAD_FAILED = 0;
    private static final int ERROR_INVALID_PARAM = 1;

    /**
     * Returns null only when requestConfig is null, which checkPreconditions already rules out
     * before this is reached. An empty package name in the config is replaced with the app's own
     * package name, and a version of 0 with the app's version code.
     */
    private QueryAdInfoRequest buildRequest(final Context context, final MediaAdRequestConfig requestConfig,
                                            final AdRequestParams[] adRequestParamArray, String ppsParams) {
        if (requestConfig == null) {
            return null;
        }
        QueryAdInfoRequest queryAdInfoRequest = new QueryAdInfoRequest();
        queryAdInfoRequest.setPpsParam(ppsParams);
        queryAdInfoRequest.setSource(requestConfig.getSource());
        String mediaPkgName = requestConfig.getMediaPkgName();
        if (TextUtils.isEmpty(mediaPkgName)) {
            AdLog.INSTANCE.d(TAG, "mediaPkgName is null or empty");
            mediaPkgName = CommerceDeviceUtils.getPackageName(context);
        }
        Long mediaVersion = requestConfig.getMediaVersion();
        if (mediaVersion == 0) {
            AdLog.INSTANCE.d(TAG, "mediaVersion is 0");
            mediaVersion = CommerceDeviceUtils.getVersionCode(context);
        }
        queryAdInfoRequest.setMediaInfo(new MediaInfo(mediaPkgName, String.valueOf(mediaVersion)));
        // Each array entry becomes one ad slot of the request, in array order.
        queryAdInfoRequest.setAdSlots(Arrays.asList(adRequestParamArray));
        DeviceInfo deviceInfo = DeviceInfoUtils.buildDeviceInfo(context);
        AdRequestOptions requestOptions = requestConfig.getRequestOptions();
        // nonPersonalizedAd 1 gives personalize 0, and any other non-null value gives 1, e.g. 0
        // gives 1. When it is null, the value set by buildDeviceInfo stays.
        if (requestOptions != null && requestOptions.getNonPersonalizedAd() != null) {
            deviceInfo.setPersonalize(requestOptions.getNonPersonalizedAd() == 1 ? 0 : 1);
        }
        queryAdInfoRequest.setDeviceInfo(deviceInfo);
        queryAdInfoRequest.setNetworkInfo(DeviceInfoUtils.buildNetworkInfo(context));
        // needCreativeParam is left unset when the config has no request options.
        if (requestOptions != null) {
            queryAdInfoRequest.setNeedCreativeParam(requestOptions.getNeedCreativeParam());
        }
        return queryAdInfoRequest;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which goes to the listener:
     * context, config and non-empty slots with code 1, consent with 6, network with 2. A null
     * listener only logs and returns false, since there is nothing to notify. Returns true only
     * when every check passes.
     */
    private boolean checkPreconditions(final Context context, final MediaAdRequestConfig requestConfig,
                                       final AdRequestParams[] adRequestParamArray, final AdLoadListener listener) {
        if (listener == null) {
            Logger.d(TAG, "load failed, listener is null");
            return false;
        }
        if (context == null) {
            Logger.d(TAG, "load failed, context is null");
            listener.onFailure(new ImException("context is null!", 1));
            return false;
        }
        if (requestConfig == null) {
            Logger.d(TAG, "load failed, params is null");
            listener.onFailure(new ImException("ad params is null!", 1));
            return false;
        }
        if (adRequestParamArray == null || adRequestParamArray.length == 0) {
            Logger.d(TAG, "load failed, adSlots is null");
            listener.onFailure(new ImException("ad slots is null or empty!", 1));
            return false;
        }
        // Consent counts as missing when the service cannot be found, not only when the user has
        // declined.
        ProtocolService service = ComponentLoader.getService("CommerceAds", ProtocolService.class);
        boolean enable = service != null && service.isUserProtocolEnable();
        if (!enable) {
            Logger.d(TAG, "load failed, user not agree protocol!");
            listener.onFailure(new ImException("user not agree protocol!", 6));
            return false;
        }
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            Logger.d(TAG, "load failed, no available network, fail to load ad!");
            listener.onFailure(new ImException("no available network, fail to load ad!", 2));
            // The network failure is the only one also sent to analytics, under the first slot's
            // id.
            reportError(adRequestParamArray[0], 1);
            return false;
        }
        return true;
    }

    /**
     * Returns Void so it can be passed as a callable to TaskUtils.callInBackground.
     */
    private Void loadDefault(final MediaAdRequestConfig requestConfig, final Context context,
                             final AdRequestParams[] adRequestParamArray, final AdLoadListener listener) throws Exception {
        // On a failure to build the parameter string, the listener gets code 0 and no server
        // request is made. Returns null because the callable needs a value.
        String distReq;
        try {
            distReq = AdContentRequestFactory.getAdRequestParameters(context, 4,
                    HiAdOptionsConverter.convert(requestConfig.getRequestOptions()));
        } catch (Exception e) {
            Logger.e(TAG, "build request parameters failed, " + e.getMessage(), e);
            listener.onFailure(new ImException(e.getMessage(), ERROR_LOAD_FAILED));
            return null;
        }
        requestFromServer(context, requestConfig, adRequestParamArray, distReq, listener);
        return null;
    }

    /**
     * Same flow as loadDefault, but passes the template-enabling ApiReqParam to the parameter
     * factory.
     */
    private Void loadWithParam(final MediaAdRequestConfig requestConfig, final Context context, final ApiReqParam param,
                               final AdRequestParams[] adRequestParamArray, final AdLoadListener listener) throws Exception {
        String distReq;
        try {
            distReq = AdContentRequestFactory.getAdRequestParameters(context, 4,
                    HiAdOptionsConverter.convert(requestConfig.getRequestOptions()), param);
        } catch (Exception e) {
            Logger.e(TAG, "build request parameters failed, " + e.getMessage(), e);
            listener.onFailure(new ImException(e.getMessage(), ERROR_LOAD_FAILED));
            return null;
        }
        requestFromServer(context, requestConfig, adRequestParamArray, distReq, listener);
        return null;
    }

    /**
     * Blocks the background thread for up to 10 seconds. A timeout, or any exception from the
     * await or from handleResponse, including one thrown by onResponse, reaches the listener with
     * code 0.
     */
    private void requestFromServer(final Context context, final MediaAdRequestConfig requestConfig,
                                   final AdRequestParams[] adRequestParamArray, String distReq, final AdLoadListener listener) {
        QueryAdInfoRequest queryAdInfoRequest = buildRequest(context, requestConfig, adRequestParamArray, distReq);
        Logger.i(TAG, "load data from server, request: " + queryAdInfoRequest);
        Task<QueryAdInfoResponse> queryAdInfoRequestTask = ReportHttpClient.sendRequest(queryAdInfoRequest,
                QueryAdInfoResponse.class, true);
        try {
            QueryAdInfoResponse queryAdInfoResponse = TaskUtils.await(queryAdInfoRequestTask, 10L, TimeUnit.SECONDS);
            Logger.i(TAG, "load data from server, response: " + queryAdInfoResponse);
            handleResponse(context, listener, queryAdInfoResponse);
        } catch (Exception e) {
            Logger.e(TAG, "load data failed, " + e.getMessage(), e);
            listener.onFailure(new ImException(e.getMessage(), ERROR_LOAD_FAILED));
        }
    }

    /**
     * A null or unsuccessful reply gives code 3. On success this class does not call the listener;
     * the subclass takes over.
     */
    private void handleResponse(Context context, final AdLoadListener listener, QueryAdInfoResponse queryAdInfoResponse) {
        if (queryAdInfoResponse == null || !queryAdInfoResponse.isSuccess()) {
            listener.onFailure(new ImException("response is null or response failed!", 3));
        } else {
            onResponse(queryAdInfoResponse, context);
        }
    }

    private static final int ERROR_UNUSED_ONE = 1;

    private static final int ERROR_NOT_SUPPORTED = 1;

    /**
     * Sends one analytics record to two reports. A null slot param gives an empty slot id, and
     * errorCode is stored as text, e.g. 1 becomes error reason "1".
     */
    private void reportError(AdRequestParams adRequestParam, int errorCode) {
        String slotId = adRequestParam != null ? adRequestParam.getSlotId() : "";
        AnalyticsParams analyticsParams = new AnalyticsParams.Builder().setResult(ERROR_NOT_SUPPORTED).setSlotId(
                slotId).setAdId(AD_ID_DEFAULT).setDspType("").setErrorReason(String.valueOf(errorCode)).build();
        AnalyticsReporter.reportMaintLoadAdInfo(analyticsParams);
        AnalyticsReporter.reportLoadAd(analyticsParams);
    }

    /**
     * 根据{@link MediaAdRequestConfig} 加载广告
     * Load ads according to {@link MediaAdRequestConfig}
     *
     * @param context         context
     * @param requestConfig   请求配置 Request configuration
     * @param adRequestParamArray 需要加载的广告位参数 Parameters of the ad slots to load
     * @param listener        结果回调 Callback for results
     */
    public void requestAds(final Context context, final MediaAdRequestConfig requestConfig,
                      final AdRequestParams[] adRequestParamArray, final AdLoadListener listener) {
        boolean pass = checkPreconditions(context, requestConfig, adRequestParamArray, listener);
        if (!pass) {
            return;
        }
        // A config without template settings uses the builder defaults, and their template-ad flag
        // decides which path runs.
        TemplateAdConfig templateAdConfig = requestConfig.getTemplateAdConfig();
        if (templateAdConfig == null) {
            templateAdConfig = new TemplateAdConfig.Builder().build();
        }
        if (!templateAdConfig.getSupportTemplateAd()) {
            TaskUtils.callInBackground(() -> loadDefault(requestConfig, context, adRequestParamArray, listener));
            return;
        }

        ApiReqParam apiReqParam = new ApiReqParam.Builder().setSupportTptAd(true).build();

        // The UI mode and video autoplay setting go to the HiAd instance on the calling thread,
        // before the background load starts.
        HiAd.getInstance(context).notifyUiModeChange(templateAdConfig.getUiMode());
        HiAd.getInstance(context).setVideoAutoPlayNet(templateAdConfig.getAutoPlay());
        TaskUtils.callInBackground(() -> loadWithParam(requestConfig, context, apiReqParam, adRequestParamArray,
                listener));
    }

    /**
     * Runs on the background thread with a reply that has already passed the success check.
     */
    protected abstract void onResponse(QueryAdInfoResponse queryAdInfoResponse, Context context);

    /**
     * Receives only failures; results are delivered through onResponse instead.
     */
    public interface AdLoadListener {
        /**
         * 失败回调
         *
         * @param e 异常 error
         */
        void onFailure(ImException e);
    }
}
