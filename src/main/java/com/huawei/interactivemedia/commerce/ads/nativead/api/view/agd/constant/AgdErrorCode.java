package com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant;

/**
 * AgdErrorCode.
 *
 */
public enum AgdErrorCode {
    /**
     * Download Fail
     */
    DOWNLOAD_FAIL(-1),

    /**
     * Install Fail
     */
    INSTALL_FAIL(-2);

    AgdErrorCode(int code) {
        this.code = code;
    }

    /**
     * Getting code. its {@link Integer}
     */
    public int getCode() {
        return code;
    }

    private int code;

    /**
     * Value of.
     *
     * @param code {@link Integer}
     * @return agd error code {@link AgdErrorCode}
     */
    public static AgdErrorCode valueOf(int code) {
        // The first match wins, so codes must stay unique. For example, -2 gives INSTALL_FAIL.
        for (AgdErrorCode agdErrorCode : AgdErrorCode.values()) {
            if (agdErrorCode.code == code) {
                return agdErrorCode;
            }
        }
        // Unknown codes, including 0, give null, so callers must check the result.
        return null;
    }
}
