/*
 * Detects once which system family the device runs and caches the answer for the life of the
 * process. detectOs checks HiHonor, Custom, Harmony and EMUI in that order, takes the first match
 * and defaults to Third. getSystemOs stores the result, and isThirdPartyOs reads it through
 * getSystemOs.
 */
package com.huawei.appgallery.base.os;

import unnamed.DeviceKit;
import unnamed.HarmonyDetector;
import unnamed.HuaweiFlags;

/**
 * 标记当前系统类型
 *
 */
public class OSTypeUtils {

    private static final String TAG = "OSTypeUtils";

    public enum OS {
        /**
         * 第三方系统
         */
        Third("THIRD"),
        EMUI("EMUI"),
        Harmony("Harmony"),
        HiHonor("HiHonor"),
        Custom("Custom"),
        ;

        private final String name;

        OS(String name){
            this.name = name;
        }

        public String getName(){
            return name;
        }
    }

    /**
     * Null until the first getSystemOs call; once set, it is never cleared.
     */
    private volatile static OS cachedOs;

    /**
     * 获取当前系统类型，首次获取后缓存
     *
     * @return {@link OS}，都不匹配时返回 {@link OS#Third}
     *
     */
    public synchronized static OS getSystemOs() {
        // getSystemOs is synchronized, so concurrent first calls run detectOs only once.
        if (cachedOs != null) {
            return cachedOs;
        }

        OS result = detectOs();
        DeviceKit.LOG.d(TAG, "load system os:" + result.getName());
        cachedOs = result;

        return result;
    }

    private static OS detectOs() {
        OS result = OS.Third;
        // The order matters: a device whose flags mark it as both HiHonor and EMUI is reported as
        // HiHonor.
        if (HuaweiFlags.isHiHonor) {
            result = OS.HiHonor;
        } else if (HuaweiFlags.isCustom) {
            result = OS.Custom;
        } else if (new HarmonyDetector().isHarmony()) {
            result = OS.Harmony;
        } else if (HuaweiFlags.isEmui) {
            result = OS.EMUI;
        }
        return result;
    }

    public static boolean isThirdPartyOs() {
        OS os = getSystemOs();
        return OS.Third.equals(os);
    }
}
