package com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant;

import androidx.annotation.NonNull;

/**
 * Download Message Type Enum.
 *
 */
public enum DownloadMessageType {
    /**
     * Start Type
     */
    START(0),

    /**
     * Progress Type
     */
    PROGRESS(1),

    /**
     * Completed Type
     */
    COMPLETED(2),

    /**
     * Pause Type
     */
    PAUSE(3),

    /**
     * Resume Type
     */
    RESUME(4),

    /**
     * Cancel Type
     */
    CANCEL(5);

    /**
     * This equals ordinal() today, but lookups compare this field, so any new constant needs its
     * own explicit number.
     */
    private final int type;

    DownloadMessageType(int type) {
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
     * @return download message type {@link DownloadMessageType}
     */
    @NonNull
    public static DownloadMessageType valueOf(int type) {
        for (DownloadMessageType downloadMessageType : DownloadMessageType.values()) {
            if (downloadMessageType.getType() == type) {
                return downloadMessageType;
            }
        }
        // Unknown types fall back to START to keep the @NonNull contract, so a stray code reads as
        // a start message.
        return START;
    }
}
