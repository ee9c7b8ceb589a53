/*
 * Loads a magazine lock-screen page for one page key and passes a MainPageResponse to a callback.
 * loadPage finds the CardDataLoader and downloads layout templates unless an earlier download
 * succeeded; loadPages then picks a route. With forceRefresh, one card-data response is parsed,
 * cached and delivered. Otherwise the page structure is fetched to learn a dataId, which is kept
 * in static fields shared by all loaders. Each load then requests layout data with that dataId and
 * wraps the result in a single-page response. Request failures reach the callback as message
 * strings, not as exceptions.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.flrequest.api.FLRequestException;
import unnamed.Task;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPageDataBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPageLayoutBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePListCardScope;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePicCardGroupBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPageResponse;
import com.huawei.slidepage.pagedata.update.MagazineRealTimeUpdateTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责加载杂志锁屏主页以及各个子页面
 */
public class MainPageLoader extends BaseLoader<MainPageResponse> {

    /**
     * 杂志锁屏主页标识
     */
    public static final String MAIN_PAGE_KEY = "MagazineMainPage";

    private static final String TAG = "MainPageRequest";

    /**
     * Shared by all loaders and set to true only in onTemplateDownloaded. While it is false, each
     * loadPage downloads templates first, so a failed download is retried on the next call.
     */
    private static final AtomicBoolean templateDownloaded = new AtomicBoolean(false);

    /**
     * Shared by every loader; it serves only the page key in cachedDataIdPageKey. Empty means the
     * page structure has not been fetched yet. Only handlePageDataResponse assigns it.
     */
    private static String cachedDataId;

    /**
     * Page key of the loader whose page structure gave cachedDataId.
     */
    private static String cachedDataIdPageKey;

    /**
     * Fixed at construction and returned by getPageId. It names the page in both card-data
     * requests and decides whether cachedDataId can be reused.
     */
    private String pageKey;

    /**
     * Read by loadPages. When true, the structure-and-layout sequence is skipped and one card-data
     * response is delivered as it is. It is not reset after use.
     */
    private boolean forceRefresh = false;

    @Override
    protected String getPageId() {
        return pageKey;
    }

