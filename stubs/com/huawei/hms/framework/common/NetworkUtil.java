// Stand-in for the network SDK's NetworkUtil: a small working replacement over ConnectivityManager.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device.
 */
public final class NetworkUtil {
    /** No connection. */
    public static final int TYPE_NONE = 0;

    /** Wi-Fi. */
    public static final int TYPE_WIFI = 1;

    /** Second to fifth generation mobile networks. */
    public static final int TYPE_2G = 2;

    public static final int TYPE_3G = 3;

    public static final int TYPE_4G = 4;

    public static final int TYPE_5G = 5;

    /** Wired or other connection. */
    public static final int TYPE_OTHER = 6;

    /** State not readable. */
    public static final int TYPE_UNKNOWN = -1;

    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(service instanceof ConnectivityManager)) {
            return null;
        }
        try {
            return ((ConnectivityManager) service).getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * One of the TYPE_ constants.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_UNKNOWN;
        }
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_3G;
        }
    }
}
