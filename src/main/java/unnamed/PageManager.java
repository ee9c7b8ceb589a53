package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.view.support.AdaptColumnRecyclerView;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;
import com.huawei.page.exception.FLPageException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the detail and column pages from the content server into their frames, shows the loading,
 * no-network and error states of a page container (with a retry that reloads the page), and tells
 * the cards of a page when the page is shown.
 */
public final class PageManager {
    /**
     * State shown while a page loads.
     */
    public static final int STATE_LOADING = -2;

    /**
     * State shown when there is no network.
     */
    public static final int STATE_NO_NETWORK = 3;

    /**
     * Request parameter names sent with a page request.
     */
    static final String PARAM_PAGE_ID = "pageId";

    static final String PARAM_IMAGE_ID = "imageId";

    static final String PARAM_CREATIVE = "creativeParam";

    static final String PARAM_FROM_INTENT = "isDataFromIntent";

    static final String PARAM_COLUMN_CODE = "columnCode";

    private static final String TAG = "PageManager";

    private static final String ROUTER_KEY = "router";

    private static final String ENTRY_KEY = "entry";

    private static final String PAGES_KEY = "pages";

    private static final int STATE_PADDING_DP = 24;

    private static final PageManager INSTANCE = new PageManager();

    private final List<PageListener> pageListeners = new CopyOnWriteArrayList<>();

    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    private WeakReference<ViewGroup> containerRef = new WeakReference<>(null);

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the page's container the current one.
     *
     * @param activity the page
     * @param container where its content and states go
     */
    public void attach(Activity activity, ViewGroup container) {
        // The pages' cards and list service come with the DetailPage module, set up on its first lookup.
        ServiceManager.getInstance().lookup("DetailPage");
        VisibilityTracker.getInstance().track(activity);
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(container);
    }

    /**
     * Makes the page current and tells the cards that asked that it is shown.
     *
     * @param activity the page
     * @param container its content container
     */
    public void bind(Activity activity, ViewGroup container) {
        attach(activity, container);
        notifyPageShown();
    }

    /**
     * Forgets the current page.
     */
    public void detach() {
        activityRef = new WeakReference<>(null);
        containerRef = new WeakReference<>(null);
    }

    /**
     * Drops every listener.
     */
    public void clear() {
        pageListeners.clear();
        stateListeners.clear();
        listeners.clear();
    }

    /**
     * @param listener told to reload the detail page's content after a failed load
     */
    public void register(PageListener listener) {
        if (listener != null && !pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    /**
     * @param listener told to reload the column page after a failed load
     */
    public void addStateListener(StateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * @param listener no longer told to reload the column page
     */
    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * @param listener told when the page is shown
     */
    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param listener no longer told
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyPageShown() {
        for (Listener listener : listeners) {
            listener.onPageShown();
        }
    }

    /**
     * @param recyclerView a page's list
     * @return what the list tells when it reaches its end: the cards hear that the page is shown
     *     to its end; null without a list
     */
    public AdaptColumnRecyclerView.OnScrollPositionListener getScrollListener(AdaptColumnRecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        return new AdaptColumnRecyclerView.OnScrollPositionListener() {
            @Override
            public void onBottomReached() {
                notifyPageShown();
            }
        };
    }

    /**
     * Replaces the container's content with a state view: {@link #STATE_LOADING} shows progress,
     * {@link #STATE_NO_NETWORK} and any other code a message with a retry button.
     *
     * @param activity the page
     * @param container the container; nothing happens for null
     * @param state the state or error code
     */
    public void showState(Activity activity, ViewGroup container, int state) {
        if (activity == null || container == null || activity.isFinishing()) {
            return;
        }
        Logger.info(TAG, "showState: " + state);
        container.removeAllViews();
        View stateView = createStateView(activity, state);
        container.addView(stateView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A container that runs past the screen's bottom (the detail page's) centres the state in its part
        // on the screen: the part below is added to the bottom padding, after the layout that shows it.
        stateView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect visible = new Rect();
            Point offset = new Point();
            if (view.getGlobalVisibleRect(visible, offset)) {
                int below = offset.y + bottom - top - visible.bottom;
                view.post(() -> view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingTop() + below));
            }
        });
    }

    private View createStateView(Activity activity, int state) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (STATE_PADDING_DP * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setGravity(Gravity.CENTER);
        if (state == STATE_LOADING) {
            layout.addView(new ProgressBar(activity));
            message.setText(R.string.detail_page_state_loading);
            layout.addView(message);
            return layout;
        }
        message.setText(state == STATE_NO_NETWORK ? R.string.detail_page_state_no_network
            : R.string.detail_page_state_error);
        layout.addView(message);
        Button retry = new Button(activity);
        retry.setText(R.string.detail_page_state_retry);
        retry.setOnClickListener(view -> reload());
        layout.addView(retry);
        return layout;
    }

