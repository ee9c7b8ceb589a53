/*
 * Hosts a child flexible layout inside a card and loads a page into it. buildView creates a
 * FrameLayout that holds a Frame, creates a child FLayout, and prepares a PageInstanceManager
 * builder whose callback reacts to load results. setData, or load through the controller, turns a
 * task handler into a new PageInstanceManager and attaches the Frame to it. While a page loads or
 * after it fails, ReadyHandler makes the Frame invisible and asks a sibling stateful card to show
 * a loading or error state, and its retry action calls reloadPage. buildView must run before
 * setData or load, because both use the builder, Frame and layout it creates.
 */
package com.huawei.page.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flexiblelayout.services.exposure.impl.ChildFLayoutOwner;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;
import com.huawei.page.PageInstanceStore;
import com.huawei.page.exception.FLPageException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractTaskHandler;
import unnamed.BaseCard;
import unnamed.CardDataLoader;
import unnamed.CardSelector;
import unnamed.ControllerProvider;
import unnamed.CardPresenter;
import unnamed.PageParser;
import unnamed.FlexCard;
import unnamed.FlexLayoutRegistry;
import androidx.annotation.NonNull;
import unnamed.PageLog;
import unnamed.PageRepository;
import unnamed.Task;
import unnamed.TaskResult;

public class FrameCard extends BaseCard<FrameData> implements ChildFLayoutOwner, ControllerProvider, FrameCardController {

    public static final String TYPE = "frame";
    /**
     * Path relative to this card that selects the sibling node whose id is "stateful". That card
     * supplies the loading, error and content views.
     */
    private static final String STATEFUL_XPATH = "../*[@id='stateful']";
    private static final String TAG = "FrameCard";
    private FLayout fLayout;
    private Frame frame;
    private FlexCard<?> contentView;
    /**
     * Stays null when no stateful card with a root view is found. Every state switch below is then
     * skipped.
     */
    private ReadyHandler readyHandler;
    private FrameLayout container;
    /**
     * Holds layout-ready listeners until a page load succeeds and the child layout has a view.
     */
    private final PendingCallbacks callbacks = new PendingCallbacks();

    private PageInstanceManager.Builder builder;
    private PageInstanceManager pageInstanceManager;

    /**
     * If PageRepository already has a pending task for this page id, the handler reuses that task
     * and the card is not switched to loading. Otherwise the card shows loading, and a fresh
     * handler gets the CardDataLoader service that the engine resolves for this child layout.
     */
    private AbstractTaskHandler createPageHandlerForInteractiveCard(Context context, FrameData nodeData) {
        final String pageId = nodeData.getPageId();
        if (PageRepository.hasPendingTask(pageId)) {
            return createLoaderForUrl(pageId);
        }
        if (readyHandler != null) {
            readyHandler.hideCard();
        }
        return AbstractTaskHandler
            .create(context, pageId, fLayout.getEngine().getServiceByToken(CardDataLoader.class, fLayout), nodeData);
    }

    /**
     * The returned handler ignores its PageParser and only returns PageRepository's task for the
     * key. The caller passes the page id here.
     */
    private AbstractTaskHandler createLoaderForUrl(final String url) {
        return new AbstractTaskHandler() {
            @Override
            public Task<TaskResult> load(PageParser dataManager) {
                return PageRepository.getPage(url);
            }
        };
    }

    private void ensureCardView() {
        // Selection runs once it succeeds. If the selector finds nothing, contentView stays null
        // and the next setData tries again.
        if (contentView != null) {
            return;
        }
        contentView = new CardSelector(this).select(STATEFUL_XPATH);
        if (contentView != null && contentView.getRootView() != null) {
            // FrameLayout draws later children above earlier ones, so the stateful card's view
            // sits above the Frame added in buildView.
            container.addView(contentView.getRootView());
            readyHandler = new ReadyHandler(this);
        }
    }

    private void setFrameVisibility(int visibility) {
        if (frame != null) {
            frame.setVisibility(visibility);
        }
    }

    private void bindPageInstance(@NonNull AbstractTaskHandler pageBundleLoader, String reuseId,
        PageInstanceStore store) {
        // The shared builder is reused for each bind, and each call replaces the previous manager.
        // reuseId and store are null when the bind comes from load().
        pageInstanceManager = builder.withStoreAndPageId(reuseId, store).setLoader(pageBundleLoader).build();
        frame.attachTo(pageInstanceManager);
    }

