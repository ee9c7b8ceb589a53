/*
 * Starts one-off magazine initialization work in a background service and stops the service when
 * that work reports completion. startInitIfNeeded reads two flags and the magazine setting to
 * choose which of two actions to send. onStartCommand maps the action either to
 * LegacyDataTranslator or to BigPictureManager.moveToGallery, handing each a callback. That
 * callback posts stopSelf with the request's start id to the AppContext handler, so the service
 * stays alive until the chosen task calls back.
 */
package com.huawei.keyguard.magazine;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.keyguard.database.LegacyDataTranslator;
import com.huawei.keyguard.support.magazine.BigPictureManager;

import unnamed.AppContext;
import unnamed.Logger;
import unnamed.MagazineUtils2;

public class InitializeService extends Service {
    private static final String ACTION_INIT = "com.huawei.keyguard.magazinulock.INIT";
    private static final String ACTION_INIT_COPY_FROM_SYSUI = "com.huawei.keyguard.magazinulock.INIT_COPY_FROM_SYSUI";
    private static final boolean DEBUG = false;
    private static final String TAG = "InitializeService";

    /**
     * Move finished and data translated means there is nothing to do. Move finished but not
     * translated sends the copy action. Move not finished sends the plain init action, but only
     * when the magazine is enabled; otherwise nothing is started.
     */
    public static void startInitIfNeeded(Context context) {
        boolean moveFinished = MagazineUtils2.isMoveFileFinished(context);
        boolean hasTranslateDatas = MagazineUtils2.hasTranslateDatas(context);
        if (moveFinished && hasTranslateDatas) {
            return;
        }
        if (moveFinished && !hasTranslateDatas) {
            startInit(context, true);
        } else if (MagazineUtils2.isMagazineEnabled(context) && !moveFinished) {
            startInit(context, false);
        }
    }

    private static void startInit(Context context, boolean isCopyFromSysUI) {
        if (context == null) {
            Logger.warn(TAG, "startInit-context is null");
            return;
        }
        Intent intent = new Intent();
        if (isCopyFromSysUI) {
            intent.setAction(ACTION_INIT_COPY_FROM_SYSUI);
        } else {
            intent.setAction(ACTION_INIT);
        }
        // An explicit component aims the intent at this service alone.
        intent.setComponent(new ComponentName(context, InitializeService.class));
        // Starting a service can be refused, for example from the background. Each failure is
        // logged and swallowed, so callers never see an exception. IllegalStateException and
        // SecurityException come before RuntimeException because both are its subclasses, and Java
        // requires the narrower catch first.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Logger.warn(TAG, "Not allowed to start background service");
        } catch (SecurityException e) {
            Logger.warn(TAG, "startInit SecurityException");
        } catch (RuntimeException e) {
            Logger.warn(TAG, "startInit RuntimeException:" + e.getMessage());
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "mgzsvc onBind");
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "mgzsvc onCreate");
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, final int startid) {
        // With no intent there is no action to run, so the request is only logged.
        if (intent == null) {
            Logger.warn(TAG, "mgzsvc onStartCommand, intent is null");
            return 3;
        }
        String action = intent.getAction();
        // Stops this start request once the init work has finished.
        Runnable onFinished = () -> scheduleStop(startid);
        if (ACTION_INIT_COPY_FROM_SYSUI.equals(action)) {
            new LegacyDataTranslator(getApplicationContext()).startTranslate(onFinished);
        } else if (ACTION_INIT.equals(action)) {
            BigPictureManager.getInstance().moveToGallery(getApplicationContext(), onFinished);
        } else {
            Logger.info(TAG, "no action match");
        }
        return 3;
    }

    /**
     * Posting to the handler makes stopSelf run on that handler's thread, whatever thread the task
     * calls back on. stopSelf(startid) stops the service only if startid is the latest start
     * request, so a newer request keeps it running.
     */
    private void scheduleStop(final int startid) {
        AppContext.getHandler().post(() -> stopService(startid));
    }

    private void stopService(int startid) {
        stopSelf(startid);
    }
}
