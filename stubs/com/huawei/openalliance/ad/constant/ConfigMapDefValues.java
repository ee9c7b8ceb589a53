// Stand-in for the ad service's config map defaults.
package com.huawei.openalliance.ad.constant;

public final class ConfigMapDefValues {
    /**
     * Partner rule when the server sends none: no partner rule.
     */
    public static final int DEF_PARTNER_RULE = 0;

    private ConfigMapDefValues() {
    }
}
