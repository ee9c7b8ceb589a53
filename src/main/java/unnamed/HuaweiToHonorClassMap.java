/*
 * Looks up a replacement fully qualified class name for a fixed set of platform and vendor class
 * names. The static initializer fills the table once and it is only read afterward. Keys and
 * values are binary names that use $ for nested classes, the form Class.getName returns and
 * Class.forName expects.
 */
package unnamed;

import java.util.HashMap;

public class HuaweiToHonorClassMap {
    /**
     * Two different keys map to the same telephony manager name. Some entries also change the
     * simple name, such as BuildEx becoming Build, so a replacement cannot be derived just by
     * swapping the package prefix.
     */
    private static final HashMap<String, String> CLASS_NAME_MAP = new HashMap<>();

    static {
        CLASS_NAME_MAP.put("com.huawei.android.pgmng.plug.PowerKit", "com.hihonor.android.pgmng.plug.PowerKit");
        CLASS_NAME_MAP.put("com.huawei.android.os.BuildEx$VERSION", "com.hihonor.android.os.Build$VERSION");
        CLASS_NAME_MAP.put("com.huawei.android.os.BuildEx", "com.hihonor.android.os.Build");
        CLASS_NAME_MAP.put("com.huawei.telephony.HuaweiTelephonyManager", "com.hihonor.android.telephony.HwTelephonyManager");
        CLASS_NAME_MAP.put("com.huawei.android.app.PackageManagerEx", "com.hihonor.android.app.PackageManagerEx");
        CLASS_NAME_MAP.put("com.huawei.android.app.LocaleHelperEx", "com.hihonor.android.app.LocaleHelperEx");
        CLASS_NAME_MAP.put("com.huawei.security.keystore.HwUniversalKeyStoreProvider", "com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider");
        CLASS_NAME_MAP.put("com.huawei.cust.HwCfgFilePolicy", "com.hihonor.android.cust.HwCfgFilePolicy");
        CLASS_NAME_MAP.put("com.huawei.android.net.wifi.WifiManagerCommonEx", "com.hihonor.android.net.wifi.WifiManagerCommonEx");
        CLASS_NAME_MAP.put("android.telephony.HwTelephonyManager", "com.hihonor.android.telephony.HwTelephonyManager");
        CLASS_NAME_MAP.put("android.telephony.MSimTelephonyManager", "com.hihonor.android.telephony.MSimTelephonyManager");
        CLASS_NAME_MAP.put("com.huawei.android.view.LayoutParamsEx", "com.hihonor.android.view.LayoutParamsEx");
        CLASS_NAME_MAP.put("com.huawei.android.view.ExtDisplaySizeUtilEx", "com.hihonor.android.view.ExtDisplaySizeUtilEx");
        CLASS_NAME_MAP.put("com.huawei.android.view.WindowManagerEx$LayoutParamsEx", "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        CLASS_NAME_MAP.put("com.huawei.android.app.ActionBarEx", "com.hihonor.android.app.ActionBarEx");
        CLASS_NAME_MAP.put("com.huawei.parentcontrol.ui.activity.ConfirmPasswordActivity", "com.hihonor.parentcontrol.ui.activity.ConfirmPasswordActivity");
        CLASS_NAME_MAP.put("com.huawei.dataprivacycenter.MainActivity", "com.hihonor.dataprivacycenter.MainActivity");
        CLASS_NAME_MAP.put("com.huawei.parentcontrol.ui.activity.HomeActivity", "com.hihonor.parentcontrol.ui.activity.HomeActivity");
        CLASS_NAME_MAP.put("com.huawei.security.keystore.HwAttestationUtils", "com.hihonor.security.keystore.HwAttestationUtils");
    }

    /**
     * Returns null for any name not in the table, including null itself since no null key is
     * stored, so callers must handle that case.
     */
    public static String mapClassName(String str) {
        return CLASS_NAME_MAP.get(str);
    }
}
