package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's API ad materials into native ads. The answer is given at once, on the calling
 * thread.
 */
public final class ApiAdLoader {
    private static final String TAG = "ApiAdLoader";

    private static final int ERROR_NO_MATERIAL = 3;

    private static final ApiAdLoader INSTANCE = new ApiAdLoader();

    private ApiAdLoader() {
    }

    public static ApiAdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Materials that cannot be turned into an ad are skipped; with none at all the callback gets
     * onFail.
     */
    public void loadAds(Context context, List<MaterialResult> materials, String requestId, LoadCallback callback) {
        if (callback == null) {
            return;
        }
        if (materials == null || materials.isEmpty()) {
            callback.onFail(ERROR_NO_MATERIAL, "no api ad material");
            return;
        }
        List<NativeAdWrapper> wrappers = new ArrayList<>();
        for (MaterialResult material : materials) {
            NativeAdWrapper wrapper = NativeAdWrapper.create(context, material, requestId);
            if (wrapper != null) {
                wrappers.add(wrapper);
            }
        }
        LogHolder.LOG.i(TAG, "api ads loaded: " + wrappers.size() + " of " + materials.size());
        callback.onFinish(wrappers);
    }

    /**
     * Answer of {@link #loadAds}.
     */
    public interface LoadCallback {
        void onFail(int errorCode, String msg);

        void onFinish(List<NativeAdWrapper> nativeAdWrappers);
    }
}
