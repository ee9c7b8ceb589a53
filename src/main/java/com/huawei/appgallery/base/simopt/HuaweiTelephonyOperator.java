/*
 * Replaces the MSimTelephonyManager queries of TelephonyManagerProxy. It uses
 * HuaweiTelephonyManager for the virtual SIM sub id and the card check, and TelephonyManager for
 * the network operator. Methods are looked up once per instance; a method that cannot be found is
 * null, and each query then returns its fallback.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

public class HuaweiTelephonyOperator extends TelephonyManagerProxy {

    private final Method subIdMethod;
    private final Method networkOperatorMethod;
    private final Method hasIccCardForVSimMethod;

    public HuaweiTelephonyOperator() {
        subIdMethod = ReflectUtil.getMethod(huaweiTelephonyManagerClass, "getVSimSubId");
        networkOperatorMethod = ReflectUtil.getMethod(telephonyManagerClass, "getNetworkOperator",
                long.class);
        hasIccCardForVSimMethod = ReflectUtil.getMethod(huaweiTelephonyManagerClass, "hasIccCardForVSim",
                int.class);
    }

    @Override
    public int getVSimSubId() {
        // -1 stands for no sub id, returned when the method is missing or returns nothing.
        Integer slot = (Integer) ReflectUtil.invokeOrNull(huaweiTelephonyManagerInstance, subIdMethod);
        if (slot != null) {
            return slot;
        }
        return -1;
    }

    @Override
    public boolean hasIccCard(int slot) {
        // invokeOrDefault replaces a missing method, a failed call or a null result with FALSE, so
        // the unboxing never sees null.
        return (Boolean) ReflectUtil.invokeOrDefault(huaweiTelephonyManagerInstance, Boolean.FALSE,
                hasIccCardForVSimMethod, slot);
    }

    @Override
    public String getNetworkOperator(int slot) {
        return (String) ReflectUtil.invokeOrNull(telephonyManagerInstance, networkOperatorMethod,
                slot);
    }

}
