/*
 * Answers SIM queries by slot index: slot 2 goes to the HwTelephonyManager virtual-SIM methods,
 * and every other index goes to the per-slot TelephonyManager methods. Its fields shadow the
 * parent's private ones. The parent constructor still runs first and looks up its own methods,
 * which these overrides do not use.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

/**
 * 通过 HwTelephonyManager 适配华为虚拟卡的双卡查询
 *
 */
public class HwVSimOperator extends HuaweiTelephonyOperator {

    /**
     * 虚拟卡索引
     */
    protected static final int VSIM_SLOT = 2;

    private final Method networkOperatorForPhoneMethod;
    private final Method vsimNetworkOperatorMethod;

    private final Method subIdMethod;
    private final Method hasIccCardMethod;
    private final Method hasIccCardForVSimMethod;

    public HwVSimOperator() {
        // Uses HwTelephonyManager, where HuaweiTelephonyOperator uses HuaweiTelephonyManager.
        subIdMethod = ReflectUtil.getMethod(hwTelephonyManagerClass, "getVSimSubId");

        networkOperatorForPhoneMethod = ReflectUtil.getMethod(telephonyManagerClass,
                "getNetworkOperatorForPhone", int.class);
        vsimNetworkOperatorMethod = ReflectUtil.getMethod(hwTelephonyManagerClass,
                "getVSimNetworkOperator");

        hasIccCardMethod = ReflectUtil.getMethod(telephonyManagerClass, "hasIccCard", int.class);
        hasIccCardForVSimMethod = ReflectUtil.getMethod(hwTelephonyManagerClass,
                "hasIccCardForVSim", int.class);
    }

    @Override
    public int getVSimSubId() {
        // -1 when the method is missing or returns nothing.
        Integer slot = (Integer) ReflectUtil.invokeOrNull(hwTelephonyManagerInstance, subIdMethod);
        if (slot != null) {
            return slot;
        }
        return -1;
    }

    /**
     * 虚拟卡索引走 hasIccCardForVSim，其他走 hasIccCard
     *
     * @param simIndex 卡槽索引
     * @return 是否有卡
     */
    @Override
    public boolean hasIccCard(int simIndex) {
        // Example: hasIccCard(2) calls hasIccCardForVSim(2) on HwTelephonyManager, while
        // hasIccCard(0) calls TelephonyManager.hasIccCard(0). Both give false when the call cannot
        // be made.
        if (simIndex == VSIM_SLOT) {
            return (Boolean) ReflectUtil.invokeOrDefault(hwTelephonyManagerInstance, Boolean.FALSE,
                hasIccCardForVSimMethod, simIndex);
        } else {
            return (Boolean) ReflectUtil.invokeOrDefault(telephonyManagerInstance, Boolean.FALSE,
                    hasIccCardMethod, simIndex);
        }
    }

    @Override
    public String getNetworkOperator(int slot) {
        String result;
        // getVSimNetworkOperator takes no slot argument, so the index only picks the branch.
        if (slot == VSIM_SLOT) {
            // 虚拟卡
            result = (String) ReflectUtil.invokeOrNull(hwTelephonyManagerInstance,
                    vsimNetworkOperatorMethod);
        } else {
            result = (String) ReflectUtil.invokeOrNull(telephonyManagerInstance,
                    networkOperatorForPhoneMethod, slot);
        }
        return result;
    }

}
