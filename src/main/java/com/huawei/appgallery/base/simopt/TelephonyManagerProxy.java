/*
 * The base QImplInterface implementation, answering SIM queries through MSimTelephonyManager. It
 * also holds the reflected manager classes and their getDefault instances, which its subclasses
 * share. The static fields are resolved once, when the class initializes. Each class, method and
 * instance is null when unavailable, and every query then returns its fallback.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

import unnamed.ClassPathResolver;
import unnamed.QImplInterface;

public class TelephonyManagerProxy implements QImplInterface {

    // TelephonyManager
    /*package*/ static final Class<?> telephonyManagerClass =
            ReflectUtil.loadClass("android.telephony.TelephonyManager");
    /*package*/ static final Object telephonyManagerInstance =
            ReflectUtil.invokeOrNull(null, ReflectUtil.getMethod(telephonyManagerClass, "getDefault"));

    // MSimTelephonyManager
    private static final Class<?> msimTelephonyManagerClass =
            ReflectUtil.loadClass(ClassPathResolver.getClassPath("android.telephony.MSimTelephonyManager"));
    /**
     * The chain of loadClass, getMethod and invokeOrNull passes null through, so a missing class
     * leaves a null instance instead of stopping class initialization. getDefault is called with a
     * null instance, as for a static method. Each instance field depends on the class field
     * declared just above it, so their textual order must be kept.
     */
    private static final Object msimTelephonyManagerInstance =
            ReflectUtil.invokeOrNull(null, ReflectUtil.getMethod(msimTelephonyManagerClass, "getDefault"));

    // HuaweiTelephonyManager
    /*package*/ static final Class<?> huaweiTelephonyManagerClass =
            ReflectUtil.loadClass(ClassPathResolver.getClassPath("com.huawei.telephony.HuaweiTelephonyManager"));
    /*package*/ static final Object huaweiTelephonyManagerInstance =
            ReflectUtil.invokeOrNull(null, ReflectUtil.getMethod(huaweiTelephonyManagerClass, "getDefault"));

    // HwTelephonyManager
    /*package*/ static final Class<?> hwTelephonyManagerClass =
            ReflectUtil.loadClass(ClassPathResolver.getClassPath("android.telephony.HwTelephonyManager"));
    /*package*/ static final Object hwTelephonyManagerInstance =
            ReflectUtil.invokeOrNull(null, ReflectUtil.getMethod(hwTelephonyManagerClass, "getDefault"));

    /**
     * Looked up on MSimTelephonyManager, so they are null whenever that class is missing.
     */
    private final Method subIdMethod;
    private final Method hasIccCardForVSimMethod;
    private final Method networkOperatorMethod;

    /**
     * This constructor also runs for every subclass, so these lookups happen even when a subclass
     * overrides all three queries.
     */
    public TelephonyManagerProxy() {
        subIdMethod = ReflectUtil.getMethod(msimTelephonyManagerClass, "getVSimSubId");
        networkOperatorMethod = ReflectUtil.getMethod(msimTelephonyManagerClass, "getNetworkOperator", int.class);
        hasIccCardForVSimMethod = ReflectUtil.getMethod(msimTelephonyManagerClass, "hasIccCardForVSim", int.class);
    }

    @Override
    public int getVSimSubId() {
        // -1 when MSimTelephonyManager or its method is missing.
        Integer slot = (Integer) ReflectUtil.invokeOrNull(msimTelephonyManagerInstance, subIdMethod);
        if (slot != null) {
            return slot;
        }
        return -1;
    }

    @Override
    public boolean hasIccCard(int simIndex) {
        // The default FALSE keeps the cast to boolean from unboxing null. simIndex is passed to
        // hasIccCardForVSim whichever slot it names.
        return (boolean) ReflectUtil.invokeOrDefault(
                msimTelephonyManagerInstance, Boolean.FALSE, hasIccCardForVSimMethod, simIndex);
    }

    @Override
    public String getNetworkOperator(int slot) {
        // null when the method is missing or the call fails.
        return (String) ReflectUtil.invokeOrNull(msimTelephonyManagerInstance, networkOperatorMethod, slot);
    }
}
