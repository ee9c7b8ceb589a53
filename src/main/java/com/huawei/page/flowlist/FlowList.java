/*
 * Builds and drives a paged, scrolling list card. buildView creates a child FLayout, a root
 * FrameLayout and a DataLoader; setData then sets up the RecyclerView, optional lazy rendering,
 * the load-more and stateful sibling cards and a scroll-position saver before attaching the data
 * source. Page requests go through the bundle loader, and their results come back through a weak
 * callback that updates the has-more flag and page numbers, applies items and appends a load-more
 * group. A StatefulController swaps the list for loading, error, no-data, no-network or content
 * views on the first page. buildView must run before setData, and load, clear and retries need
 * setData to have run.
 */
package com.huawei.page.flowlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.adapter.FLLinearLayoutManager;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;
import unnamed.PathNode;
import com.huawei.flexiblelayout.services.ServiceTokenProvider;
import com.huawei.flexiblelayout.services.exposure.impl.ExposureSource;
import com.huawei.flexiblelayout.services.loadmore.LoadMoreTaskHandler;
import com.huawei.flexiblelayout.view.LayoutView;
import com.huawei.page.exception.FLPageException;
import com.huawei.page.parser.FLListBundleLoader;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.Task;
import unnamed.LoadMoreBinderHolder;
import unnamed.ListScroller;
import unnamed.DefaultDataHolder;
import unnamed.Renderer;
import unnamed.DefaultRenderer;
import unnamed.TextUtilsCompat;
import unnamed.OrientationTouchInterceptor;
import unnamed.FlexibleDataHandler;
import unnamed.BindingInfo;
import androidx.annotation.NonNull;
import unnamed.FlexCard;
import unnamed.JsonUtils;
import unnamed.ComputedVisibility;
import unnamed.FlowListDataProvider;
import unnamed.JsonMap;
import unnamed.StatefulViewHelper;
import unnamed.CardSelector;
import unnamed.FLViewFactory;
import unnamed.FlexLayoutRegistry;
import unnamed.FlowListService;
import unnamed.RecyclerViewHelper;
import unnamed.LayoutManagerUtils;
import unnamed.NodeDataBinder;
import unnamed.HiLog;
import unnamed.AdapterCreator;
import unnamed.ControllerProvider;

/**
 * Acts as its own controller, exposure source and service-token provider; most fields are filled
 * in buildView or setData, and several view fields are reset to null by unbind under the
 * aggressive memory strategy.
 */
public class FlowList extends FLViewFactory<FlowListData> implements ExposureSource, ServiceTokenProvider, ControllerProvider, FlowListController {
    public static final String TYPE = "flowlist";
    private static final String TAG = "FlowList";
    /**
     * Optional service found by the child layout's token; when it is null, a plain RecyclerView
     * and a FlowListDataProvider are used instead.
     */
    private FlowListService adapterProvider;
    private Context context;
    /**
     * Shared by the child layout and the FlowListData; stays null until setData or the first
     * applied page.
     */
    private com.huawei.flexiblelayout.data.DataSource dataSource;
    private DataLoader pageLoader;
    private FlowListData data;
    /**
     * Holds the paging state (page, next page, extra, subtype); it is taken from the FlowListData
     * or created as a network loader in loadBundleLoader.
     */
    private FLFlowListBundleLoader bundleLoader;
    private FLayout layout;
    private FlexLayoutRegistry services;
    /**
     * Load outcomes come back through this wrapper, which reaches the list only through a weak
     * reference.
     */
    private FlowListCallback listener;
    private RecyclerView recyclerView;
    private FrameLayout rootFrame;
    /**
     * Sibling cards found by id selectors; each is null when no matching card exists.
     */
    private FlexCard<?> statefulView;
    private FlexCard<?> loadMoreView;
    private FlexibleLayoutContext host;
    /**
     * RecyclerView wrapper that the child layout is bound to at the end of setData.
     */
    private com.huawei.flexiblelayout.view.RecyclerLayoutView exposure;
    /**
     * Null unless a stateful card with a root view was found, so every state call checks it first.
     */
    private StatefulController stateHandler;
    private ScrollPositionSaver scrollListener;
    private RecyclerViewHelper positionHelper;

    @Override
    @NonNull
    public Object getController() {
        return this;
    }