    private void initPageInstanceBuilder(final Context context) {
        FLDataParser parser = FLDataParser.getDefault(fLayout);
        PageParser dataManager = PageParser
            .builderFrom(FlexLayoutRegistry.getInstance(context), parser)
            .build();
        // The layout provider is a method reference, so the manager reads fLayout when it asks for
        // it, not when the builder is made.
        builder = PageInstanceManager.builder(context)
            .setDataManager(dataManager)
            .setLayoutProvider(this::getHostLayout)
            .setCallback(new PageInstanceManager.Callback2() {
                @Override
                public void onFailure(Exception ex) {
                    // Without a stateful card there is nowhere to show the error, so the failure
                    // is only logged.
                    if (readyHandler == null) {
                        PageLog.warn(TAG, "loadPage onFailure, errorCode: " + ex.getMessage());
                        return;
                    }
                    if (ex instanceof FLPageException) {
                        FLPageException exception = (FLPageException) ex;
                        int errorCode = exception.getErrorCode();
                        int responseCode = exception.getResponseCode();
                        // Code 3 routes to showServerError, which asks the presenter for its
                        // not-found view. Code 8 routes to showNetworkError, which asks for its
                        // empty view. Any other code goes to the generic error view along with the
                        // response code.
                        if (errorCode == 3) {
                            readyHandler.showServerError();
                        } else if (errorCode == 8) {
                            readyHandler.showNetworkError();
                        } else {
                            readyHandler.showErrorState(errorCode, responseCode);
                        }
                        PageLog.warn(TAG, "loadPage onFailure, errorCode: " + errorCode
                            + ", responseCode:" + responseCode
                            + ", message:" + ex.getMessage());
                    } else {
                        // Exceptions of other types show the generic error as (-1, 0) and are not
                        // logged.
                        readyHandler.showErrorState(-1, 0);
                    }
                }

                @Override
                public void onSuccess() {
                    if (readyHandler != null) {
                        readyHandler.showCard();
                    }
                    // Queued layout-ready listeners run only after a successful load. The flush
                    // still does nothing if the child layout has no view yet.
                    callbacks.flushPendingCallbacks();
                }
            });
    }

    private FLayout getHostLayout() {
        return fLayout;
    }

    /**
     * Used by the retry action. clear() shows the content state, empties the data source and
     * reattaches. hideCard then switches back to loading, and the Frame is attached again to start
     * the load.
     */
    private void reloadPage() {
        clear();
        if (readyHandler != null) {
            readyHandler.hideCard();
        }
        if (pageInstanceManager != null) {
            frame.attachTo(pageInstanceManager);
        }
    }

    @Override
    protected void setData(FlexibleLayoutContext flexibleLayoutContext, DataGroup holder, FrameData data) {
        // The stateful card must be found first, because creating the handler may call
        // readyHandler.hideCard().
        ensureCardView();
        bindPageInstance(createPageHandlerForInteractiveCard(flexibleLayoutContext.getContext(), data),
            data.getReuseIdentifier(), data.getInstanceStore());
    }

    /**
     * Returns this card, so load and clear act on it directly.
     */
    @Override
    @NonNull
    public FrameCardController getController() {
        return this;
    }

    @Override
    public void clear() {
        if (readyHandler != null) {
            readyHandler.showCard();
        }
        if (pageInstanceManager != null) {
            DataSource dataSource = pageInstanceManager.getLayout().getDataSource();
            if (dataSource != null) {
                dataSource.clear();
            }
            // Reattaching the Frame after emptying the data source makes it use the manager's
            // now-empty layout.
            frame.attachTo(pageInstanceManager);
        }
    }

    @NonNull
    @Override
    public FLayout getFLayout() {
        return fLayout;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @NonNull
    @Override
    public ChildFLayoutOwner.LayoutReadyNotifier getLayoutReadyNotifier() {
        return callbacks;
    }

    @Override
    public void load(AbstractTaskHandler pageBundleLoader) {
        // A null loader is logged and ignored; the current page and state stay as they are.
        if (pageBundleLoader == null) {
            PageLog.info(TAG, "load error,  pageBundleLoader is null");
            return;
        }
        if (readyHandler != null) {
            readyHandler.hideCard();
        }
        bindPageInstance(pageBundleLoader, null, null);
    }

    @Override
    protected View buildView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup parent) {
        // Order matters: the Frame is added first so the stateful view stacks above it. The child
        // FLayout must exist before initPageInstanceBuilder, because the data parser is taken from
        // it.
        container = new FrameLayout(flexibleLayoutContext.getContext());
        container.setVisibility(View.VISIBLE);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        frame = new Frame(flexibleLayoutContext.getContext());
        container.addView(frame);
        fLayout = flexibleLayoutContext.getFLayout().createChildFLayout();

        initPageInstanceBuilder(flexibleLayoutContext.getContext());
        return container;
    }

