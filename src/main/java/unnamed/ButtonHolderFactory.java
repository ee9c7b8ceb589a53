package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.AgdButtonHolder;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.PpsButtonHolder;

/**
 * Picks the button of a native ad by the platform (dsp type) that filled it.
 */
public final class ButtonHolderFactory {
    /**
     * Dsp type of ads filled by the ad service.
     */
    private static final int DSP_TYPE_PPS = 0;

    private ButtonHolderFactory() {
    }

    /**
     * The ad service's own button for its ads, the app store button for all others.
     */
    public static ButtonHolder getHolder(Context context, int dspType) {
        if (dspType == DSP_TYPE_PPS) {
            return new PpsButtonHolder(context);
        }
        return new AgdButtonHolder(context);
    }
}
