/*
 * Reads typed settings out of a shared string-to-string config map, taking the inherited lock for
 * each read of the map. Each getter looks up one key and turns its text into a boolean, number,
 * string, list or nested map. It falls back to a fixed default when the map is null or empty, the
 * key is absent, the text does not parse, or the value is outside the range that getter accepts.
 * Small helpers hold the common lookup-and-parse pattern, while most getters inline it to apply
 * their own bounds. The call-interval checks also read last-call timestamps from the preference
 * store `sp` and compare them with the current time.
 */
package com.huawei.openalliance.ad;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.constant.ConfigMapDefValues;
import com.huawei.openalliance.ad.constant.Constants;
import com.huawei.openalliance.ad.constant.WhiteListPkgList;
import com.huawei.openalliance.ad.utils.DeviceInfoUtils;
import com.huawei.openalliance.ad.utils.IntervalUtils;
import com.huawei.openalliance.ad.utils.JsonUtils;
import com.huawei.openalliance.ad.utils.ListUtils;
import com.huawei.openalliance.ad.utils.MapUtils;
import com.huawei.openalliance.ad.utils.StrUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HiAdLog;

/**
 * Implements the ConfigMapProvider getters against the inherited configMap, lock, sp and context.
 * The class is abstract, so only a subclass can be instantiated.
 */
