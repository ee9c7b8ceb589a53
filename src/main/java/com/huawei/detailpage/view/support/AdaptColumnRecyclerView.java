/*
 * A staggered-grid RecyclerView that sets its column count from AdUtils, times how long waterfall
 * cards stay more than half visible, and reports each exposure of at least 1000 ms. On every
 * scroll, onScrollChanged rebuilds showTimes from the visible range, keeping a card's earlier
 * start time while it stays visible. reportNewlyShown then reports every card that was in the
 * previous pass's lastShowTimes but is missing now, that is, every card that has just left view.
 * After that, lastShowTimes is replaced with the new set. reportItemShow shapes each report by the
 * card's data type. Attached children get an accessibility delegate on each FLImageView inside
 * them, and a touch release at the bottom notifies the scroll-position listener.
 */
package com.huawei.detailpage.view.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.detailpage.R;
import com.huawei.detailpage.card.BaseWaterFallCard;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.data.WaterfallFlowCardData;
import com.huawei.detailpage.manager.WaterFallLayoutManager;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.materialui.cards.image.FLImageView;
import com.huawei.page.flowlist.FlowList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AdUtils;
import unnamed.FlowListDataProvider;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StringHelper;

public class AdaptColumnRecyclerView extends RecyclerView {
    private static final String TAG = "AdaptColumnRecyclerView";
    private FlowListDataProvider adapter;
    private StaggeredGridLayoutManager layoutManager;
    private BigPictureInfo currentImageInfo;
    private int[] columnOptions = {2, 4, 5};
    /**
     * Only a starting value: the constructor's setupLayoutManager overwrites it with
     * AdUtils.getColumnCount, and onSizeChanged may change it again when the width changes.
     */
    private int columnCount = columnOptions[0];
    /**
     * Recomputed in reportItemShow for non-ad waterfall cards from whether the current image
     * description is present; when currentImageInfo is null the previous value is kept and reused.
     */
    private boolean isCurrentImageValid;
    private static final int MIN_SHOW_TIME_MS = 1000;
    /**
     * Adapter position of each waterfall card that is over 50% visible, mapped to the wall-clock
     * time in ms at which its current visible stretch began.
     */
    private final Map<Integer, Long> showTimes = new HashMap<>();
    /**
     * Snapshot of showTimes from the previous scroll pass; a position found here but not in
     * showTimes has just dropped out of view.
     */
    private final Map<Integer, Long> lastShowTimes = new HashMap<>();
    public FlowList flowList;
    /**
     * Stays -1 until onScrollChanged first sees the first two columns start on different items; it
     * is then subtracted from positions to give WFlocation, so with a first-column item at 5 it
     * becomes 4 and position 5 reports location 1.
     */
    private int firstWaterfallPosition = -1;
    private OnScrollPositionListener scrollPositionListener;
    private String recycleFlag;

