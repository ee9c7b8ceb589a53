/*
 * Builds string-keyed event parameters for reward video ad actions and passes them to
 * AnalyticsReporter. Each public method starts from buildParams, which copies slot id, ad id and
 * DSP type from the ad info. It then appends its own fields and sends one event under a fixed id.
 * reportResult alone goes through reportMaintenanceEvent; the rest go through reportEvent. The
 * enum has no constants and only static methods, so it is never instantiated.
 */
package com.huawei.gamecenter.gepsdk.game;

import com.huawei.gamecenter.gepsdk.game.api.data.IAdInfo;

import java.util.LinkedHashMap;

import unnamed.AnalyticsReporter;
import androidx.annotation.Nullable;

/**
 * 激励视频广告数据上报工具类
 */
public enum AdReportUtils {
    ;

    /**
     * Maps played time to a result flag: any positive value gives "0", while 0 or a negative value
     * gives "1".
     */
    private static String toResultFlag(final long playedTime) {
        return playedTime > 0 ? "0" : "1";
    }

    /**
     * Encodes a boolean as "1" or "0" so every parameter value stays a string.
     */
    private static String toBoolFlag(final boolean isTrue) {
        return isTrue ? "1" : "0";
    }

    /**
     * LinkedHashMap keeps insertion order, so the three ad fields come before anything callers
     * add. A null info yields an empty map, and the caller's extra fields are then the only ones
     * sent.
     */
    private static LinkedHashMap<String, String> buildParams(@Nullable IAdInfo info) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (info == null) {
            return params;
        }
        params.put("slotId", info.getSlotId());
        params.put("adId", info.getAdId());
        params.put("dspType", String.valueOf(info.getDspType()));
        return params;
    }

    /**
     * The result flag depends on played time alone, so a play time of 0 reports "1" whatever the
     * ad fields are.
     */
    public static void reportResult(@Nullable IAdInfo info, long playedTime) {
        final LinkedHashMap<String, String> params = buildParams(info);
        params.put("result", toResultFlag(playedTime));
        AnalyticsReporter.reportMaintenanceEvent("20202001", params);
    }

    public static void reportPlayDuration(@Nullable IAdInfo info, long videoTime, long playedTime, boolean isReward) {
        final LinkedHashMap<String, String> params = buildParams(info);
        params.put("result", toResultFlag(playedTime));
        params.put("isReward", toBoolFlag(isReward));
        // Integer division truncates, so 2999 is sent as "2" and anything under 1000 as "0".
        params.put("adDuration", String.valueOf(videoTime / 1000));
        params.put("playDuration", String.valueOf(playedTime / 1000));
        AnalyticsReporter.reportEvent("10202002", params);
    }

    public static void reportButtonClick(@Nullable IAdInfo info, @Nullable String button) {
        final LinkedHashMap<String, String> params = buildParams(info);
        // A null button is stored as a null value in the map and passed on unchanged.
        params.put("button", button);
        AnalyticsReporter.reportEvent("10203005", params);
    }

    public static void reportActionDuration(@Nullable IAdInfo info, @Nullable String action, long videoTime, long playedTime) {
        final LinkedHashMap<String, String> params = buildParams(info);
        params.put("action", action);
        params.put("adDuration", String.valueOf(videoTime / 1000));
        params.put("playDuration", String.valueOf(playedTime / 1000));
        AnalyticsReporter.reportEvent("10203002", params);
    }

    public static void reportActionReward(@Nullable IAdInfo info, @Nullable String action, boolean isReward, long videoTime, long playedTime) {
        final LinkedHashMap<String, String> params = buildParams(info);
        params.put("action", action);
        params.put("isReward", toBoolFlag(isReward));
        params.put("adDuration", String.valueOf(videoTime / 1000));
        params.put("playDuration", String.valueOf(playedTime / 1000));
        AnalyticsReporter.reportEvent("10203001", params);
    }

    public static void reportClose(@Nullable IAdInfo info) {
        final LinkedHashMap<String, String> params = buildParams(info);
        AnalyticsReporter.reportEvent("10203006", params);
    }

    public static void reportButtonTap(@Nullable IAdInfo info, @Nullable String button) {
        final LinkedHashMap<String, String> params = buildParams(info);
        params.put("button", button);
        AnalyticsReporter.reportEvent("10203007", params);
    }

    public static void reportStart(@Nullable IAdInfo info) {
        final LinkedHashMap<String, String> params = buildParams(info);
        AnalyticsReporter.reportEvent("10202001", params);
    }
}
