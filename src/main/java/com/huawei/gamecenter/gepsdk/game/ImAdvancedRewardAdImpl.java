/*
 * Holds the settings of one reward video ad and launches RewardAdActivity to show it; the settings
 * are meta data, listeners, custom data, and the mute and mobile-data alert switches. show
 * registers the instance in BridgeMap under its hashCode and puts that key into the intent. The
 * activity can then look the instance up and read it through the RewardAdState getters. The
 * listener getters hand out MainThreadProxy wrappers rather than the stored objects, so void
 * listener calls made off the main thread are posted to it.
 */
package com.huawei.gamecenter.gepsdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;
import com.huawei.gamecenter.gepsdk.game.rewardad.ui.RewardAdActivity;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 激励视频广告实现类
 */
public class ImAdvancedRewardAdImpl implements IImAdvancedRewardAd, RewardAdState {
    private final IImRewardAdMetaData metaData;
    private IImAdvancedRewardAd.AdvancedListener advancedListener;
    private IImRewardAdStatusListener statusListener;
    private String customData = "";
    private boolean mobileDataAlertEnabled = true;
    private boolean muted = true;

    /**
     * 激励视频广告构造器，构造器需传入IImRewardAdMetaData
     *
     * @param metaData the meta data
     */
    public ImAdvancedRewardAdImpl(@NonNull IImRewardAdMetaData metaData) {
        // Fails fast on null because getMetaData and getRewardInfo are declared non-null and
        // return this field directly.
        this.metaData = Objects.requireNonNull(metaData, "metaData cannot be null");
    }

    @Nullable
    @Override
    public AdvancedListener getAdvancedListener() {
        // A new proxy is built on every call; null stays null, so callers must check before
        // invoking.
        return advancedListener == null ? null : MainThreadProxy.createProxy(advancedListener, AdvancedListener.class);
    }

    @Override
    public boolean isMobileDataAlertEnabled() {
        return mobileDataAlertEnabled;
    }

    @Nullable
    @Override
    public IImRewardAdStatusListener getStatusListener() {
        return statusListener == null ? null : MainThreadProxy.createProxy(statusListener, IImRewardAdStatusListener.class);
    }

    @NonNull
    @Override
    public IImRewardAdMetaData getMetaData() {
        return metaData;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Nullable
    @Override
    public String getCustomData() {
        return customData;
    }

    @NonNull
    @Override
    public IRewardInfo getRewardInfo() {
        // The meta data object doubles as the reward info, so both getters return the same
        // instance.
        return metaData;
    }

    @Override
    public void setAdvancedListener(@Nullable AdvancedListener advancedListener) {
        this.advancedListener = advancedListener;
    }

    @Override
    public void setCustomData(@Nullable String customData) {
        this.customData = customData;
    }

    @Override
    public void setMobileDataAlertSwitch(boolean mobileDataAlertEnabled) {
        this.mobileDataAlertEnabled = mobileDataAlertEnabled;
    }

    @Override
    public void setMute(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void show(@Nullable Context context, @Nullable IImRewardAdStatusListener statusListener) {
        if (context == null) {
            GEPLog.e("ImAdvancedRewardAdImpl", "show error, context == null");
            return;
        }
        GEPLog.i("ImAdvancedRewardAdImpl", "show reward ad.");
        // The listener passed here replaces any earlier one before the instance is registered, so
        // it is already set when the registered instance is looked up.
        this.statusListener = statusListener;
        // 以hashCode为key登记实例，供RewardAdActivity取回
        BridgeMap.register(hashCode(), this);
        Intent intent = new Intent(context, RewardAdActivity.class);
        intent.putExtra("BRIDGE_KEY", hashCode());
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity; an Activity context starts it in its own task without the flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
