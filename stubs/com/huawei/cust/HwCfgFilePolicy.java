// Stand-in for the platform's HwCfgFilePolicy: a small working replacement (the customisation folders, lowest
// priority first; a folder list can be given with the system property "cust.cfg.dirs", colon separated).
package com.huawei.cust;

public class HwCfgFilePolicy {
    public static final int CUST_TYPE_CONFIG = 0;

    private HwCfgFilePolicy() {
    }

    public static String[] getCfgPolicyDir(int type) throws NoClassDefFoundError {
        String dirs = System.getProperty("cust.cfg.dirs", "/system/etc:/product/etc");
        return dirs.split(":");
    }
}
