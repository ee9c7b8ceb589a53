/*
 * Routes ad clicks to app reservation, download and launch. init loads a game component and stores
 * it in a field. reserveApp, both observer methods and openApp all check that field and refuse
 * with a log (and a failure code where they return one) until init has stored a non-null
 * component. openWithAgd connects a fresh AGD client per call and, once connected, either follows
 * a click deeplink or starts a download task. openApp picks one route (browser URL, deeplink, GEP
 * open or launcher intent) from install state and click data, then marks any failure on the event
 * report and sends it. Every activity start goes through addNewTaskFlag and then ActivityLauncher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.IGameComponentLite;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.LiteInitParams;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame.OpenGameParams;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.IImReserveClient.IImReserveStatusObserver;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.ReserveParams;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告推广类
 */
@ServiceImpl(uri = AppReserveBridge.class)
@RuntimeTypeMarker
public class PromotionImpl implements AppReserveBridge {
    private static final String PROMOTION_TAG = "ImPromotionImpl";

    private static final String BROWSER_URL_PREFIX = "browser://com.huawei.browser?url=";

    private static final String FAST_APP_SCHEME = "hwfastapp://";

    /**
     * dspType value for which openApp launches the installed app through its launcher intent
     * without going through the game component.
     */
    private static final int DSP_TYPE_APP = 1;

    // 华为GEP
    private static final int DSP_TYPE_GEP_2 = 2;
    private static final int DSP_TYPE_GEP_3 = 3;
    private static final int DSP_TYPE_GEP_4 = 4;

    /**
     * Set by init and null if loading failed; reserveApp, openApp and the observer methods check
     * it before each use.
     */
    private IGameComponentLite gameComponentLite;

    /**
     * Maps each caller observer to the wrapper registered with the reserve client, so removal can
     * hand back the very same wrapper instance.
     */
    private final Map<ReserveStatusObserver, IImReserveStatusObserver> reserveObservers = new ConcurrentHashMap<>();

    /**
     * Holds the client built by the latest openWithAgd call; each call overwrites it.
     */
    private AgdApiClient apiClient;

