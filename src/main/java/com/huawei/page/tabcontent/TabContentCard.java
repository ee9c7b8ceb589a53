/*
 * Shows a node's child data source as swipeable pages. buildView creates a child FLayout that
 * shares the parent's layout delegate, a pager, and a binder whose factory supplies a card
 * provider for each page. setData copies paging settings from TabContentData onto the pager, binds
 * the child layout and jumps to the default item. Pager scroll events go to an optional
 * TabContentSubscriber chosen by interaction type, which drives the pager back through
 * PageScrollListener. buildView must run before setData, which uses the pager, layout and binder
 * it creates.
 */
package com.huawei.page.tabcontent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.services.exposure.impl.ChildFLayoutOwner;

import java.lang.ref.WeakReference;

import unnamed.CardProvider;
import unnamed.CardProviderFactory;
import unnamed.DataSourceCardProvider;
import unnamed.FLViewFactory;
import unnamed.FlexLayoutRegistry;
import androidx.annotation.NonNull;
import unnamed.PageLog;
import unnamed.TabContentLayoutFactory;
import unnamed.TabContentPager;
import unnamed.TabContentPagerLayoutView;
import unnamed.TabContentSubscriber;
import unnamed.TabContentSubscriberFactory;
import unnamed.ViewFilter;
import unnamed.ViewPager2Pager;

public class TabContentCard extends FLViewFactory<TabContentData> implements ChildFLayoutOwner {
    public static final String TYPE = "tabcontent";
    private static final String TAG = "TabContent";
    private FlexLayoutRegistry serviceContainer;
    private TabContentPager pager;
    private TabContentSubscriber scrollListener;
    private TabContentLayoutFactory pagerFactory;
    private TabContentPagerLayoutView pagerBinder;
    private FlexibleLayoutContext parentContext;
    private FLayout layout;
    /**
     * A card-level override for the node's interaction type. It takes effect only if set before
     * setData.
     */
    private String interactionType;


