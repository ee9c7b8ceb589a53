/*
 * Wraps the registered flexible-layout data loader, forwarding every fetch and parse to it while
 * adding magazine request parameters and tracking whether more waterfall pages may load. fetch
 * counts each delegated request and disables load-more for the activity. parse counts each
 * non-null response and re-enables load-more only when it held layout data and every issued
 * request has been answered. Both steps write to the shared WaterfallLoadState under the activity
 * hash.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads waterfall pages through the flexible layout loader and adds the magazine request parameters.
 */
public class WaterfallLoadService implements FlexibleLayoutDataLoader  {
    private static final int MAX_PAGE_NUM = 3;
    private static final String TAG = "FLWaterFallLoadService";
    private final FlexibleLayoutDataLoader mDelegate;
    private final String mPageId;
    private String mImageId;
    private String mCreativeParam;
    /**
     * Hash of the activity at construction, or 0 if the reference was already cleared
     * (Objects.hashCode of null). It is the key used for WaterfallLoadState.
     */
    private int mActivityHash = -1;
    private String mColumnCode;
    /**
     * Compared with mLoadedCount in parse, so load-more stays off while a later request is still
     * outstanding.
     */
    private int mRequestCount = 0;
    private int mLoadedCount = 0;
    private String mPageType;
    private boolean mIsCreativeParamFixed;

    public WaterfallLoadService(String pageId, String imageId, String creativeParam, boolean isCreativeParamFixed,
                                String columnCode, String pageType, WeakReference<Activity> weakActivity) {
        mPageId = pageId;
        mImageId = imageId;
        Context appContext = AppContext.getContext();
        mDelegate = FlexLayoutRegistry.getInstance(appContext).getService(FlexibleLayoutDataLoader.class);
        mActivityHash = Objects.hashCode(weakActivity.get());
        mCreativeParam = creativeParam;
        mIsCreativeParamFixed = isCreativeParamFixed;
        mColumnCode = columnCode;
        mPageType = pageType;
    }

    /**
     * On JSONException or NullPointerException the error is logged and the fields put so far are
     * still returned, which may be only some keys or an empty object.
     */
    private String buildCustomParams(Context context) {
        JSONObject customParamJson = new JSONObject();
        try {
            customParamJson.put("ppsParam", PpsParamHelper.getPpsParam(context));
            customParamJson.put("pageId", mPageId);
            String deviceInfo = MagazineUtils.getDeviceInfo();
            customParamJson.put("deviceInfo", deviceInfo);
            String networkInfo = MagazineUtils.getNetworkInfo();
            customParamJson.put("networkInfo", networkInfo);
            customParamJson.put("waterfallFlowSupport", "1");
            customParamJson.put("x-nuwa-trace-id", MagazineUtils.getUniqueId());
            customParamJson.put("x-session-id", SessionIdManager.getInstance().getSessionId());
            // Skipped when the helper rejects the column code, so the key may be absent.
            if (!StringHelper.isNullOrLiteralNull(mColumnCode)) {
                customParamJson.put("columnCode", mColumnCode);
            }
            // Must run before imageId and creativeParam are written, because applyBigPictureInfo
            // may replace both fields with the stored big-picture values.
            MagazinePageManager.getInstance().findBigPictureInfo(mPageId).ifPresent(bigPictureInfo -> {
                applyBigPictureInfo(bigPictureInfo);
            });
            customParamJson.put("imageId", mImageId);
            customParamJson.put("creativeParam", mCreativeParam);
        } catch (JSONException e) {
            LogHub.INSTANCE.e(TAG, "getCustomParamJsonStr occur JSONException");
        } catch (NullPointerException e) {
            LogHub.INSTANCE.e(TAG, "getCustomParamJsonStr occur NullPointerException");
        }
        return customParamJson.toString();
    }

    /**
     * The image id is filled only when the helper rejects the current one. The creative parameter
     * is overwritten unless the constructor marked it fixed. Both changes persist for later
     * requests.
     */
    private void applyBigPictureInfo(BigPictureInfo bigPictureInfo) {
        if (StringHelper.isNullOrLiteralNull(mImageId)) {
            mImageId = bigPictureInfo.getImageId();
        }
        if (!mIsCreativeParamFixed) {
            mCreativeParam = bigPictureInfo.getCreativeParam();
        }
    }

    @NonNull
    @Override
    public Task<FlexibleDataHandler> parse(@NonNull Context context,
                                    @NonNull FLDataParser parser, @Nullable JSONObject dataObject) {
        if (dataObject != null) {
            try {
                // Example: after two fetches the first response arrives. The counts are 2 and 1,
                // so load-more stays disabled even if layoutData is non-empty.
                mLoadedCount++;
                // More can be loaded only if this page had data and no newer request is pending
                WaterfallLoadState.getInstance().setLoadMoreEnabled(mActivityHash,
                        dataObject.getJSONArray("layoutData").length() > 0
                        && mRequestCount == mLoadedCount);
            } catch (JSONException e) {
                // A missing or non-array layoutData disables load-more. The response is still
                // handed to the delegate.
                WaterfallLoadState.getInstance().setLoadMoreEnabled(mActivityHash, false);
                Logger.error(TAG, "loadMore failed");
            }
        }
        return mDelegate.parse(context, parser, dataObject);
    }

    @NonNull
    @Override
    public Task<JSONObject> fetch(@NonNull Context context,
                                  @NonNull RequestEntity listRequest,
                                  @Nullable com.huawei.flexiblelayout.data.LayoutNode node) {
        Logger.info(TAG, "loadMore");
        Logger.info(TAG, "WaterFallListLoad pageId: " + mPageId + " listRequest.getRequestId(): "
                + listRequest.getRequestId() + " pageNum: " + listRequest.getPageNum());
        // Page size is 20 for the column page and 40 otherwise. It is set before either early
        // return.
        RequestDelayController.setPageSize(TextUtils.equals(mPageType, "MagazineColumnPage")
                ? 20 : 40);
        if (TextUtils.isEmpty(listRequest.getDataId())) {
            Logger.warn(TAG, "dataId is null");
            return TaskUtils.fromException(new IllegalArgumentException("no data Id"));
        }
        // Example: page 4 on a non-column page returns a canceled task without calling the
        // delegate or changing either counter.
        if (listRequest.getPageNum() > MAX_PAGE_NUM && !TextUtils.equals(mPageType, "MagazineColumnPage")) {
            return TaskUtils.fromCanceled();
        }
        com.huawei.page.request.api.ServerRequestBuilder builder =
                new com.huawei.page.request.api.ServerRequestBuilder(listRequest.getPageNum(), listRequest.getDataId());
        builder.setExtra(buildCustomParams(context));
        // This is counted and load-more is disabled before delegating, so parse can tell whether
        // its response is the latest one.
        mRequestCount++;
        WaterfallLoadState.getInstance().setLoadMoreEnabled(mActivityHash, false);
        return mDelegate.fetch(context, builder.build(), node);
    }
}
