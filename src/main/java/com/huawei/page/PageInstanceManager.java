/*
 * Owns one page's layout, parser and loader and drives them along three paths. bootstrap builds
 * the layout and parser, runs the loader and, on success, binds a FLayoutView into the attached
 * Frame and marks the manager bound. rebind shows a kept DataSource in a new layout and frame
 * without loading, and restoreAsync reloads into the current layout without rebinding the view.
 * Each path ends in the callback and a PageLoadReporter event timed from the last start mark.
 */
package com.huawei.page;

import android.content.Context;
import android.content.res.Configuration;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flexiblelayout.services.ServiceTokenProvider;
import com.huawei.page.exception.FLPageException;

import unnamed.AbstractTaskHandler;
import unnamed.FlexLayoutRegistry;
import unnamed.LayoutEnvironment;
import unnamed.LayoutEnvironmentFactory;
import unnamed.LazyValue;
import androidx.lifecycle.LifecycleOwner;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.PageInstanceManagerAware;
import unnamed.PageLoadReporter;
import unnamed.PageParser;
import unnamed.TaskResult;
import unnamed.ThemeBinder;
import unnamed.ThemeHolder;

public class PageInstanceManager {
    private Context context;
    private AbstractTaskHandler loader;
    private PageParser dataManager;
    private LifecycleOwner lifecycleOwner;
    private Callback2 callback;
    private ThemeHolder listener;
    private LayoutProvider layoutProvider;

    private FLayout layout;
    private DataSource dataSource;
    private String pageId;
    /**
     * The Builder's store key. When it is non-null, the DataSource loaded into the layout is kept
     * in dataSource so that rebind can show it again.
     */
    private String pageUri;
    private Frame frame;
    /**
     * Set only after a successful bind in onLoadSuccess; decides whether Frame.attachTo bootstraps
     * or rebinds.
     */
    private boolean bound;
    /**
     * Zero until the first start mark, and reported durations are then -1.
     */
    private long startTime;

    private PageInstanceManager(PageInstanceManager.Builder builder) {
        this.applyBuilder(builder);
    }

    /**
     * Status 1 marks a failure carrying errorCode. A non-zero responseCode switches it to status 2
     * and is reported in place of errorCode: errorCode 7 with responseCode 0 gives status 1 and
     * code 7, while responseCode 404 gives status 2 and code 404. The trace id is the parser's
     * hash code, so all events from one parser share it.
     */
    private void reportResult(int errorCode, int responseCode) {
        long duration = this.startTime > 0 ? System.currentTimeMillis() - this.startTime : -1;
        int status = 1;
        if (responseCode != 0) {
            status = 2;
            errorCode = responseCode;
        }

        String traceId = String.valueOf(this.dataManager.hashCode());
        PageLoadReporter.newEvent().setTraceId(traceId).setStatus(status).setErrorCode(errorCode)
                .setPageId(this.pageId).setDuration(duration).report(this.context);
    }

    /**
     * Applies the result to the layout, then binds a view into the frame. If the bind throws
     * IllegalArgumentException, the failure is reported with error code 7, bound stays false, and
     * no theme binding, frame notice or success follows.
     */
    private void onLoadSuccess(TaskResult result) {
        this.pageId = result.getPageId();
        result.apply(this.layout);
        if (this.pageUri != null) {
            this.dataSource = this.layout.getDataSource();
        }

        try {
            this.layout.bind(new FLayoutView(this.context, this.frame));
            this.bound = true;
        } catch (IllegalArgumentException e) {
            if (this.callback != null) {
                this.callback.onFailure(new FLPageException(7, e.getMessage(), e));
            }

            this.reportResult(7, 0);
            return;
        }

        if (this.listener != null) {
            FlexLayoutRegistry.getInstance(this.context).getService(ThemeBinder.class).bind(this.layout, this.listener);
        }

        this.frame.notifyEventListener();
        if (this.callback != null) {
            this.callback.onSuccess();
        }

        this.reportSuccess();
    }

    /**
     * Builder.build also calls this to refresh a stored manager. It overwrites configuration such
     * as context, callback and loader but leaves layout, dataSource, pageId, frame and bound
     * alone, so the manager keeps its page.
     */
    private void applyBuilder(PageInstanceManager.Builder builder) {
        this.loader = builder.loader;
        this.lifecycleOwner = builder.lifecycleOwner;
        this.context = builder.context;
        this.callback = builder.callback;
        this.listener = builder.listener;
        this.layoutProvider = builder.layoutProvider;
        this.dataManager = builder.dataManager;
        // The Builder's page id is the store key and goes to pageUri; pageId is set later from
        // each load result.
        this.pageUri = builder.pageId;
    }

