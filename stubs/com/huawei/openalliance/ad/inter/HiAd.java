// Stand-in for the ad service's HiAd entry point: one instance per process that keeps the host's
// settings and handlers. It downloads nothing and shows nothing by itself; its ads come from the
// local ads file (see LocalAds).
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.openalliance.ad.inter.listeners.AppDownloadListenerV1;
import com.huawei.openalliance.ad.inter.listeners.IAskForUnlockScreen;
import com.huawei.openalliance.ad.magazine.inter.listener.IAdInvalidHandler;
import com.huawei.openalliance.ad.magazine.inter.listener.IPPSDownloadService;

public final class HiAd {
    private static final String TAG = "HiAd";

    private static HiAd instance;

    private final Context appContext;

    private boolean userInfoEnabled;

    private boolean logEnabled;

    private int logLevel = Log.INFO;

    private int uiMode;

    private int videoAutoPlayNet;

    private RequestOptions requestConfiguration;

    private IAdInvalidHandler adInvalidHandler;

    private IPPSDownloadService ppsDownloadService;

    private AppDownloadListenerV1 browserAppDownloadListener;

    private IAskForUnlockScreen askForUnlockScreen;

    private HiAd(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.appContext = app != null ? app : context;
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd(context);
        }
        return instance;
    }

    public void enableUserInfo(boolean enable) {
        this.userInfoEnabled = enable;
        log("enableUserInfo " + enable);
    }

    public boolean isUserInfoEnabled() {
        return userInfoEnabled;
    }

    public void initLog(boolean enable, int level) {
        this.logEnabled = enable;
        this.logLevel = level;
    }

    public void notifyUiModeChange(int uiMode) {
        this.uiMode = uiMode;
    }

    public void setVideoAutoPlayNet(int videoAutoPlayNet) {
        this.videoAutoPlayNet = videoAutoPlayNet;
    }

    public void setRequestConfiguration(RequestOptions requestConfiguration) {
        this.requestConfiguration = requestConfiguration;
    }

    public RequestOptions getRequestConfiguration() {
        return requestConfiguration;
    }

    public void setAdInvalidHandler(IAdInvalidHandler handler) {
        this.adInvalidHandler = handler;
    }

    public void setPPSDownloadService(IPPSDownloadService service) {
        this.ppsDownloadService = service;
    }

    public IPPSDownloadService getPPSDownloadService() {
        return ppsDownloadService;
    }

    public void setBrowserAppDownloadListener(AppDownloadListenerV1 listener) {
        this.browserAppDownloadListener = listener;
    }

    public void setAskForUnlockScreen(IAskForUnlockScreen askForUnlockScreen) {
        this.askForUnlockScreen = askForUnlockScreen;
    }

    /**
     * Asks the host to unlock the screen, when it gave a hook; otherwise nothing happens.
     */
    public void askForUnlock(Context context) {
        if (askForUnlockScreen != null) {
            askForUnlockScreen.askForUnlock(context);
        }
    }

    /**
     * Tells the host that an ad it keeps may no longer be shown.
     */
    public void notifyAdInvalid(String contentId) {
        if (adInvalidHandler != null) {
            adInvalidHandler.onInvalid(contentId);
        }
    }

    private void log(String message) {
        if (logEnabled && logLevel <= Log.INFO) {
            Log.i(TAG, message);
        }
    }
}
