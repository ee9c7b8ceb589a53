/*
 * Declares asynchronous ad loading from a context and request; the deprecated load returns
 * native-ad lists keyed by string.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface AdTaskLoader {
    Task<ImNativeAdResult> loadAd(Context context, AdRequest adRequest);

    @Deprecated
    Task<Map<String, List<NativeAd>>> load(Context context, AdRequest adRequest);
}