    private void reload() {
        for (PageListener listener : pageListeners) {
            listener.onContentReload();
        }
        for (StateListener listener : stateListeners) {
            listener.reloadColumnPage();
        }
    }

    /**
     * Asks the content server for a page and lays it out in the frame. The callback hears the
     * outcome on the main thread; a failure is an {@link FLPageException} with the server's or
     * the parser's code.
     *
     * @param activityRef the page that shows it; nothing loads once it is gone
     * @param pageName the page's name on the server, e.g. "MagazineDetailPage"
     * @param frame where the page is laid out
     * @param pageId the picture's page id
     * @param imageId the picture's image id
     * @param creativeParam the ad creative of the picture
     * @param isDataFromIntent whether the picture came with the start intent
     * @param columnCode the column, for a column page
     * @param callback told of the outcome
     */
    public void loadPage(WeakReference<? extends Activity> activityRef, String pageName, Frame frame,
        String pageId, String imageId, String creativeParam, boolean isDataFromIntent, String columnCode,
        PageInstanceManager.Callback2 callback) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || frame == null) {
            if (callback != null) {
                callback.onFailure(new FLPageException(-1, "page is gone"));
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        putIfSet(params, PARAM_PAGE_ID, pageId);
        putIfSet(params, PARAM_IMAGE_ID, imageId);
        putIfSet(params, PARAM_CREATIVE, creativeParam);
        putIfSet(params, PARAM_COLUMN_CODE, columnCode);
        params.put(PARAM_FROM_INTENT, String.valueOf(isDataFromIntent));
        PageRequest request = new PageRequest(pageName);
        request.setPayload(params);
        // The page's lists are loaded with the picture's (or column's) own parameters.
        WaterfallLoadService listService = new WaterfallLoadService(pageId, imageId, creativeParam, isDataFromIntent,
            columnCode, pageName, new WeakReference<>(activity));
        PageInstanceManager manager = PageInstanceManager.builder(activity)
            .setLoader(new ServerPageHandler(activity.getApplicationContext(), request))
            .setCallback(callback)
            .setLayoutProvider(() -> createLayout(activity, listService))
            .build();
        frame.attachTo(manager);
    }

    private static FLayout createLayout(Activity activity, WaterfallLoadService listService) {
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(activity);
        FLayout layout = new FLayout(registry, new LazyValue<LayoutEnvironment>() {
            @Override
            protected LayoutEnvironment compute() {
                return LayoutEnvironmentFactory.getInstance().create(activity);
            }
        });
        registry.registerServiceByToken(FlexibleLayoutDataLoader.class, listService, layout);
        return layout;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Fetches a page's data from the server and parses its pages; the page named by the
     * response's router entry is the one laid out.
     */
    static final class ServerPageHandler extends AbstractTaskHandler {
        private final Context context;

        private final PageRequest request;

        ServerPageHandler(Context context, PageRequest request) {
            this.context = context;
            this.request = request;
        }

        @Override
        public Task<TaskResult> load(PageParser parser) {
            CardDataLoader dataLoader = FlexLayoutRegistry.getInstance(context).getService(CardDataLoader.class);
            if (dataLoader == null) {
                return TaskUtils.fromException(new FLPageException(-1, "no page data service"));
            }
            TaskCompletionSource<TaskResult> source = new TaskCompletionSource<>();
            dataLoader.loadCardData(context, request, null).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    source.setException(task.getException() != null ? task.getException()
                        : new FLPageException(-1, "page request failed"));
                    return;
                }
                parse(parser, task.getResult(), source);
            });
            return source.getTask();
        }

        private static void parse(PageParser parser, JSONObject response, TaskCompletionSource<TaskResult> source) {
            if (response == null || response.length() == 0) {
                source.setException(new FLPageException(8, "page data is empty"));
                return;
            }
            JSONObject router = response.optJSONObject(ROUTER_KEY);
            String entry = router == null ? "" : router.optString(ENTRY_KEY);
            JSONArray pages = response.optJSONArray(PAGES_KEY);
            if (pages == null || pages.length() == 0) {
                source.setException(new FLPageException(-1, "Not found 'pages' or empty."));
                return;
            }
            parser.parseData(pages, TextUtils.isEmpty(entry) ? null : entry).addOnCompleteListener(parsed -> {
                if (parsed.isSuccessful()) {
                    source.setResult(parsed.getResult());
                } else {
                    source.setException(parsed.getException());
                }
            });
        }
    }

    /**
     * The detail page: reloads its content after a failed load.
     */
    public interface PageListener {
        void onContentReload();
    }

    /**
     * The column page: reloads itself after a failed load.
     */
    public interface StateListener {
        void reloadColumnPage();
    }

    /**
     * A card that wants to know when its page is shown.
     */
    public interface Listener {
        void onPageShown();
    }
}