    // No extra request parameter is supplied by default.
    private String R() {
        return null;
    }

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext flexibleLayoutContext, FlowListData flowListData) {
        this.host = flexibleLayoutContext;
        this.context = flexibleLayoutContext.getContext();
        this.services = FlexLayoutRegistry.getInstance(this.context);
        this.listener = new WeakCallback(this);
        createChildLayout(flexibleLayoutContext);
        createRootFrame(this.context);
        // Needs the child layout from createChildLayout, so it must come after that call.
        this.pageLoader = new DataLoader(flexibleLayoutContext, this.layout);
        // Looked up by the child layout's token, so it too depends on createChildLayout having
        // run.
        this.adapterProvider = this.services.getServiceByToken(FlowListService.class, this.layout);
        return this.rootFrame;
    }

    @Override
    protected View buildChildView(FlexibleLayoutContext flexibleLayoutContext, FlowListData flowListData, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void clear() {
        setHasMore(0);
        getData().setDataId(null);
        getData().setException(null);
        com.huawei.flexiblelayout.data.DataSource source = this.dataSource;
        if (source != null) {
            source.clear();
        }
        StatefulController statefulController = this.stateHandler;
        if (statefulController != null) {
            statefulController.showContentState();
        }
    }

    @Override
    public FlowListData getData() {
        return this.data;
    }

    @Override
    protected void setData(FlexibleLayoutContext flexibleLayoutContext, com.huawei.flexiblelayout.data.DataGroup dataGroup, FlowListData flowListData) {
        flowListData.reload();
        this.data = flowListData;
        loadBundleLoader();
        setupLazyRender(flowListData);
        setupRecyclerView(flexibleLayoutContext, this.layout, flowListData);
        initLoadMoreAndStateful();
        bindScrollListener(flowListData);
        com.huawei.flexiblelayout.data.DataSource dataSource = flowListData.getDataSource();
        this.dataSource = dataSource;
        // A data source already held by the FlowListData is reused and shown without a request;
        // otherwise initDataSource creates one and asks for page 1.
        if (dataSource != null) {
            applyDataSource();
        } else {
            initDataSource(flowListData);
        }
        // The child layout is bound to the exposure wrapper only after its data source has been
        // attached above.
        this.layout.bind(this.exposure);
    }

    @Override
    protected int getDefaultHeight(FLayout fLayout) {
        // Vertical lists fill the parent's height (-1, MATCH_PARENT); otherwise the height wraps
        // its content (-2, WRAP_CONTENT).
        return fLayout.getScrollDirection() == LayoutView.ScrollDirection.VERTICAL ? -1 : -2;
    }

    @Override
    protected int getDefaultWidth(FLayout fLayout) {
        // The width always fills the parent (-1, MATCH_PARENT).
        return -1;
    }

    @Override
    @NonNull
    public FLayout getFLayout() {
        return this.layout;
    }

    @Override
    public ListScroller getScroller() {
        return this.host.getScroller();
    }

    public PathNode getServiceToken() {
        return this.layout.getServiceToken();
    }

    @Override
    public String getType() {
        return "flowlist";
    }

    @Override
    public void load(FLListBundleLoader fLListBundleLoader) {
        if (fLListBundleLoader instanceof FLFlowListBundleLoader) {
            this.bundleLoader = (FLFlowListBundleLoader) fLListBundleLoader;
            this.pageLoader.setBundleLoader(this.bundleLoader);
            requestPage();
        }
    }

    @Override
    public void showFailed(int i, int i2) {
        if (this.stateHandler != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("showFailed errorCode: ");
            sb.append(i);
            sb.append(", responseCode: ");
            sb.append(i2);
            this.stateHandler.showErrorState(new FLPageException(i, i2, sb.toString()));
        }
    }

    @Override
    public void showLoading() {
        StatefulController statefulController = this.stateHandler;
        if (statefulController != null) {
            statefulController.showLoadingState();
        }
    }

    @Override
    public void showNoData() {
        StatefulController statefulController = this.stateHandler;
        if (statefulController != null) {
            statefulController.showNoDataState();
        }
    }

    @Override
    public void showNoNetwork() {
        StatefulController statefulController = this.stateHandler;
        if (statefulController != null) {
            statefulController.showNoNetworkState();
        }
    }

    @Override
    public void unbind(FlexibleLayoutContext flexibleLayoutContext) {
        super.unbind(flexibleLayoutContext);
        this.pageLoader.clearCache();
        this.layout.setDataSource((com.huawei.flexiblelayout.data.DataSource) null);
        this.layout.unbind();
        FlowListData flowListData = this.data;
        // Removes the renderer that setupLazyRender registered for this layout.
        if (flowListData != null && flowListData.lazyRender()) {
            this.services.unregisterServiceByToken(Renderer.class, this.layout);
        }
        FlowListData flowListData2 = this.data;
        // Under the "aggressive" strategy the views are torn down. Because recyclerView,
        // statefulView, loadMoreView and stateHandler become null, the next setData rebuilds them
        // through the null checks in setupRecyclerView and initLoadMoreAndStateful.
        if (flowListData2 != null && "aggressive".equals(flowListData2.getMemoryStrategy())) {
            if (this.loadMoreView != null) {
                this.services.unregisterServiceByToken(LoadMoreBinderHolder.class, this.layout);
            }
            // Must run before recyclerView is set to null, since removeScrollListener dereferences
            // it.
            removeScrollListener(this.scrollListener);
            this.rootFrame.removeAllViews();
            this.recyclerView = null;
            this.scrollListener = null;
            this.statefulView = null;
            this.loadMoreView = null;
            this.stateHandler = null;
        }
    }

    /**
     * A null listener is skipped; recyclerView must be non-null when a listener is given.
     */
    private void removeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (scrollListener != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    private void createChildLayout(FlexibleLayoutContext flexibleLayoutContext) {
        // The child layout shares the parent's layout delegate.
        this.layout = flexibleLayoutContext.getFLayout().createChildFLayout();
        this.layout.registerLayoutDelegate(flexibleLayoutContext.getFLayout().getLayoutDelegate());
    }

    private void setupRecyclerView(FlexibleLayoutContext flexibleLayoutContext, FLayout fLayout, FlowListData flowListData) {
        // Built once and reused across setData calls until an aggressive unbind clears it.
        if (this.recyclerView == null) {
            FlowListService flowListService2 = this.adapterProvider;
            // The service may supply its own RecyclerView; if it gives none, a plain one that
            // fills the parent is used.
            if (flowListService2 != null) {
                this.recyclerView = flowListService2.createFlowListView(flexibleLayoutContext, this);
            }
            if (this.recyclerView == null) {
                this.recyclerView = new RecyclerView(flexibleLayoutContext.getContext());
                this.recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            FlowListData flowListData2 = this.data;
            // With lazy rendering, the renderer's state is enabled while scrolling; when the
            // scroll state returns to 0 (idle), it is disabled and render() runs.
            if (flowListData2 != null && flowListData2.lazyRender()) {
                final LazyRenderHelper lazyRenderHelper = new LazyRenderHelper(this.context, this.layout);
                this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                        super.onScrollStateChanged(recyclerView, i);
                        if (i == 0) {
                            lazyRenderHelper.onScrollIdle();
                        } else {
                            lazyRenderHelper.onScrolling();
                        }
                    }
                });
            }
            // Added to the root frame before the stateful view, which is added later and so draws
            // above it.
            this.rootFrame.addView(this.recyclerView);
            // Adapter creation is handed to AdapterFactory, which holds this list only weakly.
            this.exposure = new com.huawei.flexiblelayout.view.RecyclerLayoutView(this.recyclerView, new AdapterFactory(this.host, this));
            this.exposure.setLoadMoreAdvance(flowListData.getLoadmoreAdvance());
        }
        // A service-supplied RecyclerView may already have a layout manager; otherwise a linear
        // one is set, and the view is mirrored for right-to-left locales.
        if (this.recyclerView.getLayoutManager() == null) {
            this.recyclerView.setLayoutManager(new FLLinearLayoutManager(flexibleLayoutContext.getContext()));
            if (isRtl()) {
                this.recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
        this.positionHelper = new RecyclerViewHelper(this.recyclerView);
        applyLayoutParams(flowListData);
        setupTouchIntercept(flowListData);
        // A null cache size leaves the RecyclerView's default item cache.
        Integer cacheSize = flowListData.getCacheSize();
        if (cacheSize != null) {
            this.recyclerView.setItemViewCacheSize(cacheSize.intValue());
        }
        FlowListService flowListService = this.adapterProvider;
        if (flowListService != null) {
            flowListService.onLayoutAttached(flexibleLayoutContext, fLayout, this.recyclerView);
        }
    }

    private void initDataSource(FlowListData flowListData) {
        // Resets paging to page 1, attaches a new empty source to both the child layout and the
        // FlowListData, and then requests the first page.
        setNextPageNumber(1);
        this.dataSource = new com.huawei.flexiblelayout.data.DataSource();
        this.layout.setDataSource(this.dataSource);
        flowListData.setDataSource(this.dataSource);
        requestPage();
    }

    private boolean hasMore() {
        // The has-more flag is stored as an int, and only 1 counts as true.
        return this.data.getHasMore() == 1;
    }

    private void setHasMore(int i) {
        this.data.setHasMore(i);
    }

    private boolean shouldKeepLoadMore() {
        return this.data.keepLoadMore();
    }

    private void applyLayoutParams(FlowListData flowListData) {
        // Orientation 1 means vertical and 0 means horizontal, matching RecyclerView's VERTICAL
        // and HORIZONTAL values.
        this.positionHelper.setOrientation(flowListData.isVertical() ? 1 : 0);
        ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
        // Existing params are changed in place; in both cases they are set again so the new size
        // takes effect.
        if (layoutParams != null) {
            layoutParams.width = getDefaultWidth(this.layout);
            layoutParams.height = getDefaultHeight(this.layout);
        } else {
            layoutParams = new ViewGroup.LayoutParams(getDefaultWidth(this.layout), getDefaultHeight(this.layout));
        }
        this.recyclerView.setLayoutParams(layoutParams);
    }

    private void setViewVisibility(int i) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(i);
        }
    }

    private void setupTouchIntercept(FlowListData flowListData) {
        // Only the scroll event value "intercept" installs a touch interceptor for the list's
        // orientation.
        if (TextUtils.equals(flowListData.getScrollEvent(), "intercept")) {
            this.recyclerView.addOnItemTouchListener(new OrientationTouchInterceptor(LayoutManagerUtils.getOrientation(this.recyclerView)));
        }
    }

    private static boolean isRtl() {
        // The default locale counts as right-to-left when its layout direction value is 1.
        return TextUtilsCompat.getLayoutDirection(Locale.getDefault()) == 1;
    }

    private void setNextPageNumber(int i) {
        this.bundleLoader.setNextPageNumber(i);
    }

    private void applyDataSource() {
        // Reuses an existing source without a request; onDataLoaded then picks between the
        // content, error and no-data states.
        this.layout.setDataSource(this.dataSource);
        onDataLoaded();
    }

    private Task<FlexibleDataHandler> loadNextPage() {
        // Same as requestPage, because the bundle loader already holds the number of the next
        // page.
        return requestPage();
    }

    private Task<FlexibleDataHandler> requestPage() {
        // The page number is captured before the request so the callbacks report the page that was
        // asked for, even if the loader's number changes while the task runs. onLoading shows the
        // loading state only for page 1.
        int nextPageNumber = this.bundleLoader.getNextPageNumber();
        this.listener.onLoading(this.bundleLoader.getNextPageNumber());
        if (this.bundleLoader.getExtra() == null) {
            this.bundleLoader.setExtra(R());
        }
        // The subtype is refreshed from the data on every request.
        this.bundleLoader.setSubType(this.data.getSubType());
        Task<FlexibleDataHandler> loadData = this.pageLoader.loadData(this.data.isSupportPreload());
        // Success goes to applyPage through the weak callback, and failure goes to onPageFailed,
        // which picks a state by error code.
        loadData.addOnSuccessListener(handler -> onPageLoaded(nextPageNumber, handler))
                .addOnFailureListener(exc -> onPageFailed(nextPageNumber, exc));
        return loadData;
    }

    /**
     * Handles a reused data source. With items, it shows the content, restores the scroll
     * position, appends load-more and advances the page once per data, then may preload. An empty
     * source shows the stored exception if there is one, otherwise the no-data state.
     */
    private void onDataLoaded() {
        if (this.dataSource.getSize() > 0) {
            setViewVisibility(0);
            StatefulController statefulController = this.stateHandler;
            if (statefulController != null) {
                statefulController.showContentState();
            }
            applyScrollState(this.data);
            // The cached flag makes the append and page step happen only once per FlowListData.
            // Without it, each rebind would add another load-more group. Example: next page 1
            // becomes 2 on the first bind and stays 2 on later binds.
            if (!this.data.isCacheData()) {
                appendLoadMoreGroup(this.dataSource);
                setNextPageNumber(this.bundleLoader.getNextPageNumber() + 1);
                this.data.setCacheData(true);
            }
            prefetchNext();
        } else if (this.stateHandler != null) {
            if (this.data.getException() != null) {
                this.stateHandler.showErrorState(this.data.getException());
            } else {
                this.stateHandler.showNoDataState();
            }
        }
    }

    private void prefetchNext() {
        // Preloads only when the data allows preloading and more pages exist, using the next page
        // number.
        if (this.data.isSupportPreload() && hasMore()) {
            this.pageLoader.preloadPage(this.bundleLoader.getNextPageNumber());
        }
    }

    private void setPageNumber(int i) {
        this.bundleLoader.setPageNumber(i);
    }

    private void onPageLoaded(int i, FlexibleDataHandler flexibleDataHandler) {
        this.listener.onPageReady(flexibleDataHandler, i);
    }

    // Error code 3 shows the no-network state, 8 the no-data state, others the error state.
    private void onPageFailed(int i, Exception exc) {
        // Failures that are not FLPageException are ignored here, so no state changes for them.
        if (exc instanceof FLPageException) {
            FLPageException fLPageException = (FLPageException) exc;
            int errorCode = fLPageException.getErrorCode();
            if (errorCode == 3) {
                this.listener.onNoNetwork(i);
            } else if (errorCode != 8) {
                this.listener.onPageError(fLPageException, i);
            } else {
                this.listener.onNoData(i);
            }
        }
    }

    /**
     * Applies a loaded page. Page 1 switches to the content state first, and if the child layout
     * is destroyed only a warning is logged. Otherwise has-more comes from handler.isVisible() and
     * the next page is i+1 only when more exist. Example: page 2 with more pages gives next page
     * 3; without more pages the next page stays 2.
     */
    private void applyPage(FlexibleDataHandler flexibleDataHandler, int i) {
        if (isFirstPage(i)) {
            StatefulController statefulController = this.stateHandler;
            if (statefulController != null) {
                statefulController.showContentState();
            }
        }
        if (this.layout.isDestroyed()) {
            HiLog.warn(TAG, "flowlist apply error, layout is destroyed");
        } else {
            setHasMore(flexibleDataHandler.isVisible() ? 1 : 0);
            setPageNumber(i);
            setNextPageNumber(hasMore() ? i + 1 : i);
            // Created on demand when a page arrives before any source exists, and shared with the
            // data and the layout.
            if (this.dataSource == null) {
                this.dataSource = new com.huawei.flexiblelayout.data.DataSource();
                this.data.setDataSource(this.dataSource);
                this.layout.setDataSource(this.dataSource);
            }
            // Marking the data as cached keeps onDataLoaded from appending a second load-more
            // group or advancing the page again on a rebind.
            this.data.setCacheData(true);
            flexibleDataHandler.apply(this.dataSource);
            // Each applied page is followed by a new load-more group when more pages exist or
            // keepLoadMore is set.
            appendLoadMoreGroup(this.dataSource);
        }
    }

    private void onPageError(FLPageException fLPageException, int i) {
        // This and the three state helpers below change state only for page 1, so failures while
        // loading later pages keep the current items visible.
        if (isFirstPage(i)) {
            StatefulController statefulController = this.stateHandler;
            if (statefulController != null) {
                statefulController.showErrorState(fLPageException);
            }
        }
    }

    private void showNoDataState(int i) {
        if (isFirstPage(i)) {
            StatefulController statefulController = this.stateHandler;
            if (statefulController != null) {
                statefulController.showNoDataState();
            }
        }
    }

    private void showLoadingState(int i) {
        if (isFirstPage(i)) {
            StatefulController statefulController = this.stateHandler;
            if (statefulController != null) {
                statefulController.showLoadingState();
            }
        }
    }

    private void showNoNetworkState(int i) {
        if (isFirstPage(i)) {
            StatefulController statefulController = this.stateHandler;
            if (statefulController != null) {
                statefulController.showNoNetworkState();
            }
        }
    }

    /**
     * Page numbering starts at 1, as set by initDataSource and loadBundleLoader.
     */
    private static boolean isFirstPage(int i) {
        return i == 1;
    }

    /**
     * Adds a one-item group holding the load-more card's node when more pages exist or
     * keepLoadMore is set, and does nothing when there is no load-more card. A bare LayoutNode is
     * wrapped in a new FLNodeData with a LoadMoreTaskHandler over an empty JSON object.
     */
    private void appendLoadMoreGroup(com.huawei.flexiblelayout.data.DataSource source) {
        if (hasMore() || shouldKeepLoadMore()) {
            if (this.loadMoreView != null) {
                com.huawei.flexiblelayout.data.DataGroup group = com.huawei.flexiblelayout.data.DataGroup.create().build();
                ComputedVisibility data2 = this.loadMoreView.getData();
                FLNodeData fLNodeData = null;
                if (data2 instanceof FLNodeData) {
                    fLNodeData = (FLNodeData) data2;
                } else if (data2 instanceof LayoutNode) {
                    fLNodeData = com.huawei.flexiblelayout.data.NodeDataBuilder.create().setTaskHandler(new LoadMoreTaskHandler(JsonUtils.createObject())).build();
                    fLNodeData.addChild((LayoutNode) data2);
                }
                group.addData(fLNodeData);
                source.addGroup(group);
            }
        }
    }

    /**
     * Any renderer already registered for this layout is removed before a new DefaultRenderer is
     * registered, so each setData starts with a fresh renderer.
     */
    private void setupLazyRender(FlowListData flowListData) {
        if (flowListData.lazyRender()) {
            this.services.unregisterServiceByToken(Renderer.class, this.layout);
            DefaultRenderer renderer = new DefaultRenderer();
            this.services.registerServiceByToken(Renderer.class, renderer, this.layout);
        }
    }

    /**
     * Prefers the loader stored on the FlowListData, so a rebind with the same data continues from
     * the stored page numbers. Otherwise it creates a network loader for the data id starting at
     * page 1 and stores it back on the data. Either loader is then handed to the DataLoader, with
     * the data as the callback.
     */
    private void loadBundleLoader() {
        this.bundleLoader = this.data.getListBundleLoader();
        if (this.bundleLoader == null) {
            this.bundleLoader = NetworkListBundleLoader.createNetworkBundleLoader(this.context, this.data.getDataId(), R());
            this.bundleLoader.setNextPageNumber(1);
            this.bundleLoader.setSubType(this.data.getSubType());
            this.data.setListBundleLoader(this.bundleLoader);
        }
        this.pageLoader.setDataCallback(this.data);
        this.pageLoader.setBundleLoader(this.bundleLoader);
    }

    /**
     * Keeps the current saver if it already tracks this FlowListData; otherwise it replaces the
     * saver so positions are written into the new data.
     */
    private void bindScrollListener(FlowListData flowListData) {
        ScrollPositionSaver scrollPositionSaver = this.scrollListener;
        if (scrollPositionSaver == null || scrollPositionSaver.getData() != flowListData) {
            removeScrollListener(this.scrollListener);
            this.scrollListener = new ScrollPositionSaver(flowListData, this.positionHelper);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    /**
     * Looks up the sibling cards with ids loadmore and stateful, and each lookup runs only while
     * its field is null. A load-more card registers a data holder for this layout, filled with a
     * LoadMoreHandler. A stateful card with a root view is added over the list and gets a
     * StatefulController; without a root view, stateHandler stays null.
     */
    private void initLoadMoreAndStateful() {
        if (this.loadMoreView == null) {
            this.loadMoreView = new CardSelector(this).select("../*[@id='loadmore']");
            if (this.loadMoreView != null) {
                this.services.registerServiceByToken(LoadMoreBinderHolder.class, new DefaultDataHolder(), this.layout);
                this.services.getServiceByToken(LoadMoreBinderHolder.class, this.layout).setData(new LoadMoreHandler(this));
            }
        }
        if (this.statefulView == null) {
            this.statefulView = new CardSelector(this).select("../*[@id='stateful']");
            FlexCard<?> flexCard = this.statefulView;
            if (flexCard != null && flexCard.getRootView() != null) {
                this.rootFrame.addView(this.statefulView.getRootView());
                this.stateHandler = new StatefulController(this);
            }
        }
    }

    /**
     * Scrolls to the saved sequence index, passing getItemCount as the offset; ScrollPositionSaver
     * always stores 0 there.
     */
    private void applyScrollState(FlowListData flowListData) {
        if (flowListData != null) {
            this.positionHelper.scrollToPositionWithOffset(flowListData.getSequence(), flowListData.getItemCount());
        }
    }

    private void createRootFrame(Context context) {
        this.rootFrame = new FrameLayout(context);
        this.rootFrame.setVisibility(View.VISIBLE);
        this.rootFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the RecyclerView adapter on demand. It logs and returns null if the list has been
     * collected or has no data or layout yet. Otherwise it returns the service's data provider, or
     * a plain FlowListDataProvider over the given source when there is no service or the service
     * returns null.
     */
    private static class AdapterFactory implements AdapterCreator {
        private WeakReference<FlowList> flowListRef;
        private FlexibleLayoutContext hostView;

        private AdapterFactory(FlexibleLayoutContext flexibleLayoutContext, FlowList flowList) {
            this.flowListRef = new WeakReference<>(flowList);
            this.hostView = flexibleLayoutContext;
        }

        @Override
        public RecyclerView.Adapter createAdapter(@NonNull Context context, @NonNull com.huawei.flexiblelayout.data.DataSource source) {
            FlowList flowList = this.flowListRef.get();
            if (flowList == null) {
                HiLog.error(FlowList.TAG, "flowList == null");
                return null;
            }
            FlowListData nodeData = flowList.data;
            if (nodeData == null) {
                HiLog.error(FlowList.TAG, "nodeData == null");
                return null;
            }
            FLayout fLayout = flowList.layout;
            if (fLayout == null) {
                HiLog.error(FlowList.TAG, "fLayout == null");
                return null;
            }
            FlowListService service = flowList.adapterProvider;
            if (service == null) {
                return new FlowListDataProvider(source);
            }
            FlowListDataProvider adapter = service.createDataProvider(this.hostView, fLayout, nodeData);
            if (adapter == null) {
                return new FlowListDataProvider(source);
            }
            return adapter;
        }
    }

    /**
     * When scrolling stops (state 0), saves the first visible index into the data, or the last
     * visible index when the final item is in view, and resets the item count to 0. Example: with
     * 20 items and items 15 to 19 visible it stores 19; with items 3 to 8 visible it stores 3.
     */
    private static class ScrollPositionSaver extends RecyclerView.OnScrollListener {
        private final FlowListData flowListData;
        private final RecyclerViewHelper positionHelper;

        private ScrollPositionSaver(FlowListData flowListData, RecyclerViewHelper recyclerViewHelper) {
            this.flowListData = flowListData;
            this.positionHelper = recyclerViewHelper;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
            if (i == 0) {
                savePosition(this.flowListData);
            }
        }

        private void savePosition(FlowListData flowListData2) {
            RecyclerViewHelper recyclerViewHelper = this.positionHelper;
            if (recyclerViewHelper == null) {
                HiLog.warn(FlowList.TAG, "savePosition, recyclerview created by developers sets a non LayoutManager");
                return;
            }
            int firstVisiblePosition = recyclerViewHelper.getFirstVisiblePosition();
            int lastVisiblePosition = this.positionHelper.getLastVisiblePosition();
            boolean atEnd = this.positionHelper.getItemCount() > 0 && lastVisiblePosition == this.positionHelper.getItemCount() - 1;
            if (atEnd) {
                flowListData2.setSequence(lastVisiblePosition);
            } else {
                flowListData2.setSequence(firstVisiblePosition);
            }
            flowListData2.setItemCount(0);
        }

        public FlowListData getData() {
            return this.flowListData;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        }
    }

    /**
     * Looks up the current renderer on every call; if none is registered, both calls do nothing.
     */
    private static class LazyRenderHelper {
        private Renderer.RenderState renderState;
        private Renderer renderer;
        private final Context context;
        private final FLayout fLayout;

        public LazyRenderHelper(Context context, FLayout fLayout) {
            this.context = context;
            this.fLayout = fLayout;
            lookupRenderer();
        }

        /**
         * Looked up again on each call because setupLazyRender can replace the renderer registered
         * for this layout.
         */
        private void lookupRenderer() {
            this.renderer = FlexLayoutRegistry.getInstance(this.context).getServiceByToken(Renderer.class, this.fLayout);
            Renderer renderer = this.renderer;
            if (renderer != null) {
                this.renderState = renderer.getRenderState();
            }
        }

        public void onScrolling() {
            lookupRenderer();
            if (this.renderer != null) {
                this.renderState.setEnabled(true);
            }
        }

        public void onScrollIdle() {
            lookupRenderer();
            if (this.renderer != null) {
                this.renderState.setEnabled(false);
                this.renderer.render();
            }
        }
    }

    /**
     * A retry from the stateful view requests the bundle loader's current next page again.
     */
    private static class RetryCallback implements StatefulViewHelper.RetryListener {
        private final WeakReference<FlowList> flowListRef;

        public RetryCallback(FlowList flowList) {
            this.flowListRef = new WeakReference<>(flowList);
        }

        @Override
        public void onRetry() {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                flowList.loadNextPage();
            }
        }
    }

    /**
     * Each state change hands the card update to a listener on the stateful card, while the list's
     * visibility changes at once. Content shows the RecyclerView (0, VISIBLE) and clears the
     * stored exception; the other states hide it (4, INVISIBLE). The error state stores its
     * exception on the data, so a later onDataLoaded with an empty source can show it again.
     */
    private static class StatefulController {
        private final WeakReference<FlowList> flowListRef;
        private final StatefulViewHelper retryHelper;
        private final FlexCard statefulView;

        public StatefulController(@NonNull FlowList flowList) {
            this.flowListRef = new WeakReference<>(flowList);
            this.retryHelper = new StatefulViewHelper(new RetryCallback(flowList));
            this.statefulView = flowList.statefulView;
        }

        private void showLoadingState() {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null && this.statefulView != null) {
                this.statefulView.addOnReadyListener(flexCard -> onLoadingReady(flexCard));
                flowList.setViewVisibility(4);
            }
        }

        private void onLoadingReady(FlexCard flexCard) {
            this.retryHelper.showLoading(this.statefulView);
        }

        private void onErrorReady(FLPageException fLPageException, FlexCard flexCard) {
            this.retryHelper.showError(this.statefulView, fLPageException.getErrorCode(), fLPageException.getResponseCode());
        }

        private void onNoDataReady(FlexCard flexCard) {
            this.retryHelper.showNoData(this.statefulView);
        }

        private void onNoNetworkReady(FlexCard flexCard) {
            this.retryHelper.showNoNetwork(this.statefulView);
        }

        private void onContentReady(FlexCard flexCard) {
            this.retryHelper.showContent(this.statefulView);
        }

        private void showErrorState(@NonNull FLPageException fLPageException) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null && this.statefulView != null) {
                this.statefulView.addOnReadyListener(flexCard -> onErrorReady(fLPageException, flexCard));
                flowList.setViewVisibility(4);
                flowList.getData().setException(fLPageException);
            }
        }

        private void showNoDataState() {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null && this.statefulView != null) {
                this.statefulView.addOnReadyListener(flexCard -> onNoDataReady(flexCard));
                flowList.setViewVisibility(4);
            }
        }

        private void showNoNetworkState() {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null && this.statefulView != null) {
                this.statefulView.addOnReadyListener(flexCard -> onNoNetworkReady(flexCard));
                flowList.setViewVisibility(4);
            }
        }

        private void showContentState() {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null && this.statefulView != null) {
                this.statefulView.addOnReadyListener(flexCard -> onContentReady(flexCard));
                flowList.setViewVisibility(0);
                flowList.getData().setException((FLPageException) null);
            }
        }
    }

    /**
     * The same selector strings that initLoadMoreAndStateful uses inline.
     */
    interface Selectors {
        public static final String LOAD_MORE_SELECTOR = "../*[@id='loadmore']";
        public static final String STATEFUL_SELECTOR = "../*[@id='stateful']";
    }

    /**
     * Binds the load-more card. With no more pages it fails at once with code 8; otherwise it
     * requests the next page and reports the result when the task completes.
     */
    private static class LoadMoreHandler implements NodeDataBinder {
        private final WeakReference<FlowList> flowListRef;

        public LoadMoreHandler(FlowList flowList) {
            this.flowListRef = new WeakReference<>(flowList);
        }

        @Override
        public void bind(FLayout fLayout, JsonMap jsonMap, FLNodeData fLNodeData, BindingInfo callback) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                if (!flowList.hasMore()) {
                    callback.onFailure(new FLPageException(8, "load more: not has more"));
                    return;
                }
                Task<FlexibleDataHandler> loadNextPage = flowList.loadNextPage();
                if (loadNextPage != null) {
                    loadNextPage.addOnCompleteListener(task -> onLoadMoreComplete(callback, flowList, task));
                }
            }
        }

        /**
         * A failure with error code 8 is reported as success unless keepLoadMore is set, in which
         * case it is reported as a failure. Every other failure, including those that are not an
         * FLPageException, goes to onFailure.
         */
        private static void onLoadMoreComplete(BindingInfo callback, FlowList flowList, Task task) {
            if (task.isSuccessful()) {
                callback.onSuccess();
                return;
            }
            Exception exception = task.getException();
            if (!(exception instanceof FLPageException) || ((FLPageException) exception).getErrorCode() != 8) {
                callback.onFailure(exception);
            } else if (flowList.shouldKeepLoadMore()) {
                callback.onFailure(exception);
            } else {
                callback.onSuccess();
            }
        }
    }

    /**
     * Outcome hooks for a page request; each hook receives the number of the page that was
     * requested.
     */
    public interface FlowListCallback {
        void onLoading(int i);

        void onNoData(int i);

        void onNoNetwork(int i);

        void onPageError(FLPageException fLPageException, int i);

        void onPageReady(FlexibleDataHandler flexibleDataHandler, int i);
    }

    /**
     * Forwards each outcome to the list through a weak reference and drops it once the list has
     * been collected.
     */
    private static class WeakCallback implements FlowListCallback {
        private final WeakReference<FlowList> flowListRef;

        @Override
        public void onLoading(int i) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                flowList.showLoadingState(i);
            }
        }

        @Override
        public void onNoData(int i) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                flowList.showNoDataState(i);
            }
        }

        @Override
        public void onNoNetwork(int i) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                flowList.showNoNetworkState(i);
            }
        }

        @Override
        public void onPageError(FLPageException fLPageException, int i) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                flowList.onPageError(fLPageException, i);
            }
        }

        @Override
        public void onPageReady(FlexibleDataHandler flexibleDataHandler, int i) {
            FlowList flowList = this.flowListRef.get();
            if (flowList != null) {
                flowList.applyPage(flexibleDataHandler, i);
            }
        }

        public WeakCallback(FlowList flowList) {
            this.flowListRef = new WeakReference<>(flowList);
        }
    }
}
