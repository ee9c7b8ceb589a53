// Stand-in for the ad service's constants used by the config map handler.
package com.huawei.openalliance.ad.constant;

public final class Constants {
    /**
     * Default valid click interval, {min, max} in milliseconds.
     */
    public static final int[] CLICK_DEF_INTVL = {500, 3000};

    private Constants() {
    }
}
