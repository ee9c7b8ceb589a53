/*
 * Answers physical-slot queries through the TelephonyManager obtained from the given context, and
 * hands the virtual slot and the sub id to HwVSimOperator. The inherited constructors run first,
 * so their lookups against the static managers are done as well.
 */
package com.huawei.appgallery.base.simopt;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过系统 TelephonyManager 实例反射查询卡信息，虚拟卡槽交给父类处理。
 *
 */
public class QImpl extends HwVSimOperator {

    private final Object telephonyManager;
    private final Method hasIccCardMethod;
    private final Method networkOperatorForPhoneMethod;

    public QImpl(Context context) {
        // Lookups use the runtime class of the returned service, so public methods that class adds
        // beyond TelephonyManager are also found.
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> clazz = telephonyManager.getClass();

        networkOperatorForPhoneMethod = ReflectUtil.getMethod(clazz,
            "getNetworkOperatorForPhone", int.class);

        hasIccCardMethod = ReflectUtil.getMethod(telephonyManager.getClass(),
                "hasIccCard", int.class);
    }

    @Override
    public int getVSimSubId() {
        // Adds nothing to HwVSimOperator; the sub id still comes from HwTelephonyManager.
        return super.getVSimSubId();
    }

    /**
     * @param slot 卡槽索引
     * @return 是否有卡
     */
    @Override
    public boolean hasIccCard(int slot) {
        // Slot 2 keeps the parent's virtual-SIM path. Other slots use this instance's
        // TelephonyManager and give false on failure.
        if (slot == VSIM_SLOT) {
            return super.hasIccCard(slot);
        } else {
            return (Boolean) ReflectUtil.invokeOrDefault(telephonyManager, Boolean.FALSE,
                hasIccCardMethod, slot);
        }
    }

    @Override
    public String getNetworkOperator(int slot) {
        if (slot == VSIM_SLOT) {
            return super.getNetworkOperator(slot);
        } else {
            return (String)ReflectUtil.invokeOrNull(telephonyManager, networkOperatorForPhoneMethod,
                    slot);
        }
    }
}
