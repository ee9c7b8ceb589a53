/*
 * Exposes the native ad service by delegating to two modules looked up through ServiceManager:
 * "CommerceAds" for protocol state and the first init step, and "CommercePromotion" for opening
 * and reserving apps. Initialization runs in two stages: the protocol service's init must succeed,
 * and then the promotion bridge's init completes the returned task. The context stored by init is
 * shared by open and reserve, so those calls expect init to have run first.
 */
package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.api.exception.ImException;

@ApiDefine(uri = NativeAdService.class)
@Singleton
public class ImNativeAdClient implements NativeAdService {
    private static final String TAG = "ImNativeClient";

    /**
     * Set at the start of init, before either stage finishes; it stays null if init was never
     * called.
     */
    private Context context;

    public ImNativeAdClient() {
    }

    @Override
    public Task<Void> init(Context context, String testId) {
        return init(context, testId, false);
    }

    @Override
    public Task<Void> init(Context context, String testId, boolean debug) {
        ModuleTagLogger logger = LogHolder.instance;
        logger.i("ImNativeClient", "init");
        this.context = context;
        TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
        ProtocolService protocolService = ServiceManager.getInstance().lookup("CommerceAds").create(ProtocolService.class);
        ImNativeAdClient self = this;
        // Success moves on to the promotion stage. Failure completes the task with the protocol
        // service's exception, and the promotion stage is never started.
        protocolService.init(context, testId).addOnSuccessListener((v) -> self.onAdsInitialized(context, taskSource, (Void) v)).addOnFailureListener((e) -> {
            failInit(taskSource, e);
        });
        // Returned at once; it completes only when a failure listener or the promotion callback
        // sets a result or an exception.
        return taskSource.getTask();
    }

    private void onAdsInitialized(Context context, TaskCompletionSource<Void> taskSource, Void unused) {
        initCommercePromotion(context, taskSource);
        // The context holder is set after the promotion init call has been issued, not after that
        // call completes.
        ContextHolder.getInstance().setContext(context);
    }

    private static void failInit(TaskCompletionSource<Void> taskSource, Exception e) {
        taskSource.setException(e);
    }

    private void initCommercePromotion(Context context, TaskCompletionSource<Void> taskSource) {
        AppReserveBridge promotionBridge = ServiceManager.getInstance().lookup("CommercePromotion").create(AppReserveBridge.class);
        InitConfig config = new InitConfig();
        AppReserveBridge.CompletionCallback callback = new AppReserveBridge.CompletionCallback() {
            @Override
            public void onFail(int statusCode, String statusDesc) {
                // A promotion failure surfaces as an ImException carrying the bridge's description
                // and status code.
                taskSource.setException(new ImException(statusDesc, statusCode));
            }

            @Override
            public void onSuccess() {
                taskSource.setResult((Void) null);
            }
        };
        promotionBridge.init(context, config, callback);
    }

    @Override
    public Task<Void> init(Context context) {
        // Overloads without a test id pass a null test id on to the fuller init.
        return init(context, (String) null);
    }

    @Override
    public Task<Void> init(Context context, boolean debug) {
        return init(context, (String) null, debug);
    }

    @Override
    public AdTaskLoader getNativeAdLoader() {
        // Returns null instead of a loader while the protocol service reports that init has not
        // succeeded, so callers must check the result.
        if (!ServiceManager.getInstance().lookup("CommerceAds").create(ProtocolService.class).isInitSuccess()) {
            LogHolder.instance.e(TAG, "getNativeAdLoader error, please init first!");
            return null;
        }
        return new NativeAdLoaderImpl();
    }

    @Override
    public boolean isEnableCardClick() {
        return ContextHolder.getInstance().isEnableCardClick();
    }

    @Override
    public boolean isUserProtocolEnable() {
        return ServiceManager.getInstance().lookup("CommerceAds").create(ProtocolService.class).isUserProtocolEnable();
    }

    @Override
    public int open(NativeAd nativeAd) {
        ModuleTagLogger logger = LogHolder.instance;
        logger.i(TAG, "start open");
        // Every rejected input returns 1001; otherwise the result is whatever openApp returns.
        int errorCode = 1001;
        if (nativeAd == null) {
            logger.e(TAG, "ImNativeAd is null");
            return errorCode;
        }

        if (nativeAd.getAppInfo() == null) {
            logger.e(TAG, "AppInfo is null");
            return errorCode;
        }

        AppReserveBridge bridge = ServiceManager.getInstance().lookup("CommercePromotion").create(AppReserveBridge.class);
        AdClickInfo openParams = ParamsUtil.buildAdClickInfo(nativeAd);
        if (openParams == null) {
            logger.e(TAG, "create openParams fail");
            return errorCode;
        }

        // Open passes 5 here, where reserve passes 3 for its click event report.
        AdEventReport reportParams = ParamsUtil.buildEventTrack(nativeAd, "click", 5);
        if (reportParams == null) {
            logger.e(TAG, "create reportParams fail");
            return errorCode;
        }

        int code = bridge.openApp(this.context, openParams, reportParams);
        return code;
    }

    @Override
    public void reserve(NativeAd nativeAd, ReserveRequest reserveRequest, AppReserveBridge.ReserveResultCallback resultListener) {
        ModuleTagLogger logger = LogHolder.instance;
        logger.i(TAG, "start reserve");
        // Without a listener nothing can be reported, so the call only logs and returns. Every
        // later failure reports a null result with code 1001.
        if (resultListener == null) {
            logger.e(TAG, "ResultListener is null");
            return;
        }

        if (nativeAd == null) {
            logger.e(TAG, "ImNativeAd is null");
            resultListener.onResult(null, 1001);
            return;
        }

        if (reserveRequest == null) {
            logger.e(TAG, "ReserveExtra is null");
            resultListener.onResult(null, 1001);
            return;
        }

        if (nativeAd.getAppInfo() == null) {
            logger.e(TAG, "AppInfo is null");
            resultListener.onResult(null, 1001);
            return;
        }

        AppReserveParams reserveParams = ParamsUtil.buildAppDownloadParams(nativeAd);
        if (reserveParams == null) {
            logger.e(TAG, "create reserveParams fail");
            resultListener.onResult(null, 1001);
            return;
        }

        // Copies the request's install type onto the parameters before reserving.
        reserveParams.setInstallType(reserveRequest.getInstallType());
        AdEventReport reportParams = ParamsUtil.buildEventTrack(nativeAd, "click", 3);
        if (reportParams == null) {
            logger.e(TAG, "create reportParams fail");
            resultListener.onResult(null, 1001);
            return;
        }

        // The bridge is looked up again here rather than reused, and the call passes the context
        // stored by init.
        ServiceManager.getInstance().lookup("CommercePromotion").create(AppReserveBridge.class).reserveApp(this.context, reserveParams, reportParams, resultListener);
    }

    @Override
    public void setUserProtocolStatus(Context context, boolean status) {
        ServiceManager.getInstance().lookup("CommerceAds").create(ProtocolService.class).setUserProtocolStatus(context, status);
    }
}
