package com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant;

/**
 * AgdRequestCode.
 *
 */
public enum AgdRequestCode {
    /**
     * Download AG
     */
    DOWNLOAD_AG(1000),

    /**
     * Protocol sign
     */
    PROTOCOL_SIGN(1001),

    /**
     * Resolution required
     */
    RESOLUTION_REQUIRED(1002),

    /**
     * AG update
     */
    AG_UPDATE(1003);

    AgdRequestCode(int code) {
        this.code = code;
    }

    /**
     * Getting code. its {@link Integer}
     */
    public int getCode() {
        return code;
    }

    private final int code;

    /**
     * Value of.
     *
     * @param code {@link Integer}
     * @return agd request code {@link AgdRequestCode}
     */
    public static AgdRequestCode valueOf(int code) {
        // Codes start at 1000 and have no link to ordinal(). For example, 1002 gives
        // RESOLUTION_REQUIRED. If two codes were equal, the earlier constant would win.
        for (AgdRequestCode agdRequestCode : AgdRequestCode.values()) {
            if (agdRequestCode.code == code) {
                return agdRequestCode;
            }
        }
        // Unmatched codes, such as 999, give null rather than a default.
        return null;
    }
}
