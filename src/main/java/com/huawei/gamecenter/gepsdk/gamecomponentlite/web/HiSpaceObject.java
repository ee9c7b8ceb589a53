/*
 * Bridge whose @JavascriptInterface methods let a web page query and control app packages.
 * Download, pause, resume and cancel each become a DownloadRequestTask queued on
 * RequestTaskManager; download first attaches any PromotionParam stored for the package by
 * setParamHashMap. Status and install queries answer synchronously, and launchApp opens a package
 * by deep link or by its launcher intent. Methods that need a context read it from a weak
 * reference set by setContext, except getAppStatus, which checks AppContextHolder instead.
 * Failures are logged, and most are reported to BiReporter with a numeric reason under an event id
 * per method.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.DownloadRequestTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.AppStatusProvider;
import unnamed.BiReporter;
import unnamed.RequestTaskManager;
import unnamed.PackageUtils;
import unnamed.PromotionParam;
import unnamed.TokenHolder;

public class HiSpaceObject {
    private static final String TAG = "HiSpaceObject";

    /**
     * Returned by getAppStatus when it cannot ask AppStatusProvider.
     */
    private static final String EMPTY_JSON = "{}";

    private static final String KEY_PACKAGE_NAME = "packageName";

    private static final String KEY_DEEP_LINK = "deepLink";

    /**
     * Promotion data per package name; filled only by setParamHashMap and read when a download is
     * queued.
     */
    private final Map<String, PromotionParam> paramHashMap = new HashMap<>();

    /**
     * Weak so the bridge does not keep the context alive; it stays null until setContext is
     * called.
     */
    private WeakReference<Context> mContextRef;

    public HiSpaceObject() {
    }

    public HiSpaceObject(Map<String, String> promotionParam) {
        setParamHashMap(promotionParam);
    }

    private Context getContext() {
        // Null before setContext or after the context has been collected, so every caller checks
        // for null before use.
        return mContextRef == null ? null : mContextRef.get();
    }

    private boolean openApp(Context context, String pkgName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which ends here as false.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launchIntent == null) {
            GEPLog.w(TAG, "launch package: " + pkgName + " failed, intent is null");
            return false;
        }
        launchIntent.setPackage(pkgName);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without FLAG_ACTIVITY_NEW_TASK, a start from a non-Activity context throws at runtime.
        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(launchIntent);
            return true;
        } catch (SecurityException exception) {
            GEPLog.e(TAG, "openApp failed, error: " + exception);
            return false;
        }
    }

    private boolean openAppByDeeplink(Context context, String pacName, String deeplink) {
        Intent deepLinkIntent = new Intent("android.intent.action.VIEW");
        deepLinkIntent.setData(Uri.parse(deeplink));
        if (!(context instanceof Activity)) {
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // setPackage restricts resolution to the target package, so another app registered for the
        // same link cannot take it.
        deepLinkIntent.setPackage(pacName);
        try {
            context.startActivity(deepLinkIntent);
            return true;
        } catch (SecurityException exception) {
            GEPLog.e(TAG, "openAppByDeeplink failed, error: " + exception);
            return false;
        }
    }

    @JavascriptInterface
    public void cancelDownload(String pkgName) {
        GEPLog.i(TAG, "cancelDownload");
        // Queued on RequestTaskManager with no context or install check, unlike download.
        DownloadRequestTask downloadRequestTask = new DownloadRequestTask(
                DownloadRequestTask.DownloadAction.CANCEL_DOWNLOAD, pkgName);
        RequestTaskManager.getInstance().addTask(downloadRequestTask);
    }

    @JavascriptInterface
    public void download(String packageParams) {
        GEPLog.i(TAG, "download");
        String pacName = null;
        try {
            JSONObject jsonObject = new JSONObject(packageParams);
            // optString yields an empty string when the key is absent, so a missing packageName
            // does not fail here.
            pacName = jsonObject.optString(KEY_PACKAGE_NAME);
        } catch (JSONException e) {
            // Reason 1 marks input that is not valid JSON; the method stops before any task is
            // queued.
            BiReporter.reportResultEvent("0402001", 1, -1, "");
            GEPLog.e(TAG, " download: JSONException");
            return;
        }
        Context context = getContext();
        if (context == null) {
            GEPLog.w(TAG, "context is null!");
            return;
        }
        // An installed package is reported with reason 4 and nothing is queued.
        if (PackageUtils.isAppInstalled(context, pacName)) {
            BiReporter.reportResultEvent("0402001", 4, -1, pacName);
            GEPLog.w(TAG, "app has installed!");
            return;
        }
        DownloadRequestTask downloadRequestTask = new DownloadRequestTask(
                DownloadRequestTask.DownloadAction.DOWNLOAD, pacName);
        // Only packages given to setParamHashMap carry download parameters; others are queued
        // without them.
        if (paramHashMap.get(pacName) != null) {
            downloadRequestTask.setDownloadParams(paramHashMap.get(pacName).getDownloadParam());
        }
        RequestTaskManager.getInstance().addTask(downloadRequestTask);
    }

    @JavascriptInterface
    public String getAppStatus(String pkgName) {
        String errorMessage = "";
        int eventFailReason;
        // Reason 1 is for an empty name and reason 2 for when AppContextHolder has no context;
        // both return "{}", while a successful lookup returns AppStatusProvider's string without a
        // report.
        if (TextUtils.isEmpty(pkgName)) {
            eventFailReason = 1;
            errorMessage = "packageName is empty!";
        } else {
            if (AppContextHolder.getInstance().getContext() != null) {
                return AppStatusProvider.getInstance().getAppStatus(pkgName);
            }
            eventFailReason = 2;
            errorMessage = "context is null!";
        }
        GEPLog.w(TAG, "getAppStatus error, " + errorMessage);
        BiReporter.reportCallEvent("0406001", eventFailReason, pkgName);
        return EMPTY_JSON;
    }

    @JavascriptInterface
    public String getMediaParam() {
        String value = TokenHolder.getInstance().getValue();
        // TextUtils.isEmpty treats null as empty, so the page gets "" rather than null.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @JavascriptInterface
    public boolean isInstalled(String packageParams) {
        String pacName = null;
        try {
            JSONObject jsonObject = new JSONObject(packageParams);
            pacName = jsonObject.optString(KEY_PACKAGE_NAME);
        } catch (JSONException e) {
            BiReporter.reportCallEvent("0401001", 1, "");
            GEPLog.e(TAG, "get json object error, JSONException");
        }
        if (TextUtils.isEmpty(pacName)) {
            String errorMessage = "package name is empty!";
            BiReporter.reportCallEvent("0401001", 2, "");
            GEPLog.w(TAG, errorMessage);
            return false;
        }
        if (getContext() == null) {
            GEPLog.w(TAG, "context is null!");
            return false;
        }
        return PackageUtils.isAppInstalled(mContextRef.get(), pacName);
    }

    @JavascriptInterface
    public void launchApp(String packageParams) {
        String pacName = null;
        String deeplink = null;
        try {
            JSONObject jsonObject = new JSONObject(packageParams);
            pacName = jsonObject.optString(KEY_PACKAGE_NAME);
            deeplink = jsonObject.optString(KEY_DEEP_LINK);
        } catch (JSONException e) {
            BiReporter.reportCallEvent("0407001", 1, "");
            GEPLog.e(TAG, "get json object error, JSONException");
        }
        if (TextUtils.isEmpty(pacName)) {
            BiReporter.reportCallEvent("0407001", 2, pacName);
            GEPLog.w(TAG, "package name is empty!");
            return;
        }
        Context context = getContext();
        if (context == null) {
            GEPLog.w(TAG, "context is null!");
            return;
        }
        boolean result = false;
        // A non-empty deepLink takes precedence; the package's launcher intent is used only when
        // it is absent or empty.
        if (!TextUtils.isEmpty(deeplink)) {
            result = openAppByDeeplink(context, pacName, deeplink);
        } else {
            result = openApp(context, pacName);
        }
        // Reason 0 on a successful start and 3 when the chosen way of opening failed.
        BiReporter.reportCallEvent("0407001", !result ? 3 : 0, pacName);
    }

    @JavascriptInterface
    public void pauseDownload(String pkgName) {
        GEPLog.i(TAG, "pauseDownload");
        DownloadRequestTask downloadRequestTask = new DownloadRequestTask(
                DownloadRequestTask.DownloadAction.PAUSE_DOWNLOAD, pkgName);
        RequestTaskManager.getInstance().addTask(downloadRequestTask);
    }

    @JavascriptInterface
    public void resumeDownload(String pkgName) {
        GEPLog.i(TAG, "resumeDownload");
        DownloadRequestTask downloadRequestTask = new DownloadRequestTask(
                DownloadRequestTask.DownloadAction.RESUME_DOWNLOAD, pkgName);
        RequestTaskManager.getInstance().addTask(downloadRequestTask);
    }

    public void setContext(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public void setParamHashMap(Map<String, String> downloadParams) {
        // A null map leaves earlier entries in place.
        if (downloadParams == null) {
            GEPLog.w(TAG, "promotionParam is null.");
            return;
        }
        // Entries are added to the map and overwrite any existing entry with the same package key;
        // nothing is removed, so repeated calls accumulate.
        for (Map.Entry<String, String> mapEntry : downloadParams.entrySet()) {
            String mapKey = mapEntry.getKey();
            String downloadParamStr = mapEntry.getValue();
            PromotionParam promotionParam = new PromotionParam(downloadParamStr);
            paramHashMap.put(mapKey, promotionParam);
        }
    }
}