    /**
     * 加载指定 page
     *
     * @param callback 回调函数
     */
    @Override
    public void loadPage(Callback<MainPageResponse> callback) {
        // If no CardDataLoader is registered, the method returns after logging and the callback is
        // never called.
        Context context = AppContext.getContext();
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(context);
        CardDataLoader loader = registry.getService(CardDataLoader.class);
        if (loader == null) {
            Logger.error(TAG, "must register FLPageLoadService before call it");
            return;
        }
        // Page loading always passes through preDownloadTemplates, which either downloads
        // templates first or goes straight to loadPages.
        preDownloadTemplates(context, loader, callback);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Used as the Optional filter in cacheLayouts, so firstLayout is only reached with at least
     * one page.
     */
    private static boolean hasPages(List<?> pages) {
        return pages.size() > 0;
    }

    private static MainPageLayoutBean firstLayout(List<MainPageLayoutBean> pages) {
        return pages.get(0);
    }

    /**
     * layoutData is detached only while toJson runs, so the cached JSON holds the page structure
     * without the card groups. Restoring it afterwards leaves the caller's response intact.
     */
    private static void saveLayoutToCache(Context context,
        MainPageResponse mainPageResponse, MainPagePListCardScope pListCardScope) {
        List<MainPagePicCardGroupBean> layoutData = pListCardScope.getLayoutData();
        pListCardScope.setLayoutData(null);
        PageCacheStore.getInstance().save(context, mainPageResponse.toJson());
        pListCardScope.setLayoutData(layoutData);
    }

    /**
     * The exception is dropped. The callback, if present, gets only a fixed message.
     */
    private static void handleRequestError(Callback<MainPageResponse> callback,
        Exception ignored) {
        if (callback != null) {
            callback.onFailure("no implementation");
        }
    }

    /**
     * Follows pages[0].data.pListCardScope.dataId. An empty pages array or a missing object throws
     * and is logged, and a missing dataId gives an empty string from optString. In either case the
     * empty result makes loadPages fetch the structure again on the next load.
     */
    private String parseDataId(JSONObject jsonObject) {
        String dataId = "";
        if (jsonObject != null) {
            try {
                JSONArray pages = jsonObject.getJSONArray("pages");
                dataId = pages.getJSONObject(0)
                    .getJSONObject("data")
                    .getJSONObject("pListCardScope")
                    .optString("dataId");
            } catch (Exception e) {
                Logger.error(TAG, "parseDataId json exception");
            }
        }
        return dataId;
    }

    /**
     * 请求杂志锁屏数据
     *
     * @param context 锁屏上下文
     * @param callback 回调
     * @param cardLoader 卡片数据加载服务
     */
    private void loadPages(Context context, Callback<MainPageResponse> callback,
        CardDataLoader cardLoader) {
        // A blank subscribed-channel list ends the load before any request is made. The callback
        // is called here without a null check, so it must be non-null.
        if (TextUtils.isEmpty(
            SubscribedChannels.getSubscribeChannelIds(AppContext.getContext()))) {
            Logger.warn(TAG, "No subscribed channels!");
            callback.onFailure("No subscribed channels!");
            return;
        }

        // A forced refresh still requires subscribed channels, but it bypasses the dataId cache
        // entirely.
        if (forceRefresh) {
            loadFromCardLoader(context, callback, cardLoader);
            return;
        }
        // forceRefresh is false here, because the true case has already returned.
        MagazineContext magazineContext = new MagazineContext(forceRefresh);

        // The cache is reused only when it holds a dataId fetched for this same page key. Example:
        // a main-page loader caches dataId D; a loader for another key then misses, refetches and
        // overwrites both fields, so the main-page loader's next load misses too.
        if (TextUtils.isEmpty(cachedDataId) || !TextUtils.equals(cachedDataIdPageKey, getPageId())) {
            // 第一次请求 拿pages结构以及dataId
            cardLoader.loadCardData(context,
                    new com.huawei.page.request.api.CacheRequestBuilder(getPageId()).setExtra(magazineContext).build(), null)
                .addOnSuccessListener(jsonObject -> handlePageDataResponse(callback,
                    context,
                    magazineContext,
                    jsonObject))
                .addOnFailureListener(e -> handleRequestError(callback, e));
        } else {
            // On a cache hit, the load goes directly to the layout-data request with the stored
            // dataId.
            requestLayoutData(context, callback, magazineContext);
        }
    }

    /**
     * Handles the structure response from the first request. Without a callback nothing happens,
     * not even caching. The parsed response is not delivered; it only seeds the layout cache and
     * the dataId before the layout request.
     */
    private void handlePageDataResponse(Callback<MainPageResponse> callback,
        Context context, MagazineContext magazineContext, JSONObject response) {
        if (callback != null) {
            if (response == null) {
                callback.onFailure("error");
            } else {
                MainPageResponse mainPageResponse = new MainPageResponse();
                mainPageResponse.fromJson(response);
                cacheLayouts(context, mainPageResponse);
                // Both fields must be set before requestLayoutData runs, because it reads
                // cachedDataId when building its request.
                cachedDataId = parseDataId(response);
                cachedDataIdPageKey = getPageId();
                requestLayoutData(context, callback, magazineContext);
            }
        }
    }

    /**
     * Handles the force-refresh result. It is parsed and cached like the structure response, but
     * delivered directly with the device id as trace id, and the dataId cache is left unchanged.
     */
    private void handlePageDataSuccess(Callback<MainPageResponse> callback,
        Context context, MagazineContext magazineContext, JSONObject response) {
        if (callback != null) {
            if (response == null) {
                callback.onFailure("error");
            } else {
                MainPageResponse mainPageResponse = new MainPageResponse();
                mainPageResponse.fromJson(response);
                cacheLayouts(context, mainPageResponse);
                mainPageResponse.setRequestTraceId(magazineContext.getDeviceId());
                callback.onSuccess(mainPageResponse);
            }
        }
    }

    /**
     * Makes one card-data request for this page key. The result goes to handlePageDataSuccess
     * rather than into the dataId cache.
     */
    private void loadFromCardLoader(Context context, Callback<MainPageResponse> callback,
        CardDataLoader cardLoader) {
        MagazineContext magazineContext = new MagazineContext(forceRefresh);
        cardLoader.loadCardData(context,
                new com.huawei.page.request.api.CacheRequestBuilder(getPageId()).setExtra(magazineContext).build(), null)
            .addOnSuccessListener(
                jsonObject -> handlePageDataSuccess(callback, context, magazineContext,
                    jsonObject))
            .addOnFailureListener(e -> handleLoadError(callback, e));
    }

    private static void handleLoadError(Callback<MainPageResponse> callback,
        Exception ignored) {
        if (callback != null) {
            callback.onFailure("no implementation");
        }
    }

    /**
     * A null picture never counts as missing, and neither do media types 0 and 1; any other type
     * with an empty algId does. Example: mediaType 2 with algId "" returns true, while mediaType 1
     * with algId "" returns false.
     */
    private boolean isAlgIdMissing(ComboPictureInfoBean pictureInfo) {
        if (pictureInfo == null) {
            return false;
        }
        int mediaType = pictureInfo.getMediaType();
        return mediaType != 0
            && mediaType != 1
            && TextUtils.isEmpty(pictureInfo.getAlgId());
    }

    /**
     * 创建杂志主页加载器
     *
     * @return 加载器
     */
    public static MainPageLoader forMainPage() {
        return new MainPageLoader(MAIN_PAGE_KEY);
    }

    /**
     * 创建指定页面的加载器
     *
     * @param pageKey 页面key
     * @return 加载器
     */
    public static MainPageLoader forPage(String pageKey) {
        return new MainPageLoader(pageKey);
    }

    /**
     * Private, so instances come only from forMainPage and forPage.
     */
    private MainPageLoader(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * Second stage of a normal load. The FlexibleLayoutDataLoader is used without a null check, so
     * it must be registered. The request carries the count from MagazineRealTimeUpdateTask and the
     * current cachedDataId, and the page size is pushed to RequestDelayController before the fetch
     * starts.
     */
    private void requestLayoutData(Context context,
        Callback<MainPageResponse> callback, MagazineContext magazineContext) {
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(context);
        FlexibleLayoutDataLoader service =
            registry.getService(FlexibleLayoutDataLoader.class);

        RequestEntity entity =
            new com.huawei.page.request.api.ServerRequestBuilder(MagazineRealTimeUpdateTask.getRequestCount(), cachedDataId)
                .setExtra(magazineContext)
                .build();
        RequestDelayController.setPageSize(
            MagazinePreferences.getRealTimeSize(AppContext.getContext()));
        service.fetch(context, entity, null).addOnCompleteListener(
            task -> handleLayoutTaskResult(magazineContext, callback, task)
        );
    }

    /**
     * Builds a response with exactly one page from the layout result, nesting list card scope,
     * data bean and layout. The success branch calls the callback without a null check, while the
     * failure branch tolerates null.
     */
    private void handleLayoutTaskResult(MagazineContext magazineContext,
        Callback<MainPageResponse> callback,
        Task<JSONObject> task) {
        if (task.isSuccessful()) {
            JSONObject result = task.getResult();
            MainPagePListCardScope listCardScope = new MainPagePListCardScope();
            listCardScope.fromJson(result);
            // May turn off real-time updates before the response is delivered.
            checkAlgIds(listCardScope);

            MainPageDataBean dataBean = new MainPageDataBean();
            dataBean.setpListCardScope(listCardScope);

            MainPageLayoutBean layout = new MainPageLayoutBean();
            layout.setData(dataBean);

            List<MainPageLayoutBean> layouts = new ArrayList<>();
            layouts.add(layout);

            MainPageResponse mainPageResponse = new MainPageResponse();
            mainPageResponse.setPages(layouts);
            mainPageResponse.setRequestTraceId(magazineContext.getDeviceId());
            callback.onSuccess(mainPageResponse);
        } else {
            if (callback != null) {
                callback.onFailure("no implementation");
            }
        }
    }

    /**
     * Looks only at the first picture of each card group and stops at the first group whose
     * picture lacks an algId. Real-time updates are then disabled, and nothing in this class
     * enables them again.
     */
    private void checkAlgIds(MainPagePListCardScope listCardScope) {
        List<MainPagePicCardGroupBean> layoutDataList = listCardScope.getLayoutData();
        if (CollectionUtils.isEmpty(layoutDataList)) {
            Logger.warn(TAG, "MainPagePListCardScope is empty");
            return;
        }
        for (MainPagePicCardGroupBean layoutData : layoutDataList) {
            // getData returns an Optional, so a group with no data is treated like one with an
            // empty list and skipped.
            List<ComboPictureInfoBean> dataList = layoutData.getData()
                .orElse(null);
            if (dataList != null && dataList.size() > 0) {
                ComboPictureInfoBean pictureInfo = dataList.get(0);
                if (isAlgIdMissing(pictureInfo)) {
                    MagazineRealTimeUpdateTask.setUpdateEnabled(false);
                    Logger.warn(TAG,
                        "AlgId is empty, no need to request next page data");
                    break;
                }
            }
        }
    }

    /**
     * Any step of the Optional chain can end it. Absent pages, an empty list, or a null data bean
     * or list card scope means nothing is cached.
     */
    private void cacheLayouts(Context context, MainPageResponse mainPageResponse) {
        mainPageResponse.getPages()
            .filter(MainPageLoader::hasPages)
            .map(MainPageLoader::firstLayout)
            .map(MainPageLayoutBean::getData)
            .map(MainPageDataBean::getPListCardScope)
            .ifPresent(
                pListCardScope -> saveLayoutToCache(context, mainPageResponse,
                    pListCardScope));
    }

    /**
     * Templates are requested for this page and three fixed pages in one download. On success
     * loading continues; on failure the callback gets the error and no page is loaded.
     */
    private void preDownloadTemplates(Context context, CardDataLoader flLayout,
        Callback<MainPageResponse> callback) {
        Logger.debug(TAG, "The status of downloaded layouts:" + templateDownloaded.get());
        if (!templateDownloaded.get()) {
            List<String> pageIds = new ArrayList<>();
            // For a main-page loader the key appears twice, giving [MagazineMainPage,
            // MagazineMainPage, MagazineDetailPage, MagazineColumnPage].
            pageIds.add(getPageId());
            pageIds.add(MainPageLoader.MAIN_PAGE_KEY);
            pageIds.add("MagazineDetailPage");
            pageIds.add("MagazineColumnPage");
            FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(context);

            LayoutDownloader.forRegistry(registry)
                .download(pageIds, "all")
                .addOnSuccessListener(
                    ExecutorUtils.immediate(), v -> onTemplateDownloaded(context,
                        callback, flLayout, v))
                .addOnFailureListener(ExecutorUtils.immediate(),
                    e -> onTemplateDownloadFailed(callback, e));
        } else {
            loadPages(context, callback, flLayout);
        }
    }

    private void onTemplateDownloaded(Context context, Callback<MainPageResponse> callback,
        CardDataLoader flLayout, Void v) {
        Logger.info(TAG, "preDownloadTemplate success");
        // The flag is set before loading, so later calls skip the download even while this load is
        // still running.
        templateDownloaded.set(true);
        BigPictureReporter.reportID5Event(getPageId(), "0");
        loadPages(context, callback, flLayout);
    }

    /**
     * The callback is notified first and must be non-null. Only an FLRequestException carries a
     * response code, which is reported with an empty page id.
     */
    private static void onTemplateDownloadFailed(
        Callback<MainPageResponse> callback,
        Exception ignored) {
        Logger.info(TAG,
            "preDownloadTemplate failed");
        callback.onFailure("preDownloadTemplate failed");
        if (ignored instanceof FLRequestException) {
            FLRequestException exception = (FLRequestException) ignored;
            BigPictureReporter.reportID5Event("",
                String.valueOf(exception.getResponseCode()));
            Logger.warn(TAG,
                "preloadLayout onFailure, Exception ErrorCode: "
                    + exception.getErrorCode() + ", ResponseCode:"
                    + exception.getResponseCode() + ", Exception message:"
                    + ignored.getMessage());
        }
    }
}
