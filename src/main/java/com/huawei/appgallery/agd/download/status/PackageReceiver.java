package com.huawei.appgallery.agd.download.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.agd.AgdSingleton;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;

import unnamed.AppContextHolder;
import unnamed.AppStatusListener;
import unnamed.DownloadStatus;

/**
 * Hears apps being installed and removed, and tells the listener the new status of each: installed
 * when a package is added or replaced, none when it is removed for good.
 */
public class PackageReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageReceiver";

    private final AppStatusListener listener;

    private Context registeredContext;

    public PackageReceiver(AppStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Starts hearing package changes; does nothing when it already does, or when there is no
     * context to register with yet.
     */
    public synchronized void a() {
        if (registeredContext != null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            AgdLog.LOG.w(TAG, "no context to register the package receiver with");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
        registeredContext = context;
    }

    /**
     * Stops hearing package changes.
     */
    public synchronized void b() {
        if (registeredContext == null) {
            return;
        }
        try {
            registeredContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            AgdLog.LOG.w(TAG, "package receiver was not registered");
        }
        registeredContext = null;
    }

    private static Context getContext() {
        AgdSingleton agd = AgdSingleton.getInstance();
        return agd != null ? agd.getContext() : AppContextHolder.getAppContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String action = intent.getAction();
        int status;
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            status = DownloadStatus.STATUS_INSTALLED;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            status = DownloadStatus.STATUS_NONE;
        } else {
            return;
        }
        AgdLog.LOG.i(TAG, "package " + packageName + " " + action);
        listener.onStatusChange(new DownloadStatus(packageName, status, 0, 0), false);
    }
}