    private void onLoadFailure(Exception exception) {
        if (this.callback != null) {
            this.callback.onFailure(exception);
        }
        this.reportFailure(exception);
    }

    /**
     * Unlike onLoadSuccess, this binds no new view and does not notify the frame; it relies on a
     * layout created by an earlier bootstrap or rebind.
     */
    private void onRestoreSuccess(TaskResult result) {
        this.pageId = result.getPageId();
        result.apply(this.layout);
        if (this.pageUri != null) {
            this.dataSource = this.layout.getDataSource();
        }

        if (this.callback != null) {
            this.callback.onSuccess();
        }

        this.reportSuccess();
    }

    private void onRestoreFailure(Exception exception) {
        if (this.callback != null) {
            this.callback.onFailure(exception);
        }

        this.reportFailure(exception);
    }

    public static PageInstanceManager.Builder builder(Context context) {
        return new PageInstanceManager.Builder(context);
    }

    /**
     * Runs from both bootstrap and rebind, so each call makes a new layout and rebuilds
     * dataManager from the current one, including a parser built by an earlier call. A
     * layoutProvider replaces the default FLayout, whose environment comes from compute(), which
     * reads the manager's context when it runs.
     */
    private void initLayout() {
        LayoutProvider layoutProvider = this.layoutProvider;
        if (layoutProvider == null) {
            this.layout = new FLayout(FlexLayoutRegistry.getInstance(this.context), new LazyValue<LayoutEnvironment>() {
                @Override
                protected LayoutEnvironment compute() {
                    return LayoutEnvironmentFactory.getInstance().create(PageInstanceManager.this.context);
                }
            });
        } else {
            this.layout = layoutProvider.createLayout();
        }

        // Null when no owner was set, as when PageFrame finds no Activity; the layout is then not
        // auto-managed.
        if (this.lifecycleOwner != null) {
            this.layout.enableAutoManage(this.lifecycleOwner);
        }

        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(this.context);
        // A supplied parser is rebuilt to point at this layout. Otherwise the layout's default
        // FLDataParser is used if there is one, and failing that a default parser is built for the
        // layout.
        if (this.dataManager != null) {
            this.dataManager = (PageParser) PageParser.builderFrom(registry, this.dataManager).setLayout(this.layout).build();
        } else {
            FLDataParser dataParser = FLDataParser.getDefault(this.layout);
            if (dataParser != null) {
                this.dataManager = PageParser.builderFrom(registry, dataParser).build();
            } else {
                this.dataManager = (PageParser) PageParser.defaultBuilder(registry).setLayout(this.layout).build();
            }
        }
    }

    /**
     * An FLPageException supplies both codes; any other exception is reported as error -1 with no
     * response code.
     */
    private void reportFailure(Exception exception) {
        if (exception instanceof FLPageException) {
            FLPageException pageException = (FLPageException) exception;
            this.reportResult(pageException.getErrorCode(), pageException.getResponseCode());
        } else {
            this.reportResult(-1, 0);
        }

    }

    private void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    private void reportSuccess() {
        long duration = this.startTime > 0 ? System.currentTimeMillis() - this.startTime : -1;
        String traceId = String.valueOf(this.dataManager.hashCode());
        PageLoadReporter.newEvent().setTraceId(traceId).setStatus(0).setPageId(this.pageId).setDuration(duration).report(this.context);
    }

    /**
     * markStartTime comes before initLayout so the duration covers layout setup, and initLayout
     * must come before load because the loader receives the parser it builds.
     */
    void bootstrap() {
        if (this.isBound()) {
            HiLog.error("PageInstanceManager", "bootstrap should only be called for the first time");
        } else {
            this.markStartTime();
            this.initLayout();
            this.loader.load(this.dataManager).addOnSuccessListener(
                    result -> this.onLoadSuccess(result)).addOnFailureListener(
                            exception -> this.onLoadFailure(exception));
        }
    }

    void attachFrame(Frame frame) {
        // Drops anything left in the frame from an earlier page and resets its id to View.NO_ID.
        frame.removeAllViews();
        frame.setId(-1);
        this.frame = frame;
    }

