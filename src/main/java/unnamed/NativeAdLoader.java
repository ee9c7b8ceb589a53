package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Loads native ads for the slots of a request.
 */
public interface NativeAdLoader {
    /**
     * The ads per slot id.
     *
     * @deprecated use {@link #loadAd}, which also gives the slot mappings
     */
    @Deprecated
    Task<Map<String, List<NativeAd>>> load(Context context, AdRequest adParam);

    /**
     * The ads per slot id with the slot mappings of the answer.
     */
    Task<ImNativeAdResult> loadAd(Context context, AdRequest adParam);
}
