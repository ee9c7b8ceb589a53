package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The mobile network the device is on, as ad requests carry it.
 */
public final class SimInfoUtils {
    private static final int MCC_LENGTH = 3;

    /**
     * Carrier codes: 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom.
     */
    private static final int CARRIER_UNKNOWN = 0;

    private static final int CARRIER_MOBILE = 1;

    private static final int CARRIER_UNICOM = 2;

    private static final int CARRIER_TELECOM = 3;

    private SimInfoUtils() {
    }

    /**
     * The network operator's PLMN (MCC and MNC), or "" without a network.
     */
    public static String getPlmn() {
        return plmnOf(AppContext.getContext());
    }

    /**
     * The mobile country code, the first three digits of the PLMN, or "".
     */
    public static String getMcc() {
        String plmn = getPlmn();
        return plmn.length() >= MCC_LENGTH ? plmn.substring(0, MCC_LENGTH) : "";
    }

    /**
     * The mobile network code, the digits of the PLMN after the MCC, or "".
     */
    public static String getMnc() {
        String plmn = getPlmn();
        return plmn.length() > MCC_LENGTH ? plmn.substring(MCC_LENGTH) : "";
    }

    public static int getCarrier(Context context) {
        switch (plmnOf(context)) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CARRIER_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CARRIER_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CARRIER_TELECOM;
            default:
                return CARRIER_UNKNOWN;
        }
    }

    private static String plmnOf(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String plmn = manager == null ? null : manager.getNetworkOperator();
        return TextUtils.isEmpty(plmn) ? "" : plmn;
    }
}