    private TabContentPager createPager(FlexibleLayoutContext context) {
        // A ViewPager2-backed pager is used when no factory service is registered or the factory
        // returns null.
        TabContentPager innerPager = pagerFactory != null ? pagerFactory.createCardProvider(context) : null;
        if (innerPager == null) {
            innerPager = new ViewPager2Pager(new ViewPager2(context.getContext()));
        }

        setRootView(innerPager.getRootView());
        innerPager.addPageChangeListener(new TabContentPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Before setData, or when no subscriber exists for the interaction type, scroll
                // events are dropped.
                if (scrollListener != null) {
                    scrollListener.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int pageState) {
                if (scrollListener != null) {
                    scrollListener.dispatchPageScrollStateChanged(pageState);
                }
            }

            @Override
            public void onPageSelected(int page) {
                if (scrollListener != null) {
                    scrollListener.dispatchPageSelected(page);
                }
            }
        });
        return innerPager;
    }

    private FLayout createChildLayout(FlexibleLayoutContext context) {
        layout = context.getFLayout().createChildFLayout();
        // The child layout uses the parent's layout delegate.
        layout.registerLayoutDelegate(context.getFLayout().getLayoutDelegate());
        return layout;
    }

    @Override
    public void setData(FlexibleLayoutContext context, DataGroup viewHolder, TabContentData nodeData) {
        if (nodeData == null) {
            PageLog.warn(TAG, "setData failed, nodeData is null");
            return;
        }
        // Called before getDataSource so that the read below sees what it prepares.
        nodeData.toDataSource();
        DataSource dataSource = nodeData.getDataSource();
        if (dataSource == null) {
            PageLog.warn(TAG, "setData failed, dataSource is null");
            return;
        }
        // A non-empty card override replaces the node's value. For example, the card set to "a"
        // makes the node report "a" even if its data said "b".
        if (!TextUtils.isEmpty(interactionType)) {
            nodeData.setInteractionType(interactionType);
        }
        // May return null, for example for a missing type, and then no events are forwarded.
        scrollListener = TabContentSubscriberFactory.create(nodeData.getInteractionType());
        if (scrollListener != null) {
            // The subscriber drives this pager back through PageScrollListener, using the node's
            // smooth-scroll setting.
            scrollListener.subscribe(this, new PageScrollListener(pager, nodeData.isSmoothScroll()));
        }
        pager.setOrientation(nodeData.getOrientation());
        pager.setOffscreenPageLimit(nodeData.getOffscreenPageLimit());
        pager.setSupportLoop(nodeData.isSupportLoop());
        // The data source is set before binding, so the binder sees the pages.
        layout.setDataSource(dataSource);
        layout.bind(pagerBinder);
        // The initial jump uses no animation. With no defaultItem in the data it goes to page 0.
        pager.setCurrentItem(nodeData.getDefaultItem(), false);
    }

    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    @NonNull
    @Override
    public FLayout getFLayout() {
        return layout;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void unbind(FlexibleLayoutContext context) {
        super.unbind(context);
        // The data source is detached before the layout unbinds.
        layout.setDataSource(null);
        layout.unbind();
        if (scrollListener != null) {
            scrollListener.unsubscribe();
        }
    }

    @Override
    public boolean visit(@NonNull ViewFilter filter) {
        // Returns exactly filter.acceptsPage(this); no child cards are visited here.
        if (!filter.acceptsPage(this)) {
            return false;
        }
        return true;
    }

    @Override
    protected View buildChildView(FlexibleLayoutContext context, TabContentData nodeData, ViewGroup parent) {
        // Returns null because the pages come from the binder, not from a child view.
        return null;
    }

    @Override
    protected ViewGroup buildView(FlexibleLayoutContext context, TabContentData nodeData) {
        // Saved for TabContentFactory, which passes it to custom page providers.
        this.parentContext = context;
        serviceContainer = FlexLayoutRegistry.getInstance(context.getContext());
        pagerFactory = serviceContainer.getService(TabContentLayoutFactory.class);
        createChildLayout(context);
        pager = createPager(context);
        pagerBinder = new TabContentPagerLayoutView(pager, new TabContentFactory(this));
        return pager.getRootView();
    }

    /**
     * Supplies a card provider for each page. It holds the card weakly and returns null once the
     * card is collected. It prefers a provider from the registered factory, built from the parent
     * context, the child layout and the card's data. Otherwise it wraps the given data source.
     */
    private static class TabContentFactory implements CardProviderFactory {

        private WeakReference<TabContentCard> cardRef;

        public TabContentFactory(TabContentCard card) {
            cardRef = new WeakReference<>(card);
        }

        @Override
        public CardProvider createProvider(@NonNull Context context, @NonNull DataSource dataSource) {
            TabContentCard card = cardRef.get();
            if (card == null) {
                return null;
            }
            CardProvider provider =
                card.pagerFactory != null ? card.pagerFactory.createTabContentNode(card.parentContext, card.layout,
                    card.getData()) : null;
            return provider == null ? new DataSourceCardProvider(dataSource) : provider;
        }
    }

    /**
     * Mirrors scroll offsets onto the pager at once, but commits the page change only when
     * scrolling settles. For example, selecting 2 and then reporting state 0 calls
     * setCurrentItem(2, smoothScroll).
     */
    private static class PageScrollListener implements TabContentSubscriber.TabContentListener {
        private final TabContentPager pager;
        private final boolean smoothScroll;
        /**
         * Starts at 0, so a settle that arrives before any selection moves to page 0.
         */
        private int currentPage;

        public PageScrollListener(@NonNull TabContentPager pager, boolean smoothScroll) {
            this.pager = pager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pager.notifyScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0: scrolling has settled
            if (state == 0) {
                pager.setCurrentItem(currentPage, smoothScroll);
            }
        }
    }
}