    /**
     * Switches the stateful card between loading, error, empty and content states. It holds the
     * FrameCard only weakly, so once the card is collected every call returns without effect. The
     * content view is captured at construction, and each state is applied through an on-ready
     * listener on that card.
     */
    private static class ReadyHandler {

        private final WeakReference<FrameCard> cardRef;
        private final CardPresenter presenter;
        private final FlexCard<?> contentView;

        ReadyHandler(@NonNull FrameCard frameCard) {
            cardRef = new WeakReference<>(frameCard);
            // The presenter gets retryLoad as its retry action.
            presenter = new CardPresenter(this::retryLoad);
            contentView = frameCard.contentView;
        }

        private void retryLoad() {
            FrameCard fc = cardRef.get();
            if (fc == null) {
                return;
            }
            hideCard();
            fc.reloadPage();
        }

        private void showErrorState(final int errorCode, final int responseCode) {
            FrameCard fc = cardRef.get();
            if (fc == null) {
                return;
            }
            if (null != contentView) {
                // The listener applies the error once the stateful card is ready, while the Frame
                // is hidden right away.
                contentView.addOnReadyListener(card -> showError(errorCode, responseCode, card));
                fc.setFrameVisibility(View.INVISIBLE);
            }
        }

        private void showError(int errorCode, int responseCode, FlexCard<?> card) {
            // The card argument is not used; the presenter always acts on the captured content
            // view.
            presenter.showError(contentView, errorCode, responseCode);
        }

        private void showLoading(FlexCard<?> card) {
            presenter.showLoading(contentView);
        }

        private void hideCard() {
            FrameCard fc = cardRef.get();
            if (fc == null) {
                return;
            }
            if (null != contentView) {
                contentView.addOnReadyListener(this::showLoading);
                fc.setFrameVisibility(View.INVISIBLE);
            }
        }

        private void showEmpty(FlexCard<?> card) {
            presenter.showEmpty(contentView);
        }

        private void showNetworkError() {
            FrameCard fc = cardRef.get();
            if (fc == null) {
                return;
            }
            if (null != contentView) {
                contentView.addOnReadyListener(this::showEmpty);
                fc.setFrameVisibility(View.INVISIBLE);
            }
        }

        private void showNotFound(FlexCard<?> card) {
            presenter.showNotFound(contentView);
        }

        private void showServerError() {
            FrameCard fc = cardRef.get();
            if (fc == null) {
                return;
            }
            if (null != contentView) {
                contentView.addOnReadyListener(this::showNotFound);
                fc.setFrameVisibility(View.INVISIBLE);
            }
        }

        private void showContent(FlexCard<?> card) {
            presenter.showContent(contentView);
        }

        private void showCard() {
            FrameCard fc = cardRef.get();
            if (fc == null) {
                return;
            }
            if (null != contentView) {
                contentView.addOnReadyListener(this::showContent);
                // Of all the states, only the content state makes the Frame visible again.
                fc.setFrameVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-static inner class because it reads the card's fLayout. Each added listener is queued
     * and a flush is tried at once, so a listener added after the layout is ready fires
     * immediately.
     */
    private class PendingCallbacks implements ChildFLayoutOwner.LayoutReadyNotifier {
        private final List<ChildFLayoutOwner.LayoutReadyNotifier.LayoutReadyListener> pendingCallbacks =
            new ArrayList<>();

        private void flushPendingCallbacks() {
            // Before buildView fLayout is null, and before the layout has a view, listeners stay
            // queued.
            if (fLayout == null || fLayout.getView() == null) {
                return;
            }
            for (ChildFLayoutOwner.LayoutReadyNotifier.LayoutReadyListener callback : pendingCallbacks) {
                callback.onLayoutReady(fLayout);
            }
            // The list is cleared after the loop, so each added listener fires once. Adding the
            // same listener twice makes it fire twice.
            pendingCallbacks.clear();
        }

        @Override
        public void addLayoutReadyListener(
            @NonNull ChildFLayoutOwner.LayoutReadyNotifier.LayoutReadyListener callback) {
            pendingCallbacks.add(callback);
            flushPendingCallbacks();
        }
    }

}