public abstract class BaseConfigMapHandler extends BaseSpHandler
        implements ConfigMapProvider {

    public BaseConfigMapHandler(Context context) {
        super(context);
    }

    /**
     * Only the exact text "1" yields true. Any other non-empty text, such as "true" or "0", yields
     * false, and null or empty text keeps defaultValue. For example, with defaultValue true and
     * stored value "yes", the result is false.
     */
    private boolean getBooleanValue(String key, boolean defaultValue) {
        synchronized (lock) {
            if (configMap == null) {
                return defaultValue;
            }
            String valueStr = configMap.get(key);
            if (!StrUtils.isEmpty(valueStr)) {
                defaultValue = "1".equals(valueStr);
            }
        }
        return defaultValue;
    }

    /**
     * Hands the raw text to StrUtils.parseLong together with defaultValue. That text is null when
     * the key is absent.
     */
    private long getLongValue(String key, long defaultValue) {
        synchronized (lock) {
            if (configMap == null) {
                return defaultValue;
            }
            String valueStr = configMap.get(key);
            return StrUtils.parseLong(valueStr, defaultValue);
        }
    }

    /**
     * Same pattern as getLongValue, but parses with StrUtils.parseInt.
     */
    private int getIntValue(String key, int defaultValue) {
        synchronized (lock) {
            if (configMap == null) {
                return defaultValue;
            }
            String valueStr = configMap.get(key);
            return StrUtils.parseInt(valueStr, defaultValue);
        }
    }
    
    /**
     * Only a positive configured value is used. A missing, unparsable, zero or negative value
     * gives 10, so "0" returns 10 and "25" returns 25. Java monitors are reentrant, so the inner
     * block on the same lock just re-enters it.
     */
    @Override
    public int getTestDeviceConfigRefreshInterval() {
        synchronized (lock) {
            Integer interval = null;
            synchronized (lock) {
                if (configMap != null) {
                    String intervalConfig = configMap.get(
                            "testDeviceConfigRefreshInterval");
                    interval = StrUtils.toInteger(intervalConfig);
                }
            }
            int testDevRefUpdInter = 10;
            if (interval != null && interval > 0) {
                testDevRefUpdInter = interval;
            }
            return testDevRefUpdInter;
        }
    }

    /**
     * Tri-state switch: "1" forces true and "0" forces false. A missing, empty or other value
     * defers to DataCollectHelper's default for this context, which is queried while the lock is
     * still held.
     */
    @Override
    public boolean isClctDyncData() {
        synchronized (lock) {
            if (!MapUtils.isEmpty(configMap)) {
                String isClctDyncData = configMap.get("clctDyncData");
                if (TextUtils.equals(isClctDyncData, "1")) {
                    return true;
                }

                if (TextUtils.equals(isClctDyncData, "0")) {
                    return false;
                }
            }
            return DataCollectHelper
                    .getInstance(context)
                    .isDefaultEnabled();
        }
    }

    /**
     * Same tri-state rule as isClctDyncData, applied to the "clctStatData" key.
     */
    @Override
    public boolean isClctStatData() {
        synchronized (lock) {
            if (!MapUtils.isEmpty(configMap)) {
                String isClctStatData = configMap.get("clctStatData");
                if (TextUtils.equals(isClctStatData, "1")) {
                    return true;
                }

                if (TextUtils.equals(isClctStatData, "0")) {
                    return false;
                }
            }
            return DataCollectHelper
                    .getInstance(context)
                    .isDefaultEnabled();
        }
    }

    /**
     * The configured value is in seconds and is converted to milliseconds; the default is 600000
     * ms. For example, "30" gives 30000. Non-positive or unparsable values keep the default. The
     * final int cast keeps only the low 32 bits, so values above 2147483 seconds wrap.
     */
    @Override
    public int getCacheRefreshInterval() {
        synchronized (lock) {
            Long intervalSeconds = null;
            if (!MapUtils.isEmpty(configMap) && configMap.get(
                    "cacheRefreshIntvl") != null) {
                intervalSeconds = StrUtils.toLong(configMap.get(
                        "cacheRefreshIntvl"));
            }
            long interval = 600000L;
            if (intervalSeconds != null && intervalSeconds > 0) {
                interval = intervalSeconds * 1000L;
            }
            return (int) interval;
        }
    }

    /**
     * Starts from "1" so that a null or empty map reports true. When the map has entries but lacks
     * the key, get returns null, which is also not "0". Only the exact text "0" turns reporting
     * off.
     */
    @Override
    public boolean isRptRepeatedEvt() {
        synchronized (lock) {
            String value = "1";
            if (!MapUtils.isEmpty(configMap)) {
                value = configMap.get("rptRepeatedEvt");
            }
            return !TextUtils.equals(value, "0");
        }
    }

    /**
     * The accepted range is 0 to 4 inclusive. Anything outside it, or a value that does not parse,
     * gives 0: "5" returns 0 and "3" returns 3.
     */
    @Override
    public int getSplashInteractCfg() {
        synchronized (lock) {
            Integer interactParam = null;
            if (configMap != null) {
                interactParam = StrUtils.toInteger(configMap.get(
                        "splashInteractCfg"));
            }
            if (interactParam == null || interactParam < 0) {
                return 0;
            } else if (interactParam > 4) {
                return 0;
            }
            return interactParam;
        }
    }

    /**
     * Returns the trimmed stored text, or null when there is no map at all.
     */
    @Override
    public String getClickDesc() {
        synchronized (lock) {
            if (configMap != null) {
                return StrUtils.trim(configMap.get("clickDesc"));
            }
            return null;
        }

    }

    /**
     * The accepted range is 0 to 24 inclusive; anything else gives 3. For example, "30" returns 3
     * and "0" returns 0.
     */
    @Override
    public int getClickExtraArea() {
        synchronized (lock) {
            Integer area = null;
            if (configMap != null) {
                area = StrUtils.toInteger(
                        configMap.get("clickExtraArea"));
            }
            if (area == null || area < 0 || area > 24) {
                return 3;
            } else {
                return area;
            }
        }
    }

    @Override
    public String getSwipeDesc() {
        synchronized (lock) {
            if (configMap != null) {
                return StrUtils.trim(configMap.get("swipeDesc"));
            }
            return null;
        }
    }

    /**
     * Only positive values are kept. Zero, negative, missing or unparsable values give 0.
     */
    @Override
    public int getSwipeDp() {
        synchronized (lock) {
            Integer swipeDp = null;
            if (configMap != null) {
                swipeDp = StrUtils.toInteger(
                        configMap.get("swipeDp"));
            }
            if (swipeDp == null || swipeDp <= 0) {
                return 0;
            } else {
                return swipeDp;
            }
        }
    }

    @Override
    public String getTwistDesc() {
        synchronized (lock) {
            if (configMap != null) {
                return StrUtils.trim(configMap.get("twistDesc"));
            }
            return null;
        }
    }

    /**
     * 35 is both the default and the floor, and there is no upper bound. For example, "20" returns
     * 35 and "50" returns 50.
     */
    @Override
    public int getTwistDegree() {
        synchronized (lock) {
            Integer twistDegree = null;
            if (!MapUtils.isEmpty(configMap)) {
                twistDegree = StrUtils.toInteger(
                        configMap.get("twistDegree"));
            }
            if (twistDegree == null || twistDegree < 35) {
                return 35;
            } else {
                return twistDegree;
            }
        }
    }

    /**
     * Values below 10 fall back to 15, which is above that floor. For example, "9" returns 15
     * while "12" is returned as configured.
     */
    @Override
    public int getTwistAcc() {
        synchronized (lock) {
            Integer twistAcc = null;
            if (!MapUtils.isEmpty(configMap)) {
                twistAcc = StrUtils.toInteger(
                        configMap.get("twistAcc"));
            }
            if (twistAcc == null || twistAcc < 10) {
                return 15;
            } else {
                return twistAcc;
            }
        }
    }

    /**
     * The accepted range is 40 to 70 inclusive; anything else gives 56.
     */
    @Override
    public int getProHeight() {
        synchronized (lock) {
            Integer proHeight = null;
            if (configMap != null) {
                proHeight = StrUtils.toInteger(configMap.get(
                        "proHeight"));
            }

            if (proHeight == null || proHeight < 40
                    || proHeight > 70) {
                return 56;
            }
            return proHeight;
        }
    }

    /**
     * The accepted range is 12 to 18 inclusive; anything else gives 16.
     */
    @Override
    public int getProTextSize() {
        synchronized (lock) {
            Integer proTextSize = null;
            if (configMap != null) {
                proTextSize = StrUtils.toInteger(configMap.get(
                        "proTextSize"));
            }

            if (proTextSize == null || proTextSize < 12
                    || proTextSize > 18) {
                return 16;
            }
            return proTextSize;
        }
    }

    /**
     * Only positive values are used; zero, negative or missing values give 36.
     */
    @Override
    public int getProRadius() {
        synchronized (lock) {
            Integer proRadius = null;
            if (configMap != null) {
                proRadius = StrUtils.toInteger(configMap.get(
                        "proRadius"));
            }

            if (proRadius == null || proRadius <= 0) {
                return 36;
            }
            return proRadius;
        }
    }

    /**
     * A non-negative parsed value is returned as is, and negative or unparsable values give 0. The
     * trailing return outside the lock covers an empty map or an absent key.
     */
    @Override
    public int getInsAppsFilterSwitch() {
        synchronized (lock) {
            int insAppsFilterSwitch = 0;
            if (!MapUtils.isEmpty(configMap)
                    && configMap.get("insAppsFilterSwitch") != null) {
                Integer value = StrUtils.toInteger(
                        configMap.get("insAppsFilterSwitch"));
                if (value == null || value < 0) {
                    return insAppsFilterSwitch;
                }
                return value;
            }
        }
        return 0;
    }

    /**
     * Negative or unparsable values give 30, while zero is accepted. For example, "0" returns 0
     * and "-1" returns 30.
     */
    @Override
    public int getReqQaidInterval() {
        synchronized (lock) {
            Integer qaidInterval = null;
            synchronized (lock) {
                if (configMap != null) {
                    qaidInterval = StrUtils.toInteger(configMap.get(
                            "reqQaidInterval"));
                }
                int reqQaidInterval = 30;
                if (qaidInterval == null || qaidInterval < 0) {
                    return reqQaidInterval;
                }
                return qaidInterval;
            }
        }
    }

    /**
     * Reads the same key with the same rule as getReqQaidInterval, so both return identical
     * values.
     */
    @Override
    public int getReqQaidIntervalLocked() {
        synchronized (lock) {
            Integer qaidInterval = null;
            synchronized (lock) {
                if (configMap != null) {
                    qaidInterval = StrUtils.toInteger(configMap.get(
                            "reqQaidInterval"));
                }
                int reqQaidInterval = 30;
                if (qaidInterval == null || qaidInterval < 0) {
                    return reqQaidInterval;
                } else  {
                    return qaidInterval;
                }
            }
        }
    }

    /**
     * Any parseable integer is returned without a range check; the default is 0.
     */
    @Override
    public int getUseNetworkKit() {
        return getIntValue(
                "useNetworkKit", 0);
    }

    @Override
    public boolean isDlConfirmClickable() {
        return getBooleanValue("dlConfirmClickable", false);
    }

    /**
     * "1" and "0" set the result explicitly. Any other case, including an absent key or an empty
     * map, gives true.
     */
    @Override
    public boolean isDialogDismissOnBack() {
        synchronized (lock) {
            boolean isDialogDismissBack = true;
            if (!MapUtils.isEmpty(configMap)) {
                String isDialogDismissOnBack = configMap.get(
                        "dialogDismissOnBack");
                if (TextUtils.equals(isDialogDismissOnBack, "1")) {
                    return true;
                }
                if (TextUtils.equals(isDialogDismissOnBack, "0")) {
                    return false;
                }
            }
            return isDialogDismissBack;
        }
    }

    /**
     * Only a value that StrUtils.toInteger turns into 1 enables masking. Every other case is
     * false.
     */
    @Override
    public boolean isShowEndMasking() {
        synchronized (lock) {
            Integer interactParam = null;
            if (!MapUtils.isEmpty(configMap)) {
                interactParam = StrUtils.toInteger(
                        configMap.get("showEndMasking"));
            }

            if (interactParam != null && 1 == interactParam) {
                return true;
            }
            return false;
        }
    }

    /**
     * The default is reversed compared with isShowEndMasking. A missing key or an empty map gives
     * true, and any parsed integer other than 1, such as "0" or "2", gives false.
     */
    @Override
    public boolean isEnableCloseDialog() {
        synchronized (lock) {
            Integer enableCloseDialog = null;
            if (!MapUtils.isEmpty(configMap)) {
                enableCloseDialog = StrUtils.toInteger(
                        configMap.get("enableCloseDialog"));
            }

            if (enableCloseDialog != null
                    && 1 != enableCloseDialog) {
                return false;
            }
            return true;
        }
    }

    /**
     * Same rule as isEnableCloseDialog: absent means true, and any parsed integer except 1 means
     * false.
     */
    @Override
    public boolean isPreloadDetail() {
        synchronized (lock) {
            Integer preloadDetail = null;
            if (!MapUtils.isEmpty(configMap)) {
                preloadDetail = StrUtils.toInteger(
                        configMap.get("preloadDetail"));
            }

            if (preloadDetail != null && 1
                    != preloadDetail) {
                return false;
            }
            return true;
        }
    }

    /**
     * Any parsed integer, including a negative one, is returned; the default is 0.
     */
    @Override
    public int getPreRequest() {
        synchronized (lock) {
            Integer preRequest = null;
            if (!MapUtils.isEmpty(configMap)) {
                preRequest = StrUtils.toInteger(
                        configMap.get("preRequest"));
            }

            return preRequest == null ? 0
                    : preRequest;
        }
    }

    /**
     * The bounds depend on the passed context's device type. A pad uses default 98 and maximum
     * 119; otherwise the default is 64 and the maximum 85. Both share a minimum of 40. For
     * example, "90" gives 64 on a phone but 90 on a pad.
     */
    @Override
    public int getProBotMargin(Context context) {
        synchronized (lock) {
            boolean isPad = DeviceInfoUtils.isPad(context);
            int defaultValue = isPad ? 98
                : 64;
            int proBotMarginMax = isPad ? 119
                : 85;

            Integer proBotMargin = null;
            if (configMap != null) {
                proBotMargin = StrUtils.toInteger(configMap.get
                        ("proBotMargin"));
            }

            if (proBotMargin == null || proBotMargin < 40
                    || proBotMargin > proBotMarginMax) {
                return defaultValue;
            }

            return proBotMargin;
        }
    }

    /**
     * A non-positive timestamp counts as timed out. Otherwise the elapsed milliseconds are
     * compared with getOaidRptTimeIntval minutes. With the default 10080 minutes (604800000 ms), a
     * report made one hour ago is not timed out. If the clock is behind oaidRptTime, the elapsed
     * time is negative and the result is false.
     */
    @Override
    public boolean isOaidRptTimeout(long oaidRptTime) {
        if (oaidRptTime <= 0) {
            return true;
        }
        long currentMill = System.currentTimeMillis();
        // the configured interval is in minutes
        if (currentMill - oaidRptTime < getOaidRptTimeIntval() * 60000L) {
            return false;
        }

        return true;
    }

    /**
     * The raw JSON is read under the lock but parsed after releasing it. When the config is absent
     * or does not parse to a list, the built-in WhiteListPkgList decides. A parsed list fully
     * replaces that built-in list. An empty package name is always false.
     */
    @Override
    public boolean isNeedAddFlags(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        String pkgList;
        synchronized (lock) {
            pkgList = configMap != null ? configMap.get(
                    "needAddFlagsApps") : null;
        }
        List<String> pkgListCfg = JsonUtils.fromJson(pkgList, List.class,
                String.class);
        if (pkgListCfg == null) {
            return WhiteListPkgList.isPkgNeedAddFlags(pkgName);
        } else {
            return pkgListCfg.contains(pkgName);
        }
    }

    /**
     * Reads the last call time stored under "last_callMethod_" plus the method name; this method
     * only reads that timestamp and never writes it. A missing or non-positive time means false.
     * The interval in minutes comes from "Intv_" plus the method name, falling back to intvVal.
     * For example, with 30 minutes and a last call 10 minutes ago, the result is true. Multiplying
     * by 60000L promotes to long, so the int interval cannot overflow.
     */
    @Override
    public boolean isCallWithinIntv(String methodName, int intvVal) {
        if (TextUtils.isEmpty(methodName)) {
            return false;
        }
        synchronized (lock) {
            String lastCallMethodKey = "last_callMethod_" + methodName;
            long lastCallTime = sp.getLong(lastCallMethodKey, 0L);
            HiAdLog.i("ConfigMapSpHandler", "methodName is %s ,lastCallTime is %s",
                    methodName, lastCallTime);
            if (lastCallTime <= 0) {
                return false;
            }
            int intvConfig = intvVal;
            if (configMap != null) {
                String intvStr = configMap.get("Intv_" + methodName);
                intvConfig = StrUtils.parseInt(intvStr, intvVal);
            }
            HiAdLog.i("ConfigMapSpHandler", "intvConfig is %s", intvConfig);
            return DeviceInfoUtils.currentTimeMillis()
                    < lastCallTime + (intvConfig * 60000L);
        }
    }

    /**
     * Never returns null: an absent or empty value becomes the empty string.
     */
    @Override
    public String getEmulatorFile() {
        synchronized (lock) {
            String fileList = null;
            if (!MapUtils.isEmpty(configMap)) {
                fileList = configMap.get("emulatorFile");
            }
            return TextUtils.isEmpty(fileList) ? "" : fileList;
        }
    }

    /**
     * Collection is enabled only when the value parses to 1, so the default is off.
     */
    @Override
    public boolean isClctCtx() {
        synchronized (lock) {
            Integer clctCtxCfg = null;
            if (configMap != null) {
                clctCtxCfg = StrUtils.toInteger(
                        configMap.get("clctCtx"));
            }
            int enable = 1;
            return clctCtxCfg != null && enable == clctCtxCfg;
        }
    }

    /**
     * Negative or unparsable values give 60, while zero is accepted as configured.
     */
    @Override
    public int getClctCtxIntvl() {
        synchronized (lock) {
            Integer clctIntvCfg = null;
            synchronized (lock) {
                if (configMap != null) {
                    clctIntvCfg = StrUtils.toInteger(
                            configMap.get("clctCtxIntvl"));
                }
                int intval = 60;
                if (clctIntvCfg == null || clctIntvCfg < 0) {
                    return intval;
                } else {
                    return clctIntvCfg;
                }
            }
        }
    }

    /**
     * Zero, negative or unparsable values give 200.
     */
    @Override
    public int getClctCtxSize() {
        synchronized (lock) {
            Integer clctSizeCfg = null;
            synchronized (lock) {
                if (configMap != null) {
                    clctSizeCfg = StrUtils.toInteger(
                            configMap.get("clctCtxSize"));
                }
                int ctxSize = 200;
                if (clctSizeCfg == null || clctSizeCfg <= 0) {
                    return ctxSize;
                } else {
                    return clctSizeCfg;
                }
            }
        }
    }

    /**
     * May return null, both when there is no map and when the stored text does not decode to a
     * map, so callers must check for null.
     */
    @Override
    public Map<String, String> getClctCtxMap() {
        synchronized (lock) {
            Map<String, String> clctMap = null;
            synchronized (lock) {
                if (configMap != null) {
                    String mapStr = configMap.get("clctCtxMap");
                    clctMap = JsonUtils.fromJson(mapStr, Map.class);
                }
                return clctMap;
            }
        }
    }

    @Override
    public boolean isRptAdReqGrpId() {
        return getBooleanValue("rptAdReqGrpId", false);
    }

    @Override
    public boolean isRtpOtherIdWithGrpId() {
        return getBooleanValue("rtpOtherIdWithGrpId", false);
    }

    /**
     * The configured value is in seconds, with 20 as the fallback, and the result is in
     * milliseconds: the default is 20000. No sign check is made, so a negative setting yields a
     * negative delay.
     */
    @Override
    public long getDeleteInvalidContentsDelay() {
        synchronized (lock) {
            long delayInSec = 20L;
            if (!MapUtils.isEmpty(configMap)) {
                delayInSec = StrUtils.parseLong(
                        configMap.get("deleteInvalidContentsDelay"),
                        20L);
            }
            return delayInSec * 1000L;
        }
    }

    /**
     * Only 0 and 1 pass through; any other integer, or an empty value, gives 0.
     */
    @Override
    public int getIpcFlag() {
        synchronized (lock) {
            int ipcFlag = 0;
            if (configMap != null && !TextUtils.isEmpty(configMap.get(
                    "ipcFlag"))) {
                ipcFlag = StrUtils.parseInt(configMap.get(
                        "ipcFlag"), 0);
            }
            if (ipcFlag == 0
                    || ipcFlag == 1) {
                return ipcFlag;
            }
            return 0;
        }
    }

    /**
     * A missing or empty value falls back to "1", which gives true. Only non-empty text other than
     * "1" gives false.
     */
    @Override
    public boolean isSetSurFst() {
        return TextUtils.equals(getStringValue("setSurFst",
                "1"), "1");
    }

    /**
     * The value is in seconds; a negative value resets to 5, while zero gives 0 ms. For example,
     * "3" gives 3000 and "-2" gives 5000.
     */
    @Override
    public long getPlayEndDctTo() {
        long delayInSec = getLongValue("playEndDctTo",
                5L);
        if (delayInSec < 0) {
            delayInSec = 5L;
        }
        return delayInSec * 1000L;
    }

    /**
     * Any parsed integer, including zero or a negative, is returned; only an absent or unparsable
     * value gives 45.
     */
    @Override
    public int getSyncAppDataIntv() {
        synchronized (lock) {
            Integer syncIntervals = null;
            if (configMap != null) {
                syncIntervals = StrUtils.toInteger(
                        configMap.get("syncAppDataIntv"));
            }
            return syncIntervals == null
                    ? 45
                    : syncIntervals;
        }
    }

    /**
     * Never returns an empty string; a missing or empty value becomes the one-character default.
     */
    @Override
    public String getTitleInvStr() {
        synchronized (lock) {
            String titleInvStr = null;
            if (configMap != null) {
                titleInvStr = configMap.get("titleInvStr");
            }
            if (TextUtils.isEmpty(titleInvStr)) {
                titleInvStr = "\u200e";
            }
            return titleInvStr;
        }
    }

    /**
     * Uses two levels of JSON. The outer object is keyed by this context's package name, and the
     * value for that package is itself a JSON string that decodes into the returned map. For
     * example, a package "pkg" with {"pkg":"{\"a\":\"b\"}"} yields {a=b}. Every failure path
     * returns a new empty HashMap rather than null.
     */
    @Override
    public Map<String, String> getThirdShareAppIdMap() {
        synchronized (lock) {
            String packageName = context.getPackageName();
            Map<String, String> appIdMap = null;
            if (configMap != null) {
                appIdMap = JsonUtils.fromJson(configMap.get(
                        "thirdShareAppId"), Map.class);
            }
            if (appIdMap != null && appIdMap.containsKey(packageName)) {
                String appId = appIdMap.get(packageName);
                Map<String, String> shareAppIdMap = JsonUtils.fromJson(
                        appId, Map.class);
                if (shareAppIdMap != null) {
                    return shareAppIdMap;
                }
            }
            return new HashMap<>();
        }
    }

    /**
     * Falls back to the shared ConfigMapDefValues default when the key is absent or unparsable.
     */
    @Override
    public int getPartnerRule() {
        return getIntValue("partnerRule", ConfigMapDefValues.DEF_PARTNER_RULE);
    }

    @Override
    public String getPartnerList() {
        return getStringValue("partnerList", "");
    }

    /**
     * Needs exactly two parts, both integers, with the first strictly less than the second.
     * "100-500" gives [100, 500], and "500-100" falls back. "-5-10" splits into three parts, so
     * negative bounds cannot be expressed. The fallback is the Constants array itself, so callers
     * must not write into the returned array.
     */
    @Override
    public int[] getClickValidIntvl() {
        // expected format: "min-max"
        String intvl = getStringValue("clickValidIntvl", "");
        if (StrUtils.isEmpty(intvl)) {
            return Constants.CLICK_DEF_INTVL;
        }

        String[] intervals = intvl.split("-");
        if (intervals.length != 2) {
            return Constants.CLICK_DEF_INTVL;
        }

        final int size = 2;
        int[] intervalInts = new int[size];
        try {
            intervalInts[0] = Integer.parseInt(intervals[0].trim());
            intervalInts[1] = Integer.parseInt(intervals[1].trim());
            if (intervalInts[0] >= intervalInts[1]) {
                return Constants.CLICK_DEF_INTVL;
            }
            return intervalInts;
        } catch (Throwable ex) {
            return Constants.CLICK_DEF_INTVL;
        }
    }

    /**
     * The value is in minutes and the result in milliseconds: the default 60 becomes 3600000.
     * Multiplying by 60000L widens to long before the product is formed.
     */
    @Override
    public long getCaSnpValidT() {
        return getIntValue("caSnpValidT",
                60) * 60000L;
    }

    /**
     * The value is in seconds and the result in milliseconds: the default 300 becomes 300000.
     */
    @Override
    public long getQueryGameIntv() {
        return getIntValue(
                "Intv_query_game",
                300) * 1000L;
    }

    /**
     * Returns the parsed integer or 6; the Integer box adds no null case because getIntValue
     * returns a primitive.
     */
    @Override
    public int getExposureHistoryCount() {
        Integer count = getIntValue("exposureHistoryCount",
                6);
        return count;
    }

    /**
     * Returns null when there is no map or the JSON does not decode to a map. Any Throwable raised
     * while reading is logged by class name only and also gives null.
     */
    @Override
    public Map<String, String> getIconListTitleMap() {
        try {
            synchronized (lock) {
                Map<String, String> value = null;
                if (configMap != null) {
                    final String titles = configMap.get("iconListTitle");
                    value = JsonUtils.fromJson(titles, Map.class);
                }
                return value;
            }
        } catch (Throwable th) {
            HiAdLog.e("ConfigMapSpHandler", "getIconListTitleMap err: %s",
                    th.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Same lookup and failure handling as getIconListTitleMap, applied to the "singleSlotAdsCount"
     * key.
     */
    @Override
    public Map<String, String> getSingleSlotAdsCountMap() {
        try {
            synchronized (lock) {
                Map<String, String> value = null;
                if (configMap != null) {
                    final String sc = configMap.get("singleSlotAdsCount");
                    value = JsonUtils.fromJson(sc, Map.class);
                }
                return value;
            }
        } catch (Throwable th) {
            HiAdLog.e("ConfigMapSpHandler", "getSingleSlotAdsCountMap err: %s",
                    th.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * The default is true, but any non-empty value other than "1" turns this off.
     */
    @Override
    public boolean isMzImpCtrl() {
        return getBooleanValue("mzImpCtrl", true);
    }

    /**
     * Starts from the empty string so that an empty map also reaches the built-in single-package
     * default. The result is returned as one raw string without being split.
     */
    @Override
    public String getInterceptionWhiteList() {
        synchronized (lock) {
            String list = "";
            if (!MapUtils.isEmpty(configMap)) {
                list = configMap.get("interceptionWhiteList");
            }
            if (StrUtils.isEmpty(list)) {
                list = "com.huawei.appmarket";
            }
            return list;
        }
    }

    /**
     * Empty text counts as absent, so a key stored as "" still yields defaultValue.
     */
    @Override
    public String getStringValue(String key, String defaultValue) {
        synchronized (lock) {
            if (configMap == null) {
                return defaultValue;
            }
            String valueStr = configMap.get(key);
            if (!StrUtils.isEmpty(valueStr)) {
                return valueStr;
            }
            return defaultValue;
        }
    }

    /**
     * Delegates with a 30-minute fallback interval.
     */
    @Override
    public boolean isCallWithinDefaultIntv(String methodName) {
        return isCallWithinIntv(methodName, 30);
    }

    /**
     * Unlike isCallWithinIntv, the interval is read from the key equal to the method name itself,
     * with no "Intv_" prefix. Any negative interval means the call is always treated as within it.
     * For example, a stored value of "-1" returns true whenever a last call time exists.
     */
    @Override
    public boolean isCallWithinIntvKey(String methodName, int intvVal) {
        if (StrUtils.isEmpty(methodName)) {
            return false;
        }
        synchronized (lock) {
            String lastCallMethodKey = "last_callMethod_" + methodName;
            long lastCallTime = sp.getLong(lastCallMethodKey, 0L);
            HiAdLog.i("ConfigMapSpHandler", "methodName is %s,lastCallTime is %s",
                    methodName, lastCallTime);
            if (lastCallTime <= 0) {
                return false;
            }
            int intvConfig = intvVal;
            if (configMap != null) {
                String json = configMap.get(methodName);
                intvConfig = StrUtils.parseInt(json, intvVal);
            }
            if (intvConfig < 0) {
                return true;
            }
            HiAdLog.i("ConfigMapSpHandler", "intvConfig is %s",
                    intvConfig);
            return DeviceInfoUtils.currentTimeMillis()
                    < lastCallTime + (intvConfig * 60000L);
        }
    }

    /**
     * The value is in minutes and the result in milliseconds: the default 5 becomes 300000.
     */
    @Override
    public long getPkgAddLisTm() {
        return getIntValue("pkgAddLisTm",
                5) * 60000L;
    }

    /**
     * Returns the raw parsed integer with no unit conversion; the default is 60.
     */
    @Override
    public int getUninstalledAppQueryInterval() {
        return getIntValue("uninstalledAppQueryInterval",
                60);
    }

    /**
     * Returned as stored with no conversion; the default is 5000.
     */
    @Override
    public int getVideoTimeout() {
        return getIntValue("videoTimeout", 5000);
    }

    @Override
    public boolean isAllowRptCtxTag() {
        return getBooleanValue("allowRptCtxTag", false);
    }

    @Override
    public boolean isAllowRptAud() {
        return getBooleanValue("allowRptAud", false);
    }

    /**
     * Any parsed integer is returned without validation; the default is 0.
     */
    @Override
    public int getRptTagAudMode() {
        return getIntValue("rptTagAudMode", 0);
    }

    @Override
    public boolean isEnbHwUserRecd() {
        return getBooleanValue("enbHwUserRecd", false);
    }

    /**
     * The empty-string default makes the list parse depend entirely on ListUtils for missing
     * values.
     */
    @Override
    public List<String> getAdCacheTdmd() {
        String adCacheTdmd = getStringValue("adCacheTdmd", "");
        return ListUtils.parseStringList(adCacheTdmd);
    }

    /**
     * The count is derived by ListUtils.parseCount from the raw text, which is empty when unset.
     */
    @Override
    public int getLrMaxAds() {
        String lrMaxAds = getStringValue("lrMaxAds", "");
        return ListUtils.parseCount(lrMaxAds);
    }

    /**
     * The interval parsing, including the empty-text case, is left to IntervalUtils.parseInterval.
     */
    @Override
    public int getQueryInsappIntv() {
        String queryInsappIntv = getStringValue("Intv_query_insapp", "");
        return IntervalUtils.parseInterval(queryInsappIntv);
    }

    /**
     * Only the whole string is trimmed before splitting on commas, so "a, b" yields "a" and " b".
     * Arrays.asList returns a fixed-size list, and an absent or empty value gives null rather than
     * an empty list.
     */
    @Override
    public List<String> getEventTypeBlackList() {
        synchronized (lock) {
            if (!MapUtils.isEmpty(configMap)) {
                String eventTypeBlackList = configMap.get(
                        "eventTypeBlackList");
                if (!StrUtils.isEmpty(eventTypeBlackList)) {
                    return Arrays.asList(eventTypeBlackList.trim().split(","));
                }
            }
            return null;
        }
    }

    /**
     * The value is in megabytes and the result in bytes: the default 150 becomes 157286400.
     */
    @Override
    public long getRewardMaxData() {
        synchronized (lock) {
            long rewardMaxDataInMB = 150L;
            if (!MapUtils.isEmpty(configMap)) {
                rewardMaxDataInMB = StrUtils.parseLong(
                        configMap.get("rewardMaxData"),
                        150L);
            }
            return rewardMaxDataInMB * 1024L * 1024L;
        }
    }

    /**
     * Only positive values are kept; anything else gives 20.
     */
    @Override
    public int getWebViewPreloadMaxNum() {
        synchronized (lock) {
            Integer webViewPreloadMaxNum = null;
            if (!MapUtils.isEmpty(configMap)) {
                webViewPreloadMaxNum = StrUtils.toInteger(
                        configMap.get("webViewPreloadMaxNum"));
            }
            return (webViewPreloadMaxNum != null && webViewPreloadMaxNum > 0)
                    ? webViewPreloadMaxNum : 20;
        }
    }

    /**
     * Only positive values are kept; anything else gives 80.
     */
    @Override
    public int getMaxUploadEvtCntHiSuggestion() {
        synchronized (lock) {
            Integer eventSize = null;
            if (!MapUtils.isEmpty(configMap)) {
                eventSize = StrUtils.toInteger(
                        configMap.get("maxUploadEvtCntHiSuggestion"));
            }
            return eventSize != null && eventSize > 0
                    ? eventSize
                    : 80;
        }
    }

    /**
     * Only positive values are kept; anything else gives 0.
     */
    @Override
    public int getWebViewPreloadNetwork() {
        synchronized (lock) {
            Integer network = null;
            if (!MapUtils.isEmpty(configMap)) {
                network = StrUtils.toInteger(
                        configMap.get("webViewPreloadNetwork"));
            }
            return (network != null && network > 0)
                    ? network : 0;
        }
    }

    /**
     * The text is trimmed before the emptiness check, so whitespace-only text also falls back to
     * "1,4,14". The result is returned as a string, not a list.
     */
    @Override
    public String getWebViewPreloadClickActionList() {
        synchronized (lock) {
            String actionList = null;
            if (!MapUtils.isEmpty(configMap)) {
                actionList = StrUtils.trim(configMap.get(
                        "webViewPreloadClickActionList"));
            }
            return (!StrUtils.isEmpty(actionList))
                    ? actionList : "1,4,14";
        }
    }

    /**
     * Only "1" yields true. The explicit "0" branch gives the same false as the default.
     */
    @Override
    public boolean isDevCntListClctSwitch() {
        synchronized (lock) {
            if (!MapUtils.isEmpty(configMap)) {
                String isDevCntListClctSwitch = configMap.get(
                        "devCntListClctSwitch");
                if (TextUtils.equals(isDevCntListClctSwitch, "1")) {
                    return true;
                }
                if (TextUtils.equals(isDevCntListClctSwitch, "0")) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Same rule as isDevCntListClctSwitch, applied to "clctAddressSwitch": only "1" enables it.
     */
    @Override
    public boolean isClctAddressSwitch() {
        synchronized (lock) {
            if (!MapUtils.isEmpty(configMap)) {
                String isClctAddressSwitch = configMap.get(
                        "clctAddressSwitch");
                if (TextUtils.equals(isClctAddressSwitch, "1")) {
                    return true;
                }
                if (TextUtils.equals(isClctAddressSwitch, "0")) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Only positive values are kept; anything else gives 60.
     */
    @Override
    public int getDevCntListClctIntval() {
        synchronized (lock) {
            Integer intval = null;
            if (!MapUtils.isEmpty(configMap)) {
                intval = StrUtils.toInteger(
                        configMap.get("devCntListClctIntval"));
            }
            return (intval != null && intval > 0) ? intval : 60;
        }
    }

    /**
     * A parsed value is clamped into 0 to 50, so "80" gives 50 and "-3" gives 0. The default 20
     * applies only when the value is absent or unparsable.
     */
    @Override
    public int getDevCntListMaxSize() {
        synchronized (lock) {
            Integer size = null;
            if (!MapUtils.isEmpty(configMap)) {
                size = StrUtils.toInteger(configMap.get("devCntListMaxSize"));
            }
            return size == null ? 20
                    : Math.max(0, Math.min(size, 50));
        }
    }

    /**
     * isOaidRptTimeout reads this value as minutes. Only positive values are kept, otherwise 10080
     * minutes applies, which is seven days.
     */
    public long getOaidRptTimeIntval() {
        synchronized (lock) {
            Long intval = null;
            synchronized (lock) {
                if (!MapUtils.isEmpty(configMap)) {
                    intval = StrUtils.toLong(
                            configMap.get("oaidRptTimeIntval"));
                }
            }
            return intval != null && intval > 0 ? intval : 10080L;
        }
    }
}
