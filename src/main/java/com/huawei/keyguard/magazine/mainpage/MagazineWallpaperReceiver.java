/*
 * A single shared broadcast receiver that, after register is called with a Context, listens for
 * wallpaper changes and for the user unlocking the device. A wallpaper change makes
 * MagazineManager reload its picture data and asks MagazinePageManager to refresh the pages 500 ms
 * later. An unlock is reported through BigPictureReporter. Because one instance is shared,
 * register and unregister must be paired on the same Context.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineManager;
import androidx.annotation.NonNull;

/**
 * 广播监听，处理壁纸更新逻辑
 *
 */
public class MagazineWallpaperReceiver extends BroadcastReceiver {
    /**
     * 日志Tag
     */
    private static final String TAG = "MagazineWallpaperReceiver";

    /**
     * 壁纸变化后图片刷新等待时间
     */
    private static final long refreshDelayMs = 500;

    /**
     * Instance类
     */
    private static final MagazineWallpaperReceiver INSTANCE = new MagazineWallpaperReceiver();

    /**
     * 获取Instance类
     *
     * @return Instance类
     */
    public static MagazineWallpaperReceiver getInstance() {
        return INSTANCE;
    }

    /**
     * 注册壁纸更新监听
     *
     * @param context 上下文对应
     */
    public void register(@NonNull Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    /**
     * 取消壁纸更新监听
     *
     * @param context 上下文对应
     */
    public void unregister(@NonNull Context context) {
        // Throws IllegalArgumentException if this receiver is not registered with this Context.
        context.unregisterReceiver(this);
    }

    /**
     * 处理广播
     *
     * @param context 上下文对应
     * @param intent  广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.w(TAG, "onReceive intent is null");
            return;
        }
        // Any other action is ignored. The page refresh is scheduled refreshDelayMs (500 ms)
        // later, after the data reload has been requested, rather than running at once.
        if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
            Logger.i(TAG, "wallpaper changed, start refresh magazine picture data.");
            MagazineManager.getInstance().refreshData();
            MagazinePageManager.getInstance().refreshDelayed(refreshDelayMs);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            BigPictureReporter.reportUnlockedEvent(context);
        }
    }
}