    public AdaptColumnRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AdaptColumnRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdaptColumnRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupLayoutManager(context);
    }

    /**
     * Caches only the first FlowListDataProvider seen; a later setAdapter with a different
     * adapter is not picked up here.
     */
    private void cacheAdapter() {
        if (this.adapter == null && getAdapter() instanceof FlowListDataProvider) {
            this.adapter = (FlowListDataProvider) getAdapter();
        }
    }

    /**
     * The anonymous subclass returns true from canScrollVertically regardless of state, so the
     * layout manager always lets the list accept vertical scrolling.
     */
    private void setupLayoutManager(Context context) {
        this.columnCount = AdUtils.getColumnCount(context);
        this.layoutManager = new WaterFallLayoutManager(this,
                this.columnCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        setLayoutManager(this.layoutManager);
    }

    /**
     * lastShowTime is when the card became visible, so threshold is how long it stayed visible.
     * The report shape depends on the card: a waterfall card without an ad id sends algorithm
     * fields, image validity and dsp type -1; a waterfall card with an ad id sends its dsp type
     * and creative id and also fires its event track; an AdCardData sends no picture info. The
     * method reads item data through the cached adapter.
     */
    private void reportItemShow(Integer matrixItemPosition, Long lastShowTime) {
        long threshold = System.currentTimeMillis() - lastShowTime;
        Logger.info(TAG, "waterfall item in position: "
                + matrixItemPosition + " last show time: " + threshold);
        // Example: shown at t and gone at t + 1200 gives 1200, which is reported; gone at t + 800
        // gives 800, which is dropped silently.
        if (threshold >= 1000) {
            LayoutNode cardData = this.adapter.getItemData(matrixItemPosition);
            LinkedHashMap<String, String> customValues = new LinkedHashMap<>();
            if (cardData instanceof WaterfallFlowCardData) {
                WaterfallFlowCardData data = (WaterfallFlowCardData) cardData;
                if (TextUtils.isEmpty(data.adId)) {
                    if (this.currentImageInfo != null) {
                        this.isCurrentImageValid = !StringHelper.isNullOrLiteralNull(
                                this.currentImageInfo.getImageDesc());
                    }
                    fillWaterfallParams(customValues, data, matrixItemPosition, threshold);
                    BigPictureReporter.reportShowWaterfall(customValues, this.currentImageInfo,
                            BaseWaterFallCard.buildPictureInfo(data), -1,
                            this.isCurrentImageValid, data.slotId, "");
                } else {
                    customValues.put("WFlocation",
                            Integer.toString(matrixItemPosition - this.firstWaterfallPosition));
                    customValues.put("WFShowTime",
                            Long.toString(threshold));
                    int dspType = data.dspType;
                    BigPictureReporter.reportShowWaterfall(customValues, this.currentImageInfo,
                            BaseWaterFallCard.buildPictureInfo(data), dspType,
                            false, data.slotId, data.creativeId);
                    // Besides the waterfall report, ad cards also send their event track with the
                    // elapsed time and the value 50 through AdUtils.
                    AdUtils.reportAdShowWithTrack(getContext(), data.eventTrack,
                            Long.toString(threshold), 50);
                }
            }
            if (cardData instanceof AdCardData) {
                AdCardData data = (AdCardData) cardData;
                fillAdCardParams(customValues, data, matrixItemPosition, threshold);
                // The ad id and dsp type come from AdUtils by the card's index, not from fields on
                // the card.
                String adId = AdUtils.getAdId(data, data.index);
                int dspType = AdUtils.getDspType(data, data.index);
                BigPictureReporter.reportShowWaterfall(customValues, this.currentImageInfo, null,
                        dspType, false, data.slotId, adId);
            }
        }
    }

    /**
     * Collects positions that were visible in the previous pass but not in this one, keeping their
     * start times in the iteration order of lastShowTimes. It skips the work until the adapter is
     * cached, because reportItemShow reads item data through it.
     */
    private void reportNewlyShown() {
        if (this.lastShowTimes.size() > 0 && this.adapter != null) {
            Map<Integer, Long> newShownPositions = new LinkedHashMap<>();
            for (Map.Entry<Integer, Long> showTime : this.lastShowTimes.entrySet()) {
                int matrixItemPosition = showTime.getKey();
                if (!this.showTimes.containsKey(matrixItemPosition)) {
                    newShownPositions.put(matrixItemPosition, showTime.getValue());
                }
            }
            reportShows(newShownPositions);
        }
    }

    private void fillAdCardParams(Map<String, String> customValues,
            AdCardData cardData, int matrixItemPosition, long threshold) {
        if (cardData == null) {
            return;
        }
        if (customValues != null) {
            customValues.put("WFlocation",
                    Integer.toString(matrixItemPosition - this.firstWaterfallPosition));
            customValues.put("WFShowTime",
                    Long.toString(threshold));
        }
    }

    private void fillWaterfallParams(Map<String, String> customValues,
            WaterfallFlowCardData data, int matrixItemPosition, long threshold) {
        if (data == null) {
            return;
        }
        if (customValues != null) {
            customValues.put("WFlocation",
                    Integer.toString(matrixItemPosition - this.firstWaterfallPosition));
            customValues.put("WFRecalgid", data.algId);
            customValues.put("WFAiRecExpId", data.aiRecExpId);
            customValues.put("WFShowTime",
                    Long.toString(threshold));
        }
    }

    /**
     * Walks the view tree depth first. An FLImageView gets the custom delegate and is not
     * descended into; any other ViewGroup has each of its children visited in index order.
     */
    private void applyAccessibility(View itemView) {
        if (itemView == null) {
            return;
        }
        if (itemView instanceof FLImageView) {
            setCustomAccessibilityDelegate((FLImageView) itemView);
            return;
        }
        if (itemView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) itemView;
            int count = container.getChildCount();
            // The loop variable is a child index here, not an adapter position.
            for (int matrixItemPosition = 0; matrixItemPosition < count; matrixItemPosition++) {
                applyAccessibility(container.getChildAt(matrixItemPosition));
            }
        }
    }

    private void reportShows(Map<Integer, Long> showMap) {
        if (showMap == null || showMap.isEmpty()) {
            return;
        }
        showMap.forEach((position, time) -> reportItemShow(position, time));
    }

    private void setCustomAccessibilityDelegate(FLImageView imageView) {
        // The delegate announces a fixed string resource and removes click and long-click, so
        // screen readers treat the image as non-interactive.
        imageView.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                    View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info == null) {
                    return;
                }
                info.setContentDescription(
                        AdaptColumnRecyclerView.this.getResources()
                                .getString(R.string.magazine_content_image));
                info.setClickable(false);
                info.setLongClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
            }
        });
    }

    /**
     * Reports every card that is visible now, with the time elapsed so far, without clearing
     * showTimes; when these cards later leave view, the next scroll pass reports them again from
     * their original start times.
     */
    public void reportCurrentShows() {
        reportShows(this.showTimes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_UP while the list cannot scroll down further means it sits at its bottom; the
        // listener fires before the event is passed on.
        if (event.getAction() == MotionEvent.ACTION_UP
                && this.scrollPositionListener != null && !this.canScrollVertically(1)) {
            this.scrollPositionListener.onBottomReached();
        }
        return super.dispatchTouchEvent(event);
    }

    public int getFirstWaterfallPosition() {
        return this.firstWaterfallPosition;
    }

    public FlowList getFolwList() {
        return this.flowList;
    }

    public String getRecycleFlag() {
        return this.recycleFlag;
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View itemView) {
        super.onChildAttachedToWindow(itemView);
        applyAccessibility(itemView);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Called on every scroll so an adapter set after construction is still picked up.
        cacheAdapter();
        if (this.layoutManager != null) {
            // Sized to the span count and reused as the output buffer for both the first-visible
            // and the last-visible lookups.
            int[] spanPositions = new int[this.columnCount];
            int[] firstItemPositions = this.layoutManager.findFirstVisibleItemPositions(spanPositions);
            // The smallest value from findFirstVisibleItemPositions and the largest from findLastVisibleItemPositions bound the loop below; -1 from an
            // empty array skips the whole pass.
            int firstItemPosition = Arrays.stream(firstItemPositions).min().orElse(-1);
            int lastItemPosition = Arrays.stream(this.layoutManager.findLastVisibleItemPositions(
                    spanPositions)).max().orElse(-1);
            if (firstItemPosition != -1 && lastItemPosition != -1) {
                // Detection runs once: the first time column 0 and column 1 show different first
                // items, the first column's item minus one is stored.
                if (this.firstWaterfallPosition == -1) {
                    int firstColumnFirstItemPosition = firstItemPositions[0];
                    if (firstColumnFirstItemPosition != firstItemPositions[1]) {
                        this.firstWaterfallPosition = firstColumnFirstItemPosition - 1;
                    }
                }
                // Copy, then clear, so showTimes ends up with only the cards visible now, while
                // cards that stayed visible keep the start time from the copy.
                Map<Integer, Long> showTmpTimes = new HashMap<>(this.showTimes);
                this.showTimes.clear();
                // Called before the loop, which reads each card's visible percentage from the view
                // tag R.id.analytics_online_shown_measure_height.
                AdUtils.calculateItemShowPercent(this);
                for (int matrixItemPosition = firstItemPosition;
                        matrixItemPosition <= lastItemPosition; matrixItemPosition++) {
                    View itemView = this.layoutManager.findViewByPosition(matrixItemPosition);
                    if (itemView != null) {
                        Object viewTag = itemView.getTag();
                        // Only views tagged as WaterfallFlowCard are tracked, and only once an
                        // adapter is cached.
                        if (this.adapter != null
                                && viewTag != null
                                && viewTag.equals("WaterfallFlowCard")) {
                            Object yMeasureShowPercent =
                                    itemView.getTag(R.id.analytics_online_shown_measure_height);
                            // The check is strictly over 50, so a card exactly half visible is not
                            // counted. A newly qualifying card gets the current time, and a card
                            // that stays visible keeps its earlier time.
                            if (yMeasureShowPercent instanceof Integer
                                    && (Integer) yMeasureShowPercent > 50) {
                                this.showTimes.put(matrixItemPosition,
                                        showTmpTimes.containsKey(matrixItemPosition)
                                                && showTmpTimes.get(matrixItemPosition) != null
                                                ? showTmpTimes.get(matrixItemPosition)
                                                : System.currentTimeMillis());
                            }
                        }
                    }
                }
                // The report must run against the old snapshot before lastShowTimes is replaced;
                // reversing the order would never find any departed cards.
                reportNewlyShown();
                this.lastShowTimes.clear();
                this.lastShowTimes.putAll(this.showTimes);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
            int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only a width change re-queries the column count. The existing layout manager is updated
        // in place, and a new one is built only if none exists.
        if (width != oldWidth) {
            int columnCount = AdUtils.getColumnCount(getContext());
            if (columnCount != this.columnCount) {
                this.columnCount = columnCount;
                if (this.layoutManager != null) {
                    this.layoutManager.setSpanCount(this.columnCount);
                } else {
                    setupLayoutManager(getContext());
                }
            }
        }
    }

    public void setCurrentImageInfo(BigPictureInfo imageInfo) {
        this.currentImageInfo = imageInfo;
    }

    public void setFolwList(FlowList flowList) {
        this.flowList = flowList;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener onScrollPositionListener) {
        this.scrollPositionListener = onScrollPositionListener;
    }

    public void setRecycleFlag(String recycleFlag) {
        this.recycleFlag = recycleFlag;
    }

    public interface OnScrollPositionListener {
        /**
         * A default no-op, so listeners may ignore the bottom event.
         */
        default void onBottomReached() {
        }
    }
}
