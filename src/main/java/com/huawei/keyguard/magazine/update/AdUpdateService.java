/*
 * Runs lock-screen ad work in a started service: onStartCommand reads the intent action and extras
 * on the main thread, then hands either an ad refresh or an ad event report to AsyncTask's shared
 * background executor. The background tasks end by calling stopSelf, so the service stays up only
 * while such a command is handled. The service is never bound, and with START_NOT_STICKY the
 * system does not restart it after killing it.
 */
package com.huawei.keyguard.magazine.update;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.keyguard.MagazineApplication;

import unnamed.AppContext;
import unnamed.ActivityTracker;
import unnamed.Logger;
import unnamed.PpsAdManager;

public class AdUpdateService extends Service {
    private static final String TAG = "AdUpdateService";

    private static final String ACTION_LOAD_AD = "com.android.keyguard.magazineunlock.ACTION_LOAD_AD";
    public static final String ACTION_REPORT_AD = "com.android.keyguard.magazineunlock.ACTION_REPORT_AD";

    private static final String LOAD_TIME_KEY = "load_time";

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "mgzsvc onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "mgzsvc onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "mgzsvc onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A null intent or action, an unmatched action and any exception while reading extras all
        // fall through to START_NOT_STICKY. No background task is started in those cases.
        try {
            if (intent == null || intent.getAction() == null) {
                return Service.START_NOT_STICKY;
            }

            String action = intent.getAction();
            if (ACTION_LOAD_AD.equals(action)) {
                String adImageId = intent.getStringExtra("adImageId");
                long startTime = intent.getLongExtra(LOAD_TIME_KEY, 0);
                // Ids without the marker are rejected and the service is stopped here, since no
                // background task would stop it.
                if (TextUtils.isEmpty(adImageId) || !adImageId.contains("AdImage_")) {
                    stopSelf();
                } else {
                    AsyncTask.execute(() -> loadAd(startTime, adImageId));
                }
            } else if (ACTION_REPORT_AD.equals(action)) {
                String contentId = intent.getStringExtra("contentId");
                int eventType = intent.getIntExtra("eventType", 0);
                AsyncTask.execute(() -> reportAd(contentId, eventType));
            } else {
                Logger.warn(TAG, "no action match");
            }
        } catch (Throwable throwable) {
            Logger.warn(TAG, "get extra exception");
        }
        return Service.START_NOT_STICKY;
    }

    private void loadAd(long startTime, String adImageId) {
        Logger.info(TAG, "task ACTION_LOAD_AD startTime = " + startTime);
        // Every "AdImage_" occurrence is removed before the refresh, so "AdImage_123" becomes
        // "123".
        PpsAdManager.getInstance().refreshAd(adImageId.replace("AdImage_", ""));
        stopSelf();
    }

    private void reportAd(String contentId, int eventType) {
        try {
            // When the app is in the foreground, this reduces to whether the main activity is
            // present. In that case, and for "ad|" content ids, the event is only logged and not
            // reported.
            if (MagazineApplication.isInForeground()
                    && (!MagazineApplication.isInForeground() || ActivityTracker.getInstance().isMainActivityPresent())) {
                Logger.info(TAG, "main activity is present");
            } else if (!TextUtils.isEmpty(contentId) && contentId.startsWith("ad|")) {
                Logger.info(TAG, "task ACTION_REPORT_AD is gep ad:" + contentId);
            } else {
                // 9: show-end event
                if (eventType == 9) {
                    Logger.info(TAG, "task ACTION_REPORT_AD Ignore showend events");
                    stopSelf();
                    return;
                }
                // 3: swipe-up event
                if (eventType == 3) {
                    Logger.info(TAG, "task ACTION_REPORT_AD Ignore SWIPEUP events");
                    stopSelf();
                    return;
                }
                Logger.info(TAG,
                        "task ACTION_REPORT_AD:" + PpsAdManager.toEventType(eventType) + ",contentId:" + contentId);
                // toEventType yields an Optional, so an event type with no mapping passes null as
                // the event.
                PpsAdManager.getInstance().reportAdEvent(AppContext.getContext(), contentId,
                        PpsAdManager.toEventType(eventType).orElse(null), true);
            }
        } catch (Exception e) {
            Logger.logException(TAG, "call ad event Exception : ", e);
        }
        // Reached after the logging branches and after a failed report, so the service stops on
        // every path except the early returns, which stop it themselves.
        stopSelf();
    }
}
