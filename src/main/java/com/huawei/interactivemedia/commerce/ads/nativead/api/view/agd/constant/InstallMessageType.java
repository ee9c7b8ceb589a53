package com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant;

import androidx.annotation.NonNull;

/**
 * Install Message Type Enum.
 *
 */
public enum InstallMessageType {
    /**
     * Wait Type
     */
    WAIT(0),

    /**
     * Installing Type
     */
    INSTALLING(1),

    /**
     * Success Type
     */
    SUCCESS(2);

    /**
     * This matches ordinal() now, but valueOf compares this field, so codes must stay unique and
     * explicit.
     */
    private final int type;

    InstallMessageType(int type) {
        this.type = type;
    }

    /**
     * Getting type. its a {@link Integer}
     */
    public int getType() {
        return type;
    }

    /**
     * Value of.
     *
     * @param type {@link Integer}
     * @return install message type {@link InstallMessageType}
     */
    @NonNull
    public static InstallMessageType valueOf(int type) {
        for (InstallMessageType installMessageType : InstallMessageType.values()) {
            if (installMessageType.getType() == type) {
                return installMessageType;
            }
        }
        // Unknown types, such as 7, fall back to WAIT, so they look like a real 0.
        return WAIT;
    }
}