    /**
     * A null component reports onFail(-1) and returns. An error thrown while loading or
     * initializing is only logged, and execution falls through to onSuccess. So the callback alone
     * does not show whether the component is usable, and later methods check the field instead.
     */
    @Override
    public void init(Context context, InitConfig config, CompletionCallback callback) {
        try {
            // GEP Support
            gameComponentLite = ComponentLoader.load(
                    "GameComponentLite", IGameComponentLite.class);
            if (gameComponentLite == null) {
                Logger.d(PROMOTION_TAG, "initComponent error, iGameComponentLite is null!");
                if (callback != null) {
                    callback.onFail(-1, "iGameComponentLite is null!");
                }
                return;
            }
            LiteInitParams.builder().build();
            LiteInitParams params = LiteInitParams.builder().setContext(context)
                    .setDebug(DebugUtil.isDebug()).build();
            gameComponentLite.initGameComponentLite(params);

        } catch (NoClassDefFoundError e) {
            Logger.d(PROMOTION_TAG, "initComponent error:" + e.getMessage());
        } catch (Exception e) {
            Logger.d(PROMOTION_TAG, "component init error,msg=" + e.getMessage());
        }

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * A package counts as installed only if the package manager finds it. NameNotFoundException,
     * any runtime failure from the lookup, a null context or an empty name all yield false.
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            AppLog.logger.e(PROMOTION_TAG, "context or packageName is null");
            return false;
        }
        try {
            context.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            AppLog.logger.e(PROMOTION_TAG, "isAppInstall: uninstall apk");
            return false;
        }
    }

    /**
     * Returns at once, and the outcome arrives through callback. onConnectResult gets null on
     * suspension or the ConnectionResult on failure, and onTaskResult fires only for a non-zero
     * download status. A successful download start, a deeplink open or a missing AGD class produce
     * no callback.
     */
    @Override
    public void openWithAgd(Context context, AgdOpenParams params, OpenAgdCallback callback) {
        AppLog.logger.i(PROMOTION_TAG, "openWithAgd");
        try {
            // Each call builds and connects a new client and replaces the stored one. onConnected
            // uses the client built by the same call and disconnects it once its work is done.
            AgdApiClient[] client = new AgdApiClient[1];
            client[0] = new AgdApiClient.Builder(context)
                    .addConnectionCallbacks(new AgdApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {
                            AppLog.logger.i(PROMOTION_TAG, "AgdApi client onConnected");
                            StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
                            // A click deeplink takes priority: it is opened with no package
                            // restriction, and the download request built above is never sent.
                            if (params.isOpenByClickDeeplink()) {
                                AppLog.logger.i(PROMOTION_TAG,
                                        "agdOpen clickDeeplink: " + params.getClickDeeplink());
                                startDeepLink(context, "", params.getClickDeeplink());
                                client[0].disconnect();
                                return;
                            }
                            // Download params are optional, while package name and install type
                            // are set on every request sent.
                            if (params.isOpenByDownloadParam()) {
                                request.setDownloadParams(params.getDownloadParams());
                                AppLog.logger.i(PROMOTION_TAG,
                                        "agdOpen downloadParam: " + params.getDownloadParams());
                            }
                            request.setPackageName(params.getPackageName());
                            AppLog.logger.i(PROMOTION_TAG,
                                    "agdOpen pkgName: " + params.getPackageName());
                            request.setInstallType(params.getInstallType());
                            AppLog.logger.i(PROMOTION_TAG,
                                    "start startDownloadTaskV2: " + request.getInstallType());
                            // Disconnecting inside the result callback keeps the connection open
                            // until the download task has answered.
                            AgdApi.startDownloadTaskV2(client[0], request).setResultCallback(
                                    status -> {
                                        reportOpenResult(callback, status);
                                        client[0].disconnect();
                                    });
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            AppLog.logger.i(PROMOTION_TAG,
                                    "AgdApi client onConnectionSuspended cause: " + cause);
                            // Suspension is passed as a null result, unlike a failure, which
                            // carries the ConnectionResult.
                            if (callback != null) {
                                callback.onConnectResult(null);
                            }
                        }

                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            AppLog.logger.i(PROMOTION_TAG,
                                    "AgdApi client onConnectionFailed code: "
                                            + result.getStatusCode());
                            if (callback != null) {
                                callback.onConnectResult(result);
                            }
                        }
                    })
                    .build();
            // The field is replaced before connecting; a previous call's client stays reachable
            // only through its own callbacks' array.
            apiClient = client[0];
            apiClient.connect();
        } catch (NoClassDefFoundError e) {
            AppLog.logger.i(PROMOTION_TAG, "Init agd sdk Exception: agd not found");
        } catch (Exception e) {
            AppLog.logger.i(PROMOTION_TAG, "open with agd sdk Exception:" + e.getMessage());
        }
    }

    /**
     * Status code 0 is only logged; any other code, for example 3, is forwarded to onTaskResult
     * when a callback exists.
     */
    private static void reportOpenResult(OpenAgdCallback callback, Status status) {
        AppLog.logger.i(PROMOTION_TAG, "AgdApi open onResult:" + status.getStatusCode());
        if (status.getStatusCode() != 0 && callback != null) {
            callback.onTaskResult(status);
        }
    }

    /**
     * Null context, null params or a missing component answer with onResult(null, 1006) right
     * away. Otherwise the result comes asynchronously through onReserveResult.
     */
    @Override
    public void reserveApp(Context context, AppReserveParams params, AdEventReport reportParams,
            ReserveResultCallback callback) {
        AppLog.logger.i(PROMOTION_TAG, "reserveApp");
        if (context == null) {
            AppLog.logger.e(PROMOTION_TAG, "Context is NULL");
            callback.onResult(null, 1006);
            return;
        }
        if (params == null) {
            AppLog.logger.e(PROMOTION_TAG, "ReserveParams is NULL");
            callback.onResult(null, 1006);
            return;
        }
        if (gameComponentLite == null) {
            AppLog.logger.e(PROMOTION_TAG, "iGameComponentLite is NULL");
            callback.onResult(null, 1006);
            return;
        }

        // Shared by the result lambda and the catch block, so the caller gets at most one result
        // even if the reserve call throws after it has already answered.
        AtomicBoolean isCalled = new AtomicBoolean(false);

        try {
            ReserveParams.Builder builder = new ReserveParams.Builder();
            builder.setReferrer(params.getReferrer());
            builder.setPackageName(params.getPackageName());
            builder.setDownloadParams(params.getDownloadParams());
            builder.setInstallType(params.getInstallType());
            AppLog.logger.i(PROMOTION_TAG,
                    "reserveApp install type: " + params.getInstallType());
            gameComponentLite.getReserveClient()
                    .reserveApp(context, builder.build(),
                            (pkgName, errorCode) -> onReserveResult(isCalled, callback,
                                    reportParams, params, pkgName, errorCode));
        } catch (Throwable e) {
            AppLog.logger.e(PROMOTION_TAG, "reserveApp exception:" + e.getMessage());
            if (!isCalled.get() && callback != null) {
                callback.onResult(null, 1006);
                isCalled.set(true);
            }
        }
    }

    /**
     * Forwards only the first result to the caller. If a report is supplied, any errorCode other
     * than 10000 sets its error code to 1, and the report is sent on every invocation, success or
     * not.
     */
    private void onReserveResult(AtomicBoolean isCalled, ReserveResultCallback callback,
            AdEventReport reportParams, AppReserveParams params, String pkgName, int errorCode) {
        AppLog.logger.i(PROMOTION_TAG, "reserveApp result: " + errorCode);
        if (!isCalled.get()) {
            if (callback != null) {
                callback.onResult(pkgName, errorCode);
                isCalled.set(true);
            }
        }
        if (reportParams != null) {
            if (errorCode != 10000) {
                AppLog.logger.e(PROMOTION_TAG, String.format(Locale.ENGLISH,
                        "reserveApp failed. package name [%s], download params [%s], error code [%d]",
                        params.getPackageName(), params.getDownloadParams(), errorCode));
                reportParams.setErrorCode(1);
            }
            reportMedia(reportParams);
        }
    }

    @Override
    public void addReserveStatusObserver(ReserveStatusObserver observer) {
        if (gameComponentLite == null) {
            AppLog.logger.e(PROMOTION_TAG, "addReserveStatusObserver iGameComponentLite is NULL");
            return;
        }
        // computeIfAbsent creates the wrapper once per observer, so adding the same observer twice
        // reuses the existing wrapper instead of creating a second one.
        gameComponentLite.getReserveClient()
                .addReserveStatusObserver(reserveObservers.computeIfAbsent(observer, o -> o::onStatusChange));
    }

    @Override
    public void removeReserveStatusObserver(ReserveStatusObserver observer) {
        if (gameComponentLite == null) {
            AppLog.logger.e(PROMOTION_TAG,
                    "removeReserveStatusObserver iGameComponentLite is NULL");
            return;
        }
        // The wrapper is taken out of the map and passed on, so the reserve client gets the exact
        // instance it received in addReserveStatusObserver.
        gameComponentLite.getReserveClient()
                .removeReserveStatusObserver(reserveObservers.remove(observer));
    }

    /**
     * Returns 0 on success, 1004 when a start attempt fails, and 1001 for missing input, a missing
     * component or when no route applies. Any non-zero result sets error code 1 on the report
     * before it is sent. The early 1001 returns send no report.
     */
    @Override
    public int openApp(Context context, AdClickInfo clickInfo, AdEventReport reportParams) {
        AppLog.logger.i(PROMOTION_TAG, "openApp");
        if (context == null) {
            AppLog.logger.e(PROMOTION_TAG, "Context is NULL");
            return 1001;
        }
        if (clickInfo == null) {
            AppLog.logger.e(PROMOTION_TAG, "OpenParams is NULL");
            return 1001;
        }
        if (reportParams == null) {
            AppLog.logger.e(PROMOTION_TAG, "ReportParams is NULL");
            return 1001;
        }
        if (clickInfo.getPackageName() == null) {
            AppLog.logger.e(PROMOTION_TAG, "PackageName is NULL");
            return 1001;
        }
        if (gameComponentLite == null) {
            AppLog.logger.e(PROMOTION_TAG, "openApp iGameComponentLite is NULL");
            return 1001;
        }

        String pkgName = clickInfo.getPackageName();
        // stays 1001 when no way to open the app is found
        int result = 1001;
        // Not installed: a non-empty wap URL goes to the browser, and otherwise the click deeplink
        // opens with no package restriction. A failed browser start gives 1004 without trying the
        // deeplink.
        if (!isAppInstalled(context, pkgName)) {
            String url = clickInfo.getAdWapUrl();
            if (!TextUtils.isEmpty(url)) {
                if (!openBrowser(context, url)) {
                    AppLog.logger.e(PROMOTION_TAG, "startActivity ActivityNotFoundException");
                    result = 1004;
                } else {
                    result = 0;
                }
            } else {
                String clickDeeplink = clickInfo.getClickDeepLink();
                if (TextUtils.isEmpty(clickDeeplink)) {
                    AppLog.logger.e(PROMOTION_TAG, "clickDeepLink is NULL");
                } else if (!startDeepLink(context, "", clickDeeplink)) {
                    AppLog.logger.e(PROMOTION_TAG, "startActivity ActivityNotFoundException");
                    result = 1004;
                } else {
                    result = 0;
                }
            }
        } else {
            // Installed: the ad deeplink is limited to this package, and if that start fails the
            // launcher intent is tried instead.
            String deeplink = clickInfo.getAdDeepLink();
            if (!TextUtils.isEmpty(deeplink)) {
                if (!startDeepLink(context, pkgName, deeplink)) {
                    AppLog.logger.e(PROMOTION_TAG, "startActivity adDeepLink fail");
                    result = launchApp(context, clickInfo, reportParams);
                } else {
                    result = 0;
                }
            } else {
                // Without an ad deeplink the DSP type decides the route; a type other than 1 to 4
                // leaves result at 1001.
                int dspType = clickInfo.getDspType();
                AppLog.logger.i(PROMOTION_TAG, "dspType:" + dspType);
                if (dspType == DSP_TYPE_APP) {
                    result = launchApp(context, clickInfo, reportParams);
                } else if (dspType == DSP_TYPE_GEP_2 || dspType == DSP_TYPE_GEP_3
                        || dspType == DSP_TYPE_GEP_4) {
                    // Starts at -1 so an exception from the game component also leads to the
                    // launcher fallback. Example: dspType 3 and openGame throws, so resultCode
                    // stays -1, launchApp runs, and its 0 or 1004 becomes the result.
                    int resultCode = -1;
                    try {
                        OpenGameParams.Builder builder = new OpenGameParams.Builder();
                        builder.setGepCode(clickInfo.getGepCode());
                        builder.setGameAppId(clickInfo.getAppId());
                        builder.setGamePkgName(pkgName);

                        resultCode = gameComponentLite.getOpenGameClient().openGame(context,
                                builder.build());
                    } catch (Throwable e) {
                        AppLog.logger.i(PROMOTION_TAG, "GEP open exception:" + e.getMessage());
                    }
                    AppLog.logger.i(PROMOTION_TAG, "GEP resultCode:" + resultCode);
                    if (resultCode != 0) {
                        result = launchApp(context, clickInfo, reportParams);
                    } else {
                        result = 0;
                    }
                } else {
                    AppLog.logger.e(PROMOTION_TAG, "dspType is not exist");
                }
            }
        }
        if (result != 0) {
            reportParams.setErrorCode(1);
        }
        reportMedia(reportParams);
        return result;
    }

    /**
     * Returns 1004 when the package has no launcher activity (getLaunchIntentForPackage gives
     * null) or when ActivityLauncher reports no start; otherwise 0.
     */
    private int launchApp(Context context, AdClickInfo clickInfo, AdEventReport reportParams) {
        int result = 0;
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(clickInfo.getPackageName());
        if (intent == null) {
            AppLog.logger.e(PROMOTION_TAG, "launchIntentForPackage is NULL");
            result = 1004;
        } else {
            intent = addNewTaskFlag(context, intent);
            SafeIntent newIntent = new SafeIntent(intent);
            boolean started = ActivityLauncher.launch(context, newIntent);
            if (!started) {
                AppLog.logger.e(PROMOTION_TAG, "startActivity ActivityNotFoundException");
                result = 1004;
            }
        }
        return result;
    }

    /**
     * An ACTION_VIEW intent lets the system pick whichever app handles the URL scheme. Returns
     * false for an empty URL or when the launch does not start.
     */
    @Override
    public boolean openBrowser(Context context, String url) {
        AppLog.logger.i(PROMOTION_TAG, "openBrowser");
        if (TextUtils.isEmpty(url)) {
            AppLog.logger.e(PROMOTION_TAG, "uri is null");
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent = addNewTaskFlag(context, intent);
        SafeIntent newIntent = new SafeIntent(intent);
        return ActivityLauncher.launch(context, newIntent);
    }

    /**
     * Works like openBrowser, except the intent goes to ActivityLauncher without the SafeIntent
     * wrapper.
     */
    @Override
    public boolean openFastApp(Context context, String fastAppLink) {
        AppLog.logger.i(PROMOTION_TAG, "openFastApp");
        if (TextUtils.isEmpty(fastAppLink)) {
            AppLog.logger.e(PROMOTION_TAG, "link is null");
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fastAppLink));
        intent = addNewTaskFlag(context, intent);
        return ActivityLauncher.launch(context, intent);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context, such as an application or service context. An Activity context starts it in its own
     * task, so the flag is left off.
     */
    private Intent addNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * An empty pkgName leaves the intent unbound, so any app handling the URI can open it. A
     * non-empty one limits resolution to that package, so the launch fails if that app cannot
     * handle the link.
     */
    private boolean startDeepLink(Context context, String pkgName, String deeplink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent = addNewTaskFlag(context, intent);
        SafeIntent safeIntent = new SafeIntent(intent);
        if (!TextUtils.isEmpty(pkgName)) {
            safeIntent.setPackage(pkgName);
        }
        return ActivityLauncher.launch(context, safeIntent);
    }

    /**
     * Single path through which openApp and onReserveResult send their event reports.
     */
    private void reportMedia(AdEventReport reportEvent) {
        ReportUtil.mediaReport(reportEvent);
    }
}
