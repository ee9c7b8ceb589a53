package unnamed;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.video.BuildInVideoViewHolder;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.video.PpsVideoViewHolder;

/**
 * Picks the video player of a native ad by the platform (dsp type) that filled it.
 */
public final class VideoHolderFactory {
    /**
     * Dsp type of ads filled by the ad service.
     */
    private static final int DSP_TYPE_PPS = 0;

    private VideoHolderFactory() {
    }

    /**
     * The ad service's own player for its ads, the built-in player for all others.
     */
    public static NativeVideoHolder getHolder(int dspType) {
        if (dspType == DSP_TYPE_PPS) {
            return new PpsVideoViewHolder();
        }
        return new BuildInVideoViewHolder();
    }
}
