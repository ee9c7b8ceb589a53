package com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant;

import androidx.annotation.NonNull;

/**
 * Agd Client Status enum.
 *
 */
public enum AgdClientStatus {
    /**
     * Connecting Status
     */
    CONNECTING(0),

    /**
     * Connected Status
     */
    CONNECTED(1),

    /**
     * Registering Status
     */
    REGISTERING(2),

    /**
     * Registered Status
     */
    REGISTERED(3),

    /**
     * Unregistering Status
     */
    UNREGISTERING(4),

    /**
     * Disconnecting Status
     */
    DISCONNECTING(5),

    /**
     * Disconnect Status
     */
    DISCONNECT(6);

    /**
     * Numeric code matched by valueOf. It is kept apart from ordinal(), so reordering the
     * constants leaves the codes unchanged.
     */
    private final int status;

    AgdClientStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Value of.
     *
     * @param status {@link Integer}
     * @return agd client status {@link AgdClientStatus}
     */
    @NonNull
    public static AgdClientStatus valueOf(int status) {
        for (AgdClientStatus agdClientStatus : AgdClientStatus.values()) {
            if (agdClientStatus.getStatus() == status) {
                return agdClientStatus;
            }
        }
        // Any unmatched code maps to CONNECTING to keep the @NonNull contract, so callers cannot
        // tell an unknown code from a real 0.
        return CONNECTING;
    }
}
