/*
 * Starts an asynchronous download of a single layout through the shared layout downloader and only
 * logs the outcome. A null or empty id is logged and ignored. On failure, only request exceptions
 * are logged, with their error code, response code and message; any other exception type produces
 * no log.
 */
package unnamed;

import com.huawei.flrequest.api.FLRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page init class
 *
 */
@ServiceApi(uri = DetailPageService.class)
public class DetailPageInit implements DetailPageService {
    private static final String TAG = "DetailPageInitImpl";

    @Override
    public void preloadLayouts(String layoutId) {
        if (layoutId == null || layoutId.isEmpty()) {
            LogHub.logger.e(TAG, "preloadLayouts error,pageIds is null or empty.");
            return;
        }
        List<String> layoutIds = new ArrayList<>();
        layoutIds.add(layoutId);
        // The downloader instance is fetched on every call and bound to the layout registry of the
        // module's context.
        LayoutDownloader instance = LayoutDownloader
                .getInstance(FlexLayoutRegistry.getInstance(DetailPageModule.getContext()));
        // The single id is wrapped in a one-element list because loadCards takes a list; the
        // listeners only log and return nothing to the caller.
        instance.loadCards(layoutIds, "all")
                .addOnSuccessListener((Void value) -> onPreloadSuccess(value))
                .addOnFailureListener((Exception e) -> onPreloadFailure(e));
    }

    private static void onPreloadSuccess(Void value) {
        LogHub.logger.i(TAG, "preLoadCards success");
    }

    private static void onPreloadFailure(Exception e) {
        if (e instanceof FLRequestException) {
            FLRequestException exception = (FLRequestException) e;
            Logger.warn(TAG, "loadCard by FLCardUrisLoader failed, Exception ErrorCode: "
                    + exception.getErrorCode() + ", ResponseCode:" + exception.getResponseCode()
                    + ", Exception message:" + e.getMessage());
        }
    }
}
