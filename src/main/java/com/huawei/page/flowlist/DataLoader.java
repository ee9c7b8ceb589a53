/*
 * Loads pages of flow-list data through a bundle loader and, when preloading, stores the task for
 * the following page in a cache keyed by page number and data id. setBundleLoader must be called
 * before loadData, which otherwise fails with error code 4; preloadPage needs the loader set as
 * well. loadData removes a preloaded task from the cache when it uses it, so each cached task is
 * served at most once. clearCache drops all pending preloaded tasks, for example when the data
 * changes.
 */
package com.huawei.page.flowlist;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.page.exception.FLPageException;

import unnamed.FlexibleDataHandler;
import unnamed.FlexLayoutRegistry;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.Task;
import unnamed.TaskUtils;

public class DataLoader {

    private static final String TAG = "DataLoader";

    private com.huawei.flexiblelayout.FlexibleLayoutContext flexLayout;

    private FLayout layout;

    private FLFlowListBundleLoader bundleLoader;

    private LayoutNode dataCallback;

    // 预加载缓存
    private final PreloadCache<Task<FlexibleDataHandler>> cache;

    private FlexLayoutRegistry serviceHub;

    public DataLoader(@NonNull com.huawei.flexiblelayout.FlexibleLayoutContext flexLayout,
            FLayout layout) {
        this.flexLayout = flexLayout;
        this.layout = layout;
        cache = new PreloadCache<>();
        serviceHub = FlexLayoutRegistry
            .getInstance(flexLayout.getContext());
    }

    /**
     * Page number comes first, then the data id, so page 2 of data id "feed" gives "2#feed"; a
     * null data id is concatenated as "null".
     */
    private String buildCacheId(String dataId, int pageNum) {
        return pageNum + "#" + dataId;
    }

    /**
     * Uses the parser registered as default for this layout and falls back to one built from the
     * service registry.
     */
    private FLDataParser createParser() {
        FLDataParser parser = FLDataParser.getDefault(this.layout);
        if (parser == null) {
            parser = FLDataParser.builder(serviceHub).build();
        }
        return parser;
    }

    public Task<FlexibleDataHandler> loadData(boolean preload) {
        Task<FlexibleDataHandler> dataHandlerTask = null;
        if (bundleLoader == null) {
            return TaskUtils.fromException(new FLPageException(
                    4, "mBundleLoader is null"));
        }
        // Trace with preload on and next page 3: page 3's task is taken from the cache if present,
        // or else loaded. preloadPage(4) then sets the loader's next page to 4 and caches page 4's
        // task.
        int pageNum = bundleLoader.getNextPageNumber();
        if (preload) {
            String cacheId = buildCacheId(bundleLoader.getDataId(), pageNum);
            dataHandlerTask = cache.remove(cacheId);
            if (dataHandlerTask != null) {
                HiLog.info(TAG, "load, from preload cache cacheId: " + cacheId);
            } else {
                dataHandlerTask = bundleLoader.load(flexLayout, dataCallback, createParser());
            }
            preloadPage(pageNum + 1);
        }

        // The non-preload path, or a null task from the steps above, loads the loader's current
        // next page directly.
        if (dataHandlerTask == null) {
            return bundleLoader.load(flexLayout, dataCallback, createParser());
        } else {
            return dataHandlerTask;
        }
    }

    public void clearCache() {
        cache.clear();
    }

    public void preloadPage(int pageNum) {
        // Builds the key from the page number passed in, not from the loader's current page, so it
        // matches the key loadData builds when that page comes up.
        String cacheId = buildCacheId(bundleLoader.getDataId(), pageNum);
        // load reads the loader's next page number, so it must be set before the call. The new
        // value stays on the loader after this method returns.
        bundleLoader.setNextPageNumber(pageNum);
        Task<FlexibleDataHandler> task =
                bundleLoader.load(flexLayout, dataCallback, createParser());
        cache.put(cacheId, task);
        HiLog.info(TAG, "preload, cacheId: " + cacheId);
    }

    public void setDataCallback(LayoutNode callback) {
        this.dataCallback = callback;
    }

    public void setBundleLoader(@NonNull FLFlowListBundleLoader bundleLoader) {
        // Passes this layout on to the loader, which uses it to find services registered for that
        // layout.
        this.bundleLoader = bundleLoader;
        bundleLoader.setLayout(layout);
    }
}
