/*
 * Declares what the reward ad screen reads from an ad: its listeners, mobile-data alert switch,
 * meta data and mute flag. It also holds BridgeMap, a static registry that hands an ad instance to
 * another component by an int key.
 */
package com.huawei.gamecenter.gepsdk.game;

import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 激励广告展示所需的状态，以及用于传递广告实例的桥接Map
 */
public interface RewardAdState {
    @Nullable
    IImAdvancedRewardAd.AdvancedListener getAdvancedListener();

    boolean isMobileDataAlertEnabled();

    @Nullable
    IImRewardAd.IImRewardAdStatusListener getStatusListener();

    @NonNull
    IImRewardAdMetaData getMetaData();

    boolean isMuted();

    /**
     * 通过静态Map映射广告实例，hashcode作为key
     */
    enum BridgeMap {
        ;

        private static final Map<Integer, RewardAdState> registry = new HashMap<>();

        /**
         * 取出并移除广告实例
         *
         * @param key the key
         * @return the reward ad state
         */
        @Nullable
        public static RewardAdState take(final int key) {
            // A missing key logs a warning and returns null. Otherwise remove returns the instance
            // and drops it, so each registration can be taken only once.
            if (!registry.containsKey(key)) {
                GEPLog.w("BridgeMap", "key don't contain");
                return null;
            }
            return registry.remove(key);
        }

        /**
         * 注册广告实例
         *
         * @param key   the key
         * @param state the state
         */
        public static void register(final int key, @Nullable RewardAdState state) {
            // Registering under a key that is already present overwrites the earlier instance.
            registry.put(key, state);
        }
    }
}
