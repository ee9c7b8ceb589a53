/*
 * Implements IGameComponentLite, registered through ModuleRegistration, and sets up the shared
 * context, SDK logging, HiAnalytics reporting and a promotion WebView bridge.
 * initGameComponentLite stores the context in ContextHolder, which the request tasks read to start
 * activities and show toasts. initPromotionWebView exposes HiSpaceObject to page JavaScript. It
 * then queues a status query whose per-package results reach AppStatusNotifier, and queues
 * registration of the download callback. The reserve and open-game clients are returned as shared
 * instances.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.IGameComponentLite;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.LiteInitParams;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame.IOpenGameClient;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.IImReserveClient;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.web.HiSpaceObject;

import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.AppStatusNotifier;
import unnamed.BiReporter;
import unnamed.ContextHolder;
import unnamed.GepSdk;
import unnamed.HiAnalyticsUtil;
import unnamed.InitConfigFactory;
import unnamed.ModuleRegistration;
import unnamed.PromotionLifecycleCallbacks;
import unnamed.RequestTaskManager;
import unnamed.ReserveClientImpl;
import unnamed.RuntimeTypeMarker;
import unnamed.TokenHolder;

@ModuleRegistration(uri = IGameComponentLite.class)
@RuntimeTypeMarker
public class GameComponentLiteImpl implements IGameComponentLite {
    /**
     * Static, so the anonymous listener below can forward every task status it receives,
     * unchanged, to the shared notifier.
     */
    private static void reportStatus(String key, int appStatusType, int status, int progress) {
        AppStatusNotifier.getInstance().onStatusChanged(key, appStatusType, status, progress);
    }

    @Override
    public IImReserveClient getReserveClient() {
        return ReserveClientImpl.getInstance();
    }

    @Override
    public IOpenGameClient getOpenGameClient() {
        return OpenGameImpl.instance;
    }

    @Override
    public void initGameComponentLite(LiteInitParams liteInitParams) {
        // A null params or a null context ends the call with a warning, before ContextHolder or
        // GepSdk is touched.
        if (liteInitParams == null) {
            Log.w("ImPromotionClientImpl", "initGameComponentLite: params is null");
            return;
        }
        Context context = liteInitParams.getContext();
        if (context == null) {
            Log.w("ImPromotionClientImpl", "initGameComponentLite: context is null");
            return;
        }
        ContextHolder.init(context);
        // The tag prefix comes from the caller, and logging is switched on or off only after
        // GepSdk.init.
        GepSdk.init(InitConfigFactory.create(context), liteInitParams.getTagPrefix());
        GepSdk.setLogEnabled(liteInitParams.isDebug());
    }

    @Override
    public void initHiAnalytics(LiteInitParams liteInitParams) {
        String message;
        if (liteInitParams == null) {
            message = "init HASDK failed, params is null";
        } else {
            Context context = liteInitParams.getContext();
            if (context == null) {
                message = "init HASDK failed, context is null";
            } else {
                // The host package is recorded even when the HA url check below fails.
                BiReporter.setHostPackage(context.getPackageName());
                // HiAnalytics is initialised only with a non-empty url. Otherwise control falls
                // through to the shared warning.
                if (!TextUtils.isEmpty(liteInitParams.getHAUrl())) {
                    HiAnalyticsUtil.init(liteInitParams);
                    return;
                }
                message = "init HASDK failed, HA url is null.";
            }
        }
        Log.w("ImPromotionClientImpl", message);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void initPromotionWebView(WebView webView, Map<String, String> map) {
        if (webView == null || map == null) {
            Log.w("ImPromotionClientImpl", "initPromotionWebView: webView is null or promotionMap is null");
            return;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the page to call the object registered under the name
        // "HiSpaceObject".
        settings.setJavaScriptEnabled(true);
        HiSpaceObject hiSpaceObject = new HiSpaceObject(map);
        // The bridge gets the WebView's own context rather than the one held by ContextHolder.
        hiSpaceObject.setContext(webView.getContext());
        webView.addJavascriptInterface(hiSpaceObject, "HiSpaceObject");
        // The query reports one callback per package key, and each is forwarded through
        // reportStatus.
        RequestTaskManager.getInstance().addTask(new QueryAppStatusRequestTask(new QueryAppStatusRequestTask.TaskStatusListener() {
            @Override
            public final void onTaskStatusChanged(String key, int appStatusType, int status, int progress) {
                GameComponentLiteImpl.reportStatus(key, appStatusType, status, progress);
            }
        }));
        // This is queued after the status query through the same manager, using the same shared
        // callback stub as DownloadCallbackRequestTask.
        RequestTaskManager.getInstance().addTask(new DownloadCallbackRequestTask(DownloadCallbackRequestTask.CallbackAction.REGISTER));
        // Lifecycle callbacks are added only when an Activity can be found from the WebView;
        // otherwise this step is skipped silently.
        Activity activity = ActivityUtils.findActivity(webView);
        if (activity != null) {
            activity.registerActivityLifecycleCallbacks(new PromotionLifecycleCallbacks());
        }
    }

    @Override
    public void setMediaParam(String mediaParam) {
        // The media parameter is kept in the TokenHolder singleton rather than in this object.
        TokenHolder.getInstance().setValue(mediaParam);
    }
}
