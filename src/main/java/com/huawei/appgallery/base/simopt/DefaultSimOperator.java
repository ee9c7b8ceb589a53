/*
 * Chooses a SIM query implementation from the platform capability and serves as the default
 * choice. It reads a slot's network operator through TelephonyManager.getNetworkOperatorForPhone
 * by reflection and inherits the other queries from HuaweiTelephonyOperator.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

import unnamed.QImplInterface;

public class DefaultSimOperator extends HuaweiTelephonyOperator {

    private final Method networkOperatorForPhoneMethod;

    /**
     * The constructor is private, so instances come only from create.
     */
    private DefaultSimOperator() {
        networkOperatorForPhoneMethod = ReflectUtil.getMethod(telephonyManagerClass,
                "getNetworkOperatorForPhone", int.class);
    }

    /**
     * 通过 getVSimPlatformCapability 获取双卡平台能力
     *
     * @return 平台能力值，取不到时返回-1
     */
    private static int getPlatformCapability() {
        Method platCapabilityMethod = ReflectUtil.getMethod(hwTelephonyManagerClass,
                "getVSimPlatformCapability");
        // A missing method or a failed call gives null, which is turned into -1.
        Integer platformCapability = (Integer) ReflectUtil.invokeOrNull(hwTelephonyManagerInstance,
                platCapabilityMethod);
        return platformCapability != null ? platformCapability : -1;
    }

    /**
     * 平台能力为3时使用 {@link HwVSimOperator}，否则使用 {@link DefaultSimOperator}
     */
    public static QImplInterface create() {
        // Only capability 3 selects HwVSimOperator; -1 and every other value fall to this class.
        switch (getPlatformCapability()) {
            case 3:
                return new HwVSimOperator();
            default:
                return new DefaultSimOperator();
        }
    }

    @Override
    public String getNetworkOperator(int slot) {
        // Returns null when the method is missing or the call fails.
        return (String) ReflectUtil.invokeOrNull(telephonyManagerInstance, networkOperatorForPhoneMethod,
                slot);
    }
}