    void rebind() {
        // Does nothing unless a DataSource was kept, which needs a store key; a fresh layout then
        // takes that DataSource instead of loading again. bound is left unchanged.
        if (this.dataSource != null) {
            this.markStartTime();
            this.initLayout();
            this.layout.setDataSource(this.dataSource);
            this.layout.bind(new FLayoutView(this.context, this.frame));
            if (this.listener != null) {
                FlexLayoutRegistry.getInstance(this.context).getService(ThemeBinder.class).bind(this.layout, this.listener);
            }

            this.frame.notifyEventListener();
            if (this.callback != null) {
                this.callback.onSuccess();
            }

            this.reportSuccess();
        }
    }

    public FLayout getLayout() {
        return this.layout;
    }

    public boolean isBound() {
        return this.bound;
    }

    /**
     * The token under which the services of this page are looked up: its layout.
     */
    public ServiceTokenProvider getServiceToken() {
        return this.layout;
    }

    /**
     * Whether the page shows data that a new result must replace rather than add to.
     */
    public boolean shouldReset() {
        return this.bound && this.layout != null && this.layout.getDataSource() != null;
    }

    /**
     * Empties the data the page shows, so that a new result replaces it.
     */
    public void reset() {
        if (this.layout != null && this.layout.getDataSource() != null) {
            this.layout.getDataSource().clear();
        }
    }

    public void resizeLayout(@NonNull Configuration newConfig) {
        if (this.layout != null) {
            this.layout.resize(newConfig);
        }
    }

    /**
     * Uses the current dataManager and applies the result to the current layout without rebinding
     * the view.
     */
    public void restoreAsync() {
        this.markStartTime();
        this.loader.load(this.dataManager).addOnSuccessListener(
                result -> this.onRestoreSuccess(result)).addOnFailureListener(
                        exception -> this.onRestoreFailure(exception));
    }

    public interface LayoutProvider {
        FLayout createLayout();
    }

    public interface Callback2 {
        void onSuccess();

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context context;
        private LayoutProvider layoutProvider;
        private AbstractTaskHandler loader;
        private PageParser dataManager;
        private LifecycleOwner lifecycleOwner;
        private PageInstanceStore store;
        private String pageId;
        private Callback2 callback;
        private ThemeHolder listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A loader that implements PageInstanceManagerAware receives the new manager before build
         * returns it.
         */
        private PageInstanceManager createInstance() {
            PageInstanceManager pageInstanceManager = new PageInstanceManager(this);
            AbstractTaskHandler loader = this.loader;
            if (loader instanceof PageInstanceManagerAware) {
                try {
                    ((PageInstanceManagerAware) loader).set(pageInstanceManager);
                } catch (Exception e) {
                }
            }

            return pageInstanceManager;
        }

        /**
         * With a store, an existing manager for the page id is refreshed through applyBuilder and
         * returned with its layout and bound state intact. Otherwise a new manager is created and,
         * when a store is set, put under that id.
         */
        public PageInstanceManager build() {
            PageInstanceManager instance;
            if (this.store != null) {
                instance = this.store.get(this.pageId);
                if (instance != null) {
                    instance.applyBuilder(this);
                    return instance;
                }
            }

            instance = this.createInstance();
            if (this.store != null) {
                this.store.put(this.pageId, instance);
            }

            return instance;
        }

        public PageInstanceManager.Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        /**
         * The page id both keys the store and becomes the manager's pageUri, which decides whether
         * its DataSource is kept for rebind.
         */
        public PageInstanceManager.Builder withStoreAndPageId(String pageId, PageInstanceStore store) {
            this.store = store;
            this.pageId = pageId;
            return this;
        }

        public PageInstanceManager.Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public PageInstanceManager.Builder setListener(ThemeHolder listener) {
            this.listener = listener;
            return this;
        }

        public PageInstanceManager.Builder setLayoutProvider(LayoutProvider layoutProvider) {
            this.layoutProvider = layoutProvider;
            return this;
        }

        public PageInstanceManager.Builder setLoader(AbstractTaskHandler loader) {
            this.loader = loader;
            return this;
        }

        public PageInstanceManager.Builder setDataManager(PageParser dataManager) {
            this.dataManager = dataManager;
            return this;
        }
    }
}
