package unnamed;

import android.view.View;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;

/**
 * The button of a native ad inside an {@link ImNativeAdButtonV2}, made for the platform (dsp) that
 * filled the ad.
 */
public interface ButtonHolder {
    /**
     * Builds the button for the ad in the given views and style.
     */
    void init(ImNativeAdButtonV2 imNativeAdButtonV2, ImNativeView imNativeView, NativeAd imNativeAd,
            ButtonStyle buttonStyle);

    /**
     * Adds the built button to the outer view.
     */
    void addView();

    /**
     * The built button, or null when init failed.
     */
    View getView();

    float getTextSizeSp();

    /**
     * Whether a tap should download the app (it is not installed).
     */
    boolean isNeedDownload();

    /**
     * The reservation state of the ad's app: 1 when reserved, 0 otherwise.
     */
    default int getReserveStatus() {
        return 0;
    }

    default void onVisibilityChanged(int visibility) {
    }
}
