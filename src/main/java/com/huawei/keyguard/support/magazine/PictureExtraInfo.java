package com.huawei.keyguard.support.magazine;

/**
 * How a magazine picture is displayed, as the share and save paths need to know it: with its
 * description, as a video, or as the bare picture. A picture shown bare is shared without the
 * description card and copyright line drawn onto it.
 */
public class PictureExtraInfo {
    /**
     * The picture is shown with its description card.
     */
    public static final int DISPLAY_WITH_DESCRIPTION = 0;

    /**
     * The picture comes with a video that plays over it.
     */
    public static final int DISPLAY_VIDEO = 1;

    /**
     * The picture is shown alone: it has no description text to draw.
     */
    public static final int DISPLAY_PICTURE_ONLY = 2;

    private final int displayType;

    public PictureExtraInfo(int displayType) {
        this.displayType = displayType;
    }

    /**
     * One of DISPLAY_WITH_DESCRIPTION, DISPLAY_VIDEO and DISPLAY_PICTURE_ONLY.
     */
    public int getDisplayType() {
        return displayType;
    }
}
