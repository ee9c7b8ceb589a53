/*
 * Keeps one shared manager that builds the looping magazine pager for the flexible layout engine
 * and tracks which page is selected. createCardProvider must run before createTabContentNode: the
 * first creates the pager and wires its scroll, selection and adapter callbacks, and the second
 * stores the layout's data source and builds the adapter on that pager. Each pager position owns a
 * bucket of LifeCycle listeners (the cards), which selection, drags, loads and removals notify
 * with offsets from the current page; the bucket array is rebuilt whenever the adapter count
 * changes. More cards are parsed asynchronously and inserted at either end of the data source,
 * from the unread cache or from a realtime update started near the pager's edge, with isAdding
 * allowing one add at a time.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.content.Context;
import android.text.TextUtils;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.LoopViewPager;
import com.huawei.keyguard.magazine.toolbox.DragGestureDetector.DragDirection;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
import com.huawei.page.tabcontent.TabContentData;
import com.huawei.slidepage.pagedata.update.MagazineRealTimeUpdateTask;
import com.huawei.slidepage.pagedata.update.UpdateEntrance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.BusinessTypeSwitch;
import unnamed.CardDataSource;
import unnamed.CollectionUtils;
import unnamed.DailyUpdateHelper;
import unnamed.FlexLayoutRegistry;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import unnamed.MainPageDataManager;
import unnamed.MainPageListPagerAdapter;
import unnamed.MessageHub;
import androidx.annotation.NonNull;
import unnamed.OnCompleteListener;
import unnamed.PageCountConfig;
import unnamed.ParsedResult;
import unnamed.PagerHolder;
import unnamed.TabContentLayoutFactory;
import unnamed.CardProvider;
import unnamed.Task;

/**
 * Implements the layout factory so the engine can ask it for the pager holder and for the tab
 * content adapter; clearInstance unregisters it from the layout registry.
 */
public class MagazinePagerManager implements TabContentLayoutFactory {
    private static final int MIN_ITEM_COUNT = 1;

    private static final String TAG = "MagazinePagerManager";

    /**
     * Number of pages wanted to the right of the selected page while swiping left;
     * getPreCacheCount tops up to this amount.
     */
    private static final int PRELOAD_COUNT = 5;
    /**
     * How long overscrolling must last, counted from the first overscrollLongTimeToast call,
     * before the network error toast is shown.
     */
    private static final long OVERSCROLL_TIMEOUT_MS = 3000;
    private static MagazinePagerManager INSTANCE;
    /**
     * Outside page listeners, held weakly so a listener no longer referenced elsewhere can be
     * collected; cleared references are pruned on add and skipped on dispatch. The linked set
     * keeps dispatch in registration order.
     */
    private final Set<WeakReference<ViewPager.OnPageChangeListener>> pageListeners = new LinkedHashSet<>();
    /**
     * Set by createCardProvider; its adapter is refreshed after adds and deletions and supplies
     * the count used to resize lifeCycleArray.
     */
    PagerHolder holder;
    private Context context;
    private LoopViewPager viewPager;
    private com.huawei.flexiblelayout.data.DataSource dataSource;
    private MainPageListPagerAdapter adapter;
    /**
     * Engine used to parse card JSON; appendItems does nothing until createTabContentNode has set
     * it.
     */
    private FlexLayoutRegistry flEngine;
    /**
     * Start of the latest add, read in onAddItemComplete to log how long the whole add took.
     */
    private long addItemStartTime;
    /**
     * One bucket per pager position holding the cards shown there; its length follows the adapter
     * count through updateDataSize, and any lookup outside it is rejected with an error log.
     */
    @NonNull
    private LifeCycleBucket[] lifeCycleArray = {};
    /**
     * Position last handled by onPageSelected; -1 before any page has been selected, which makes
     * getCurrentCacheIndex fall back to the default index.
     */
    private int pageSelected = -1;
    /**
     * Pager position when the current drag began, passed to notifyDragScrollEnd when scrolling
     * goes idle.
     */
    private int dragStartPageIndex = -1;
    /**
     * Set from outside through setSlideDirection; INVALIDATE marks a selection not caused by a
     * swipe, such as the first one or the shift after a prepend.
     */
    private DragDirection slideDirection = DragDirection.INVALIDATE;
    /**
     * Last valid swipe direction; deleteDesignatedPage uses RIGHT to step back one page after
     * removing the current one.
     */
    private DragDirection lastDirection = DragDirection.LEFT;
    /**
     * True until the first swipe-driven selection; while it is true, no flip is recorded and no
     * switch duration is reported.
     */
    private boolean isFirstStart = true;
    private boolean pendingRefresh = false;
    /**
     * Page selected before the first swipe-driven selection, set once; while it is -1,
     * updateSlideOffset handles a right swipe from offset 1 specially.
     */
    private int dragBeginIndex = -1;
    /**
     * Pages slid away from the first page: left swipes add one, right swipes subtract one, and a
     * non-swipe selection resets it.
     */
    private int slideOffset = -1;
    private boolean isDragging = false;
    /**
     * Volatile because it is read and set on the executor in onPageSettled and cleared in the
     * update callbacks; no second realtime update starts while it is true.
     */
    private volatile boolean isRealtimeUpdating = false;
    private boolean isLocked = false;
    private boolean enterModeReported = false;
    /**
     * Time overscrolling began, or -1 when no overscroll is being timed.
     */
    private long overscrollStartTime = -1;

    /**
     * True while an add is parsing or inserting; addItem and addItemsFromArray refuse to start
     * another, and the add path clears it on completion, on an empty card list and on parse
     * failure.
     */
    private final AtomicBoolean isAdding = new AtomicBoolean(false);

    /**
     * MagazinePagerManager
     */
    private MagazinePagerManager() {
    }

    /**
     * Matches the candidate and also any reference whose listener was collected, so
     * removePageListener prunes dead entries as well.
     */
    private static boolean isSameListener(ViewPager.OnPageChangeListener candidate, WeakReference weakListener) {
        ViewPager.OnPageChangeListener weakRefListener = (ViewPager.OnPageChangeListener) weakListener.get();
        return weakRefListener == null || weakRefListener == candidate;
    }

    /**
     * Tells a bucket how far its position lies from the selected page when the manager is
     * released; e.g. index 5 with page 3 current gives offset 2.
     */
    private static void releaseLifeCycle(int index, int currentPageSelected, LifeCycleBucket value) {
        value.onPositionChanged(index - currentPageSelected);
    }

    private static void dispatchPageSelected(int selectedPage, WeakReference weakListener) {
        ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) weakListener.get();
        if (listener != null) {
            listener.onPageSelected(selectedPage);
        }
    }

    /**
     * Appends a key index id to the shared picture cache, matching a group added at the end of the
     * data source.
     */
    private static void addPictureCacheLast(Integer keyIndexId) {
        MagazinePageManager.getInstance().getPictureCacheDeque().add(keyIndexId);
    }

    /**
     * Pushes onto the front of the picture cache; since addGroup2 inserts prepended groups one at
     * a time at index 0, pushing ids in list order reproduces that reversed order.
     */
    private static void addPictureCacheFirst(Integer keyIndexId) {
        MagazinePageManager.getInstance().getPictureCacheDeque().addFirst(keyIndexId);
    }

    /**
     * Passes the raw position as the offset; used when the pager does not loop.
     */
    private static void applyOffsetToLifeCycle(int index, LifeCycle lifeCycle) {
        lifeCycle.onPositionChanged(index);
    }

    /**
     * Offset relative to the pager's current item; used when the pager loops, e.g. position 7 with
     * item 5 current gives 2.
     */
    private void applyOffsetFromCurrent(int index, LifeCycle lifeCycle) {
        lifeCycle.onPositionChanged(index - viewPager.getCurrentItem());
    }

    private static boolean isListenerCleared(WeakReference weakListener) {
        return weakListener.get() == null;
    }

    /**
     * Both drag-end dispatchers forward the same arguments; notifyDragScrollEnd uses one for the
     * start page and the other for the end page.
     */
    private static void dispatchDragScrollEnd2(int fromPosition, int toPosition, LifeCycle value) {
        value.onDragScrollEnd(fromPosition, toPosition);
    }

    private static void dispatchDragScrollEnd(int fromPosition, int toPosition, LifeCycle value) {
        value.onDragScrollEnd(fromPosition, toPosition);
    }

    private static void dispatchDragStart(int dragStartPageIdx, LifeCycle value) {
        value.onDragStart(dragStartPageIdx);
    }

    /**
     * The offset passed to onHide is new position minus old; e.g. leaving page 3 for page 4 gives
     * 1, leaving 4 for 3 gives -1.
     */
    private static void dispatchHide(int currentItem, int position, LifeCycle e) {
        e.onHide(currentItem - position);
    }

    /**
     * Offset of the loaded page from the current item; e.g. page 6 created while 5 is current
     * gives 1.
     */
    private void dispatchLoad(int position, LifeCycle value) {
        value.onLoad(position - viewPager.getCurrentItem());
    }

    private static void dispatchShow(boolean dragging, LifeCycle value) {
        value.onShow(dragging);
    }

    /**
     * getInstance
     *
     * @return MagazinePagerManager
     */
    @NonNull
    public static synchronized MagazinePagerManager getInstance() {
        // Lazy creation under the class lock; after clearInstance the next call here builds a
        // fresh manager with all state reset.
        if (INSTANCE == null) {
            INSTANCE = new MagazinePagerManager();
        }
        return INSTANCE;
    }

    /**
     * clearInstance
     */
    public static synchronized void clearInstance() {
        Logger.debugTagged(TAG, "slidePage", "clearInstance");
        // Unregistered before the instance is dropped so the layout registry no longer hands out
        // this factory.
        FlexLayoutRegistry.getInstance(AppContext.getContext()).unregisterService(TabContentLayoutFactory.class);
        if (INSTANCE != null) {
            // Buckets are told their final offsets, and the context, pager and holder references
            // are cleared before the singleton is dropped.
            INSTANCE.releaseOldLifeCycles();
            INSTANCE = null;
        }
    }

    public void setScrollType(int type) {
        Logger.debugTagged(TAG, "slidePage", "setScrollType:" + type);
        if (viewPager != null) {
            viewPager.setScrollType(type);
        }
    }

    public LoopViewPager getViewPager() {
        // With no pager yet, or after release, a new unattached pager is returned so callers can
        // still query isLooping or the current item without a null check; that pager is not kept.
        return viewPager != null ? viewPager : new LoopViewPager(MagazineApplication.getInstance());
    }

    private void notifyDragScrollEnd(int dragStartSelectedIndex, int dragEndSelectedIndex) {
        Logger.debugTagged(TAG, "slidePage", "notifyOnDragScrollEnd,dragEndSelectedIndex is:" + dragEndSelectedIndex);
        // When the drag ended on a different page, both pages' buckets hear of it; when it ended
        // where it began, that bucket is told once, by the call below.
        if (dragStartSelectedIndex != dragEndSelectedIndex) {
            getLifeCycle(dragStartSelectedIndex).ifPresent(
                    value -> dispatchDragScrollEnd(dragStartSelectedIndex, dragEndSelectedIndex, value));
        }
        getLifeCycle(dragEndSelectedIndex).ifPresent(
                value -> dispatchDragScrollEnd2(dragStartSelectedIndex, dragEndSelectedIndex, value));
    }

    private void notifyDragScrollStart(int dragStartPageIdx) {
        Logger.debugTagged(TAG, "slidePage", "notifyOnDragScrollStart,dragStartPageIndex is:" + dragStartPageIdx);
        getLifeCycle(dragStartPageIdx).ifPresent(value -> dispatchDragStart(dragStartPageIdx, value));
    }

    private void notifyHide(int position, int pageSelected) {
        Logger.debug(TAG, "notifyOnHide:" + position + ", cur:" + pageSelected);

        // Here position is the page being left and pageSelected the page being entered, the order
        // onPageSelected passes them in. On the first selection the left page is -1, so
        // getLifeCycle logs an error and nothing is sent.
        getLifeCycle(position).ifPresent(e -> dispatchHide(pageSelected, position, e));
    }

    private void notifyShow(int position, boolean dragging) {
        Logger.debugTagged(TAG, "slidePage", "notifyOnShow,index is:" + position + " isDragging:" + dragging);

        getLifeCycle(position).ifPresent(value -> dispatchShow(dragging, value));
    }

    private void addGroup2(int position,
                           ParsedResult streamData) {
        Logger.infoTagged(TAG, "slidePage", "addGroup,position at:" + position);
        if (streamData == null) {
            Logger.errorTagged(TAG, "slidePage", "stream is null.");
            return;
        }
        // This local start time shadows the field, so the logged cost covers only the group
        // inserts.
        long addItemStartTime = System.currentTimeMillis();
        com.huawei.flexiblelayout.data.DataSource childDataSourceContainer = createDataSource(streamData);
        if (childDataSourceContainer == null) {
            Logger.errorTagged(TAG, "slidePage", "createDataSource error");
            return;
        }
        int size = childDataSourceContainer.getDataGroupSize();
        Logger.debugTagged(TAG, "viewPager", "groupSize:" + size);
        // Inserting each group at index 0 in parse order reverses them: A, B, C end up as C, B, A.
        // onAddItemComplete pushes the ids onto the cache front in the same order, so both lists
        // agree.
        if (position == 0) {
            for (int i = 0; i < size; i++) {
                Logger.debugTagged(TAG, "viewPager", "addGroup() begin---");
                dataSource.addGroup(position, childDataSourceContainer.getDataGroupByIndex(i));
                Logger.debugTagged(TAG, "viewPager", "addGroup() end---");
            }
        } else {
            // Inserting from the last group backwards at the same index keeps parse order: C, then
            // B before it, then A gives A, B, C, matching ids appended to the cache in order.
            for (int i = size - 1; i >= 0; i--) {
                Logger.debugTagged(TAG, "viewPager", "addGroup() begin---");
                dataSource.addGroup(position, childDataSourceContainer.getDataGroupByIndex(i));
                Logger.debugTagged(TAG, "viewPager", "addGroup() end---");
            }
        }
        Logger.debugTagged(TAG, "viewPager", "addGroup finished,cost time: " + (System.currentTimeMillis() - addItemStartTime) + "ms");
    }

    private void addItem(int position, int itemNum) throws JSONException {
        // A negative position is what getAddPosition returns when no swipe direction is set.
        if (position < 0) {
            Logger.errorTagged(TAG, "viewPager", "invalid position:" + position);
            return;
        }
        addItemStartTime = System.currentTimeMillis();
        Logger.infoTagged(TAG, "viewPager", "addItem enter,position is:" + position + ",itemNum is:" + itemNum);
        // Cache cap from PageCountConfig: at or above it nothing is added.
        if (dataSource.getSize() >= PageCountConfig.getMaxCacheSize(context)) {
            Logger.infoTagged(TAG, "slidePage", "dataSource reaches max number,will return.");
            return;
        }
        // When the request would overshoot the cap, one card fewer is requested.
        if (dataSource.getSize() + itemNum > PageCountConfig.getMaxCacheSize(context)) {
            itemNum -= 1;
        }
        // The flag is checked and set here on the calling thread and cleared by onAddItemComplete
        // or a failure branch, so an overlapping add is skipped rather than queued.
        if (isAdding.get()) {
            Logger.infoTagged(TAG, "slidePage", "adding true,will return.");
            return;
        }
        isAdding.set(true);
        // Fetches up to itemNum card JSON objects; an empty array means there are no unread
        // pictures and ends the add.
        JSONArray jsonArray = MainPageDataManager.getInstance3().getCardsJson(itemNum);
        if (jsonArray.length() == 0) {
            Logger.infoTagged(TAG, "slidePage", "no unread pictures.");
            isAdding.set(false);
            return;
        }
        List<Integer> keyIndexIds = getKeyIndexIds(jsonArray);
        Logger.infoTagged(TAG, "slidePage", "addItem begin,keyIndexId is:" + keyIndexIds);
        parseAndAdd(position, keyIndexIds, jsonArray);
    }

    private void onPageSelected(int position) {
        // Selection events that arrive while the main activity is finishing are ignored, and
        // pageSelected stays as it was.
        if (context instanceof MagazineMainActivity && ((MagazineMainActivity) context).isFinishing()) {
            Logger.infoTagged(TAG, "viewPager", "activity has finished: " + context);
            return;
        }
        Logger.infoTagged(TAG, "viewPager",
                "onPageSelected, position:" + position + " ,mPageSelected:" + pageSelected + ",mSlideDirection:"
                        + slideDirection);
        // A repeated selection of the same position does nothing, which is why
        // deleteDesignatedPage calls notifyShow itself.
        if (pageSelected == position) {
            return;
        }
        // A jump of more than one page that is not a wrap of the loop only records the new
        // position without notifying cards. With 10 pages, 2 to 6 (distance 4) is such a jump; 9
        // to 0 (distance 9, equal to count minus 1) is a wrap and is handled as a normal swipe.
        if (pageSelected != -1 && Math.abs(pageSelected - position) > 1 && Math.abs(pageSelected - position) < adapter
                .getCount() - 1) {
            pageSelected = position;
            return;
        }
        MessageHub.sendMessage(21);
        MessageHub.sendMessage(20);
        // A pending skip request swallows one selection in looping mode and is then cleared;
        // pageSelected is not updated for the swallowed selection.
        if (MainPageDataManager.getInstance3().isSkipPageSelected() && getViewPager().isLooping()) {
            MainPageDataManager.getInstance3().setSkipPageSelected(false);
            return;
        }
        // The offset is updated before dragBeginIndex is filled below, because its RIGHT case
        // checks whether dragBeginIndex is still -1.
        updateSlideOffset();
        if (slideDirection != DragDirection.INVALIDATE) {
            lastDirection = slideDirection;
            isFirstStart = false;
            if (dragBeginIndex == -1) {
                // Remembers the page in view before the first swipe; pageSelected still holds the
                // old position at this point.
                dragBeginIndex = pageSelected;
            }
        }
        // The old page is hidden before the new one is shown, and pageSelected changes only after
        // both so the hide can use the old value.
        notifyHide(pageSelected, position);
        notifyShow(position, isDragging);
        pageSelected = position;

        // External listeners get the selection after the cards have been notified.
        pageListeners.forEach(pageListener -> dispatchPageSelected(position, pageListener));
        if (!isFirstStart && slideDirection != DragDirection.INVALIDATE) {
            DailyUpdateHelper.recordFlipPage();
        }

        long startTime = System.currentTimeMillis();

        // The current picture is read on this thread before the hand-off, so the report refers to
        // the page just selected even if selection moves again.
        final BigPictureInfo bigPictureInfo = MagazinePageManager.getInstance().getCurrentPicture().orElse(null);
        // Edge detection and reporting run on the shared executor, off the calling thread.
        AppContext.getExecutor().execute(() -> onPageSettled(startTime, bigPictureInfo));
    }

    private void addItemsFromArray(int position, JSONArray jsonArray) {
        if (position < 0) {
            Logger.errorTagged(TAG, "viewPager", "invalid position:" + position);
            return;
        }
        int size = jsonArray.length();
        addItemStartTime = System.currentTimeMillis();
        // Realtime adds use their own limit, not the cache cap used by addItem.
        int itemCountLimit = PageCountConfig.getRealTimeLimit(context);
        Logger.infoTagged(TAG, "viewPager",
                "addItem enter,position is:" + position + ",itemNum is:" + size + ",limit:" + itemCountLimit);
        if (dataSource.getSize() >= itemCountLimit) {
            Logger.infoTagged(TAG, "slidePage", "dataSource reaches max number,will return.");
            return;
        }
        // Excess cards are dropped from the end of the array, highest index first so the earlier
        // indices stay valid. E.g. 18 pages, limit 20 and 5 cards: 3 are removed (indices 4, 3,
        // 2), leaving 2.
        if (dataSource.getSize() + size > itemCountLimit) {
            int toRemoveCount = dataSource.getSize() + size - itemCountLimit;
            for (int index = 0; index < toRemoveCount; index++) {
                jsonArray.remove(size - 1 - index);
            }
        }
        if (isAdding.get()) {
            Logger.infoTagged(TAG, "slidePage", "adding true,will return.");
            return;
        }
        isAdding.set(true);
        List<Integer> keyIndexIds = getKeyIndexIds(jsonArray);
        Logger.infoTagged(TAG, "slidePage", "addItem begin,keyIndexId is:" + keyIndexIds);
        parseAndAdd(position, keyIndexIds, jsonArray);
    }

    /**
     * printLifeCycleMap
     */
    private void printLifeCycleMap() {
        // Debug dump of the size of each bucket; it changes nothing.
        Logger.debugTagged(TAG, "slidePage", "printLifeCycleMap,mLifeCycleArrayMap length:" + lifeCycleArray.length);
        for (int i = 0; i < lifeCycleArray.length; i++) {
            if (lifeCycleArray[i] != null && lifeCycleArray[i].getLifeCycles() != null) {
                Logger.debugTagged(TAG, "slidePage", i + ":" + lifeCycleArray[i].getLifeCycles() + ",set size:"
                        + lifeCycleArray[i].getLifeCycles().size());
            }
        }
    }

    /**
     * parse the cards and add them to the data source.
     *
     * @param position the add position
     * @param unreadCacheJsonArray unread cards
     */
    private void parseAndAdd(int position, List<Integer> keyIndexIds, JSONArray unreadCacheJsonArray) {
        // Parsing completes asynchronously; the listener inserts the groups and finishes the add,
        // and clears isAdding itself when parsing fails or the insert throws, so a failed add does
        // not block later ones.
        long parseStartTime = System.currentTimeMillis();
        FLDataParser.builder(flEngine).build().parse(unreadCacheJsonArray)
                .addOnCompleteListener(new OnCompleteListener<ParsedResult>() {
                    @Override
                    public void onComplete(Task<ParsedResult> task) {
                        if (task.isSuccessful()) {
                            Logger.debugTagged(TAG, "slidePage", "parse Array Cost:" + (System.currentTimeMillis() - parseStartTime) + "ms");
                            long addGroupStartTime;
                            // The size before inserting lets onAddItemComplete tell whether any
                            // group was actually added.
                            int originDataSize = dataSource.getSize();
                            addGroupStartTime = System.currentTimeMillis();
                            try {
                                ParsedResult parsedResult = task.getResult();
                                Logger.infoTagged(TAG, "slidePage", "mDataSource size before is:" + dataSource.getSize());
                                addGroup2(position, parsedResult);
                                onAddItemComplete(originDataSize, addGroupStartTime, position, keyIndexIds, unreadCacheJsonArray);
                            } catch (Exception e) {
                                Logger.errorTagged(TAG, "slidePage", "refresh datasource error:" + Logger.getErrorMessage(e));
                                isAdding.set(false);
                            }
                        } else {
                            isAdding.set(false);
                        }
                    }
                });
    }

    public void addPageListener(ViewPager.OnPageChangeListener listener) {
        // Collected listeners are pruned first so the set does not fill with dead references.
        removeDeadListeners();
        pageListeners.add(new WeakReference<>(listener));
    }

    private void removeDeadListeners() {
        pageListeners.removeIf(MagazinePagerManager::isListenerCleared);
    }

    /**
     * onAdapterChanged
     *
     * @param viewPager the view pager
     * @param oldAdapter PagerAdapter
     * @param newAdapter PagerAdapter
     */
    private void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Whenever the pager gets a new adapter, the bucket array is resized to its count.
        updateDataSizeFromAdapter(newAdapter);
    }

    /**
     * deleteDesignatedPage
     *
     * @param designatedIndex delete one page data
     */
    public void deleteDesignatedPage(int designatedIndex) {
        Logger.info(TAG, "designatedIndex:" + designatedIndex);
        // A missing data source or an index with no group leaves everything unchanged.
        if (dataSource == null || dataSource.getDataGroupByIndex(designatedIndex) == null) {
            Logger.error(TAG, "deleteCurrentPage error");
            Logger.debug(TAG, "pictureCacheDeque size after:" + MagazinePageManager.getInstance().getPictureCacheDeque().size());
            return;
        }
        Logger.info(TAG,
                "deleteCurrentPage, mDataSource sirze: " + dataSource.getDataGroupSize() + ", mPageSelected: "
                        + pageSelected + ",currentIndex is:" + designatedIndex);
        Logger.debug(TAG, "pictureCacheDeque size before:" + MagazinePageManager.getInstance().getPictureCacheDeque().size());

        // The picture cache entry is removed first so position lookups by key index id already
        // reflect the removal.
        removeCachedPage(designatedIndex);
        // In looping mode the cards are told their offset and buckets are remapped, at the data
        // source's current size, before the group is removed; otherwise the resize waits until the
        // adapter has refreshed.
        if (getViewPager().isLooping()) {
            removeCachedPageLifeCycles(designatedIndex);
            updateDataSizeInternal(dataSource.getSize());
        }
        dataSource.removeGroup(dataSource.getDataGroupByIndex(designatedIndex));

        holder.getAdapter().refreshData();
        if (!getViewPager().isLooping()) {
            getInstance().updateDataSizeFromAdapter(holder.getAdapter());
        }

        // When the page in view is deleted, the same index now holds the following page; after a
        // right swipe the previous page is chosen instead, if there is one. E.g. deleting page 4
        // after swiping right selects 3; otherwise 4 stays and shows what came next.
        if (designatedIndex == getCurrentItem2()) {
            int curItem = pageSelected;
            if (lastDirection == DragDirection.RIGHT && pageSelected - 1 >= 0) {
                curItem = pageSelected - 1;
            } else {
                curItem = pageSelected;
            }
            Logger.debug(TAG, "deleteCurrentPage, setCurrentItem: " + curItem);
            viewPager.setCurrentItemSmooth(curItem, false);
            // Staying on the same index gives no usable selection, because onPageSelected ignores
            // a repeated position, so the page's new occupant is shown here.
            if (curItem == pageSelected) {
                Logger.debug(TAG, "deleteCurrentPage, need to notifyOnShow()");
                notifyShow(curItem, isDragging);
            }
        }

        MessageHub.sendMessage(21);
        Logger.info(TAG,
                "deleteCurrentPage, mDataSource size: " + dataSource.getDataGroupSize() + ", mPageSelected: "
                        + pageSelected);
        Logger.debug(TAG, "pictureCacheDeque size after:" + MagazinePageManager.getInstance().getPictureCacheDeque().size());
    }

    public void removePageListener(ViewPager.OnPageChangeListener viewPager) {
        // Also drops references whose listener was collected.
        pageListeners.removeIf(pageListener -> isSameListener(viewPager, pageListener));
    }

    public void deleteCurrentPage() {
        deleteDesignatedPage(getCurrentItem2());
    }

    public void removeCachedPageLifeCycles(int index) {
        if (viewPager == null) {
            return;
        }
        // Non-looping pagers pass the raw index as the offset, looping ones the distance from the
        // current item.
        if (!getViewPager().isLooping()) {
            getLifeCycle(index).ifPresent(value -> applyOffsetToLifeCycle(index, value));
        } else {
            getLifeCycle(index).ifPresent(value -> applyOffsetFromCurrent(index, value));
        }
    }

    public void notifyOnLoad(int index) {
        if (viewPager == null) {
            return;
        }
        Logger.debugTagged(TAG, "slidePage", "notifyOnLoad,index is:" + index);
        getLifeCycle(index).ifPresent(value -> dispatchLoad(index, value));
    }

    public void registerLifeCycle(int index, @NonNull LifeCycle lifeCycle) {
        // In non-looping mode a position past the array first grows it to the adapter count, so a
        // card created for a newly added page can still register.
        if (!getViewPager().isLooping() && index >= lifeCycleArray.length
                && holder != null && holder.getAdapter() != null) {
            updateDataSizeInternal(holder.getAdapter().getCount());
        }
        if (index < 0 || index >= lifeCycleArray.length) {
            Logger.errorTagged(TAG, "viewPager",
                    "registerLifecycle error, invalid index:" + index + ",mLifeCycleArrayMap length is:"
                            + lifeCycleArray.length);
            return;
        }
        Logger.debugTagged(TAG, "viewPager",
                "registerLifeCycle ,index is:" + index + ",mPageSelected is:" + pageSelected);
        lifeCycleArray[index].addLifeCycle(lifeCycle);
        // A card that registers on the page already selected gets onShow now, since it missed the
        // selection event.
        if (pageSelected == index) {
            lifeCycle.onShow(isDragging);
        }
    }

    public void unRegisterLifeCycle(int index, LifeCycle lifeCycle) {
        if (index < 0 || index >= lifeCycleArray.length) {
            Logger.error(TAG, "unRegisterLifecycle error, invalid index:" + index
                    + ",mLifeCycleArrayMap length" + lifeCycleArray.length);
            return;
        }
        lifeCycleArray[index].removeLifeCycle(lifeCycle);
    }

    public void setSlideDirection(DragDirection direction) {
        slideDirection = direction;
    }

    private com.huawei.flexiblelayout.data.DataSource createDataSource(ParsedResult streamData) {
        if (streamData == null) {
            Logger.errorTagged(TAG, "slidePage", "stream is null.");
            return null;
        }
        long startTime = System.currentTimeMillis();
        // The parsed result fills a fresh data source whose groups addGroup2 then copies into the
        // live one.
        com.huawei.flexiblelayout.data.DataSource childDataSourceContainer = new com.huawei.flexiblelayout.data.DataSource();
        streamData.apply(childDataSourceContainer);
        Logger.debugTagged(TAG, "viewPager", "createDataSource cost time:" + (System.currentTimeMillis() - startTime));
        return childDataSourceContainer;
    }

    /**
     * Collects keyIndexId from each object in array order; entries that are not objects and
     * objects without the field (read as -1) are skipped, so the list can be shorter than the
     * array.
     */
    public List<Integer> getKeyIndexIds(JSONArray unreadCacheJsonArray) {
        List<Integer> keyIndexIds = new ArrayList<>();
        for (int i = 0; i < unreadCacheJsonArray.length(); i++) {
            JSONObject jsonObject = unreadCacheJsonArray.optJSONObject(i);
            if (jsonObject == null) {
                Logger.errorTagged(TAG, "slidePage", "getUnreadCacheIndexIds error,jsonObject is null.");
                continue;
            }
            int keyIndexId = jsonObject.optInt("keyIndexId", -1);
            if (keyIndexId != -1) {
                keyIndexIds.add(keyIndexId);
            }
        }
        return keyIndexIds;
    }

    public int getCurrentItem2() {
        // Falls back to 0 when no pager exists.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * The pager position shown now, as {@link #getCurrentItem2()}.
     *
     * @return the position
     */
    public int getCurrentPosition() {
        return getCurrentItem2();
    }

    /**
     * The key index id of the page shown now.
     *
     * @return the key index id, or -1 when the position shows no page
     */
    public int getCurrentItem() {
        return MagazinePageManager.getInstance().getKeyIndexForPosition(getCurrentItem2());
    }

    /**
     * Same as {@link #getCurrentItem()}.
     *
     * @return the key index id, or -1
     */
    public int getCurrentPage() {
        return getCurrentItem();
    }

    /**
     * Same as {@link #getCurrentItem()}.
     *
     * @return the key index id, or -1
     */
    public int getCurrentPicId() {
        return getCurrentItem();
    }

    /**
     * The row id of the picture shown now.
     *
     * @return the row id, or -1
     */
    public int getCurrentPictureId() {
        return MagazinePageManager.getInstance().getPictureInfo(getCurrentItem())
                .map(BigPictureInfo::getKeyId).orElse(-1);
    }

    /**
     * How many pages the user has slid from the first page shown (to the left positive).
     *
     * @return the offset
     */
    public int getSlideOffset() {
        return slideOffset;
    }

    /**
     * Whether the main page's pager is on screen.
     *
     * @return true while the pager is attached and shown
     */
    public boolean isMagazineShowing() {
        return viewPager != null && viewPager.isShown();
    }

    public boolean isEnterModeReported() {
        return enterModeReported;
    }

    public void setEnterModeReported(boolean reported) {
        enterModeReported = reported;
    }

    /**
     * The adapter created the page at a position: its cards load.
     *
     * @param position the position
     */
    public void onItemInstantiated(int position) {
        notifyOnLoad(position);
    }

    /**
     * The adapter destroyed the page at a position: its cards learn how far it is from the current
     * page, as for a removed page.
     *
     * @param position the position
     */
    public void onItemDestroyed(int position) {
        removeCachedPageLifeCycles(position);
    }

    private void removeCachedPage(int curIndex) {
        MagazinePageManager.getInstance().removePicture(curIndex);
    }

    private void updateDataSize(int dataSize) {
        // Every new position gets an empty bucket first; existing cards are then moved to their
        // new positions by key index id, and cards whose id maps to no valid position are left
        // out.
        LifeCycleBucket[] newLifeCycleArray = new LifeCycleBucket[dataSize];
        for (int index = 0; index < dataSize; index++) {
            newLifeCycleArray[index] = new LifeCycleBucket();
        }
        copyLifeCycles(dataSize, newLifeCycleArray);
        lifeCycleArray = newLifeCycleArray;
    }

    private void updateSlideOffset() {
        // LEFT adds one, RIGHT usually subtracts one, and INVALIDATE resets the offset to a
        // starting value.
        if (slideDirection == DragDirection.LEFT) {
            slideOffset++;
        } else if (slideDirection == DragDirection.RIGHT) {
            // With the business switch off, a right swipe from offset 1 before dragBeginIndex is
            // set jumps to -2 instead of 0: the offset is set to -1 and then decremented.
            if (BusinessTypeSwitch.isEnabled() || dragBeginIndex != -1 || slideOffset != 1) {
                slideOffset--;
            } else {
                slideOffset = -1;
                slideOffset--;
            }
        } else if (slideDirection == DragDirection.INVALIDATE) {
            // For a non-swipe selection with the business switch on, the start offset comes from
            // the page manager; otherwise a start position of 1 gives 0 and any other gives 1.
            if (BusinessTypeSwitch.isEnabled()) {
                slideOffset = MagazinePageManager.getInstance().getStartOffset();
            } else {
                if (MagazinePageManager.getInstance().getStartPosition() == 1) {
                    slideOffset = 0;
                } else {
                    slideOffset = 1;
                }
            }
        }
    }

    private void copyLifeCycles(int dataSize, LifeCycleBucket[] newLifeCycleArray) {
        // Empty buckets are not carried over; their positions keep the fresh buckets made by
        // updateDataSize.
        if (lifeCycleArray.length != 0) {
            for (int position = 0; position < lifeCycleArray.length; position++) {
                if (lifeCycleArray[position].getLifeCycles().isEmpty()) {
                    continue;
                }
                // Looping mode moves the whole bucket, placed by the key index id of its first
                // listener, so every other listener in it moves along.
                if (getViewPager().isLooping()) {
                    LifeCycle cmp = lifeCycleArray[position].getLifeCycles()
                            .stream().findFirst().orElse(null);
                    if (!(cmp instanceof BaseMagazineCard)) {
                        Logger.errorTagged(TAG, "viewPager",
                                "instance type error.");
                        continue;
                    }
                    BaseMagazineCard baseMagazineCard = (BaseMagazineCard) cmp;
                    int keyIndexId = baseMagazineCard.getIndex();
                    int newPosition = MagazinePageManager.getInstance().getPositionByKeyIndexId(keyIndexId);
                    // An id that maps outside the new array leaves the bucket behind, and its new
                    // slot keeps the empty bucket.
                    if (newPosition >= 0 && newPosition < newLifeCycleArray.length) {
                        newLifeCycleArray[newPosition] = lifeCycleArray[position];
                        Logger.debugTagged(TAG, "viewPager",
                                "copyValue,keyIndexId is:" + keyIndexId + ",old position is:" + position
                                        + ",new position is:" + newPosition);
                    } else {
                        Logger.errorTagged(TAG, "viewPager",
                                "cannot find position.");
                    }
                } else {
                    // Non-looping mode moves each card on its own to its key's new position and
                    // updates its data index; listeners that are not cards are not carried over.
                    for (LifeCycle lifeCycle : lifeCycleArray[position].getLifeCycles()) {
                        if (!(lifeCycle instanceof BaseMagazineCard)) {
                            Logger.errorTagged(TAG, "viewPager", "copyValue instance type error.");
                            continue;
                        }
                        BaseMagazineCard baseMagazineCard = (BaseMagazineCard) lifeCycle;
                        int keyIndexId = baseMagazineCard.getIndex();
                        int newPosition = MagazinePageManager.getInstance().getPositionByKeyIndexId(keyIndexId);
                        if (newPosition >= 0 && newPosition < newLifeCycleArray.length) {
                            if (newLifeCycleArray[newPosition] == null) {
                                newLifeCycleArray[newPosition] = new LifeCycleBucket();
                            }
                            newLifeCycleArray[newPosition].lifeCycles.add(baseMagazineCard);
                            baseMagazineCard.setDataIndex(newPosition);
                            Logger.debugTagged(TAG, "viewPager",
                                    "copyValue,keyIndexId is:" + keyIndexId + ",old position is:" + position
                                            + ",new position is:" + newPosition);
                        } else {
                            Logger.errorTagged(TAG, "viewPager",
                                    "copyValue cannot find position. keyIndexId: " + keyIndexId);
                        }
                    }
                }
            }
        }
    }

    private void releaseOldLifeCycles() {
        Logger.debugTagged(TAG, "slidePage", "releaseOldLifeCycles.");
        // Offsets are taken from the pager's current item, or from 0 once the pager is gone.
        int currentItem = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int index = 0; index < lifeCycleArray.length; index++) {
            int position = index;
            int currentPageSelected = currentItem;
            Optional.ofNullable(lifeCycleArray[index])
                    .ifPresent(
                            value -> releaseLifeCycle(position, currentPageSelected, value));
        }
        context = null;
        viewPager = null;
        holder = null;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    private void updateDataSizeInternal(int dataSize) {
        Logger.debugTagged(TAG, "slidePage", "updateDataSize:" + dataSize);
        // A size of zero or less keeps the existing buckets, so an emptied adapter does not wipe
        // registered cards.
        if (dataSize <= 0) {
            Logger.warn(TAG, "updateDataSize size <= 0");
            return;
        }
        updateDataSize(dataSize);
    }

    /**
     * Returns 0 before createTabContentNode has set the data source.
     */
    public int getDataSize() {
        if (dataSource != null) {
            return dataSource.getSize();
        } else {
            return 0;
        }
    }

    public int getCurrentCacheIndex() {
        // Before any selection the page manager's default cache index is used.
        if (pageSelected < 0) {
            return MagazinePageManager.getInstance().getDefaultCacheIndex();
        } else {
            return MagazinePageManager.getInstance().getCacheIndex(pageSelected);
        }
    }

    public Optional<LifeCycle> getLifeCycle(int index) {
        // Returns the position's bucket typed as LifeCycle, so one call on it reaches every card
        // at that position.
        if (index < 0 || index >= lifeCycleArray.length) {
            Logger.error(TAG, "getLifecycle error, invalid index:" + index);
            return Optional.empty();
        }
        return Optional.ofNullable(lifeCycleArray[index]);
    }

    public void updateDataSizeFromAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            return;
        }
        updateDataSizeInternal(adapter.getCount());
    }

    private void onAddItemComplete(int originDataSize, long addGroupStartTime, int position,
                                   List<Integer> keyIndexIds, JSONArray unreadCacheJsonArray) {
        isAdding.set(false);
        // Growth of the data source is the only sign of success; otherwise the card JSON is logged
        // as a failed add.
        if (dataSource.getSize() > originDataSize) {
            if (position != 0) {
                // Appended ids go to the end of the picture cache in order, then the adapter
                // refreshes and the buckets are resized to its count.
                keyIndexIds.forEach(MagazinePagerManager::addPictureCacheLast);
                holder.getAdapter().refreshData();
                MagazinePagerManager.getInstance().updateDataSizeFromAdapter(holder.getAdapter());
            } else {
                keyIndexIds.forEach(MagazinePagerManager::addPictureCacheFirst);
                // Where the previously selected page moves after the prepend, e.g. page 2 with 3
                // new cards becomes 5; used only for the log.
                int newCurrentItem = pageSelected + keyIndexIds.size();
                Logger.debugTagged(TAG, "viewPager", "setCurrentItem:" + newCurrentItem + ",keyIndexId is:"
                        + MagazinePageManager.getInstance().getPictureCacheDeque().get(newCurrentItem));
                // The direction is cleared so the selection change caused by the prepend is not
                // treated as a swipe: no flip is recorded and updateSlideOffset resets the offset.
                slideDirection = DragDirection.INVALIDATE;
                holder.getAdapter().refreshData();
                MagazinePagerManager.getInstance().updateDataSizeFromAdapter(holder.getAdapter());
            }
        } else {
            Logger.errorTagged(TAG, "slidePage", "add one item to mDatasource failed:" + unreadCacheJsonArray);
        }
        Logger.infoTagged(TAG, "slidePage",
                "mDataSource size after add is:" + dataSource.getSize() + ",cost time:"
                        + (System.currentTimeMillis() - addGroupStartTime) + "ms,pictureCacheDeque size is:"
                        + MagazinePageManager.getInstance().getPictureCacheDeque().size() + ","
                        + "addItem cost:" + (System.currentTimeMillis() - addItemStartTime) + "ms");
    }

    private void preCache() {
        try {
            // Nothing is added unless swiping left leaves fewer than PRELOAD_COUNT pages ahead.
            int precacheCount = getPreCacheCount();
            if (precacheCount <= 0) {
                Logger.debugTagged(TAG, "slidePage", "no need to preCache.");
                return;
            }
            // add items at the refresh position
            addItem(getAddPosition(), precacheCount);
        } catch (Exception e) {
            Logger.errorTagged(TAG, "slidePage", "add item error:" + Logger.getErrorMessage(e));
            // Clears the in-flight flag too, in case the failure came after addItem had set it.
            isAdding.set(false);
        }
    }

    private boolean isOverscrollTimeout() {
        if (overscrollStartTime == -1) {
            return false;
        }
        return System.currentTimeMillis() - overscrollStartTime >= OVERSCROLL_TIMEOUT_MS;
    }

    public void overscrollLongTimeToast() {
        if (context == null) {
            Logger.error(TAG, "overscrollLongTimeToast context is null!");
            return;
        }
        // The first call starts the clock; a call 3000 ms or more later shows the network error
        // toast and stops it. E.g. calls at 0, 1500 and 3200 ms give a toast only at 3200, and the
        // next call starts timing anew.
        if (isOverscrollTimeout()) {
            ActivityUtils.showToast(context, context.getString(R.string.realtime_update_network_error));
            setOverscrollStartTime(-1);
        } else {
            if (overscrollStartTime == -1) {
                setOverscrollStartTime(System.currentTimeMillis());
            }
        }
    }

    public void setOverscrollStartTime(long startTime) {
        overscrollStartTime = startTime;
    }

    public void setPendingRefresh(boolean pending) {
        pendingRefresh = pending;
    }

    /**
     * Read-and-clear: a true value is returned once per setPendingRefresh(true).
     */
    public boolean consumePendingRefresh() {
        boolean val = pendingRefresh;
        pendingRefresh = false;
        return val;
    }

    public void firstSetCurrentItem(int position) {
        Logger.info(TAG, "firstSetCurrentItem: " + position);
        // The first selection runs only once the adapter has pages, because onPageSelected reads
        // the adapter count.
        if (adapter != null && adapter.getCount() > 0) {
            onPageSelected(position);
        } else {
            Logger.error(TAG, "firstSetCurrentItem adapter null: " + adapter);
        }
    }

    private boolean isNearEdge() {
        // Triggers near the end the user is swiping toward: LEFT with 20 pages and a max size of 5
        // triggers from page 14 on, RIGHT at page 5 or below; other directions return false.
        final int trigCounts = MagazineRealTimeUpdateTask.getMaxSize();
        if (slideDirection == DragDirection.LEFT) {
            return pageSelected >= adapter.getCount() - trigCounts - 1;
        } else if (slideDirection == DragDirection.RIGHT) {
            return pageSelected <= trigCounts;
        }
        return false;
    }

    private void onPageSettled(long startTime, BigPictureInfo bigPictureInfo) {
        int count = adapter.getCount();
        Logger.debug(TAG, "roll page selected:" + pageSelected + "count:" + count);
        // Only non-looping pagers fetch more content at their edges.
        if (!getViewPager().isLooping()) {
            if (isNearEdge() && !MagazineUtils2.isRealTimeUpdateDisabled()) {
                Logger.debug(TAG, "roll page trigger realtimeUpdate");
                // isRealtimeUpdating keeps one realtime update running at a time.
                if (!isRealtimeUpdating) {
                    startRealtimeUpdate(false);
                } else {
                    Logger.debug(TAG, "roll page realtime update is processing");
                }
            }
        }

        // Switch duration is reported only for swipe-driven selections after the first start; the
        // switch event itself is reported for every selection that reaches here.
        if (!isFirstStart && slideDirection != DragDirection.INVALIDATE) {
            BigPictureReporter.reportEventDuration("Switch Wallpaper", startTime);
        }
        BigPictureReporter.reportSwitchEvent("Switch Wallpaper", isFirstStart, bigPictureInfo, startTime);
    }

    public void tryStartRealTimeUpdate() {
        Logger.debug(TAG, "tryStartRealTimeUpdate isupdating: " + isRealtimeUpdating);
        // Unlike the edge-triggered start, this start shows a toast when the update fails.
        if (!isRealtimeUpdating) {
            startRealtimeUpdate(true);
        }
    }

    private void startRealtimeUpdate(final boolean toastOnError) {
        // RIGHT asks for content before the first page (-1), any other direction for content after
        // the last (1); the same value decides in appendItems whether cards are prepended or
        // appended.
        final int direction = (slideDirection == DragDirection.RIGHT) ? -1 : 1;
        isRealtimeUpdating = true;
        // Captured so a failure toast appears only if the user is still on the page that made the
        // request.
        final int pageAtRequest = pageSelected;

        UpdateEntrance.launchRealTimeUpdate(1, direction, new MagazineRealTimeUpdateTask.Callback2() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isRealtimeUpdating = false;
                if (toastOnError && pageSelected == pageAtRequest) {
                    Logger.debug(TAG, "startRealtimeUpdate toast PageSelected: " + pageSelected + ", updatePage: " + pageAtRequest);
                    showFailToast(errorCode, errorMsg);
                }
                Logger.warn(TAG, "roll page realtime updatePic fail:" + errorMsg);
            }

            @Override
            public void onSuccess(List<BigPictureInfo> infoList) {
                isRealtimeUpdating = false;
                if (!CollectionUtils.isEmpty(infoList)) {
                    Logger.info(TAG, "roll page realtime updatePic task finish");

                    if (CollectionUtils.isEmpty(infoList)) {
                        Logger.info(TAG, "roll page realtime updatePic infoList is null or empty");
                        return;
                    }

                    ArrayList<String> imageIds = new ArrayList<>();
                    for (BigPictureInfo pictureInfo : infoList) {
                        Logger.debug(TAG, "roll page realtime updatePic:" + pictureInfo.getTitle());
                        imageIds.add(pictureInfo.getImageId());
                    }
                    // Stored rows are looked up by the received image ids, merged with the
                    // received data and added to the page manager, and only then turned into card
                    // JSON and inserted.
                    List<BigPictureInfo> picsQueriedFromDb = MagazineDbHelper.getInstance().queryRealTimePicsByImageIds(imageIds);

                    MagazinePageManager.getInstance().mergePictures(picsQueriedFromDb, infoList);
                    MagazinePageManager.getInstance().addPictures(picsQueriedFromDb);
                    JSONArray cardJsonArray = CardDataSource.getInstance().toJsonArray(picsQueriedFromDb);

                    MagazinePagerManager.getInstance().appendItems(direction, cardJsonArray);
                }
            }
        });
    }

    public void appendItems(int direction, JSONArray cardJsonArray) {
        if (flEngine == null) {
            Logger.errorTagged(TAG, "slidePage", "mFlEngine == null");
            return;
        }

        // Direction -1 inserts at index 0, anything else after the last page.
        int position = (direction == -1) ? 0 : adapter.getCount();
        if (cardJsonArray == null || cardJsonArray.length() == 0) {
            Logger.warnTagged(TAG, "slidePage", "jsonArray is null or length = 0");
            return;
        }
        addItemsFromArray(position, cardJsonArray);
    }

    private void showFailToast(int errorCode, String errorMsg) {
        if (context == null) {
            Logger.error(TAG, "showFailToast context is null");
            return;
        }

        String toastString;
        // Error codes -1 and -2 and one specific error message get their own texts; any other
        // failure shows the generic text.
        if (errorCode == -1) {
            toastString = context.getString(R.string.realtime_update_network_error);
        } else if (errorCode == -2) {
            toastString = context.getString(R.string.realtime_no_more_content);
        } else if (TextUtils.equals(errorMsg, "No subscribed channels!")) {
            String settingsLabel = context.getString(R.string.accessibility_desc_settings);
            String interestSelectionLabel = context.getString(R.string.magazine_unlock_interest_selection);
            toastString = context.getString(R.string.realtime_update_no_interested, settingsLabel, interestSelectionLabel);
        } else {
            toastString = context.getString(R.string.realtime_update_obtain_content_fail);
        }

        ActivityUtils.showToast(context, toastString);
    }

    /**
     * Returns -1 when no direction is set, which addItem rejects.
     */
    private int getAddPosition() {
        if (slideDirection == DragDirection.LEFT) {
            return adapter.getCount();
        } else if (slideDirection == DragDirection.RIGHT) {
            return 0;
        }
        return -1;
    }

    private int getPreCacheCount() {
        if (slideDirection == DragDirection.LEFT) {
            // Tops up to PRELOAD_COUNT pages right of the selection: with 10 pages and page 7
            // selected, 2 remain ahead, so 3 are requested; zero or a negative value means no add.
            return PRELOAD_COUNT - (adapter.getCount() - 1 - pageSelected);
        }
        return 0;
    }

    /**
     * Stores the layout's data source and engine for later adds. The adapter gets whichever pager
     * createCardProvider last created, or null if it has not run; once it holds the pages, the page
     * to open on is selected. Returns null when there is no layout.
     */
    @Override
    public CardProvider createTabContentNode(com.huawei.flexiblelayout.FlexibleLayoutContext context, FLayout fLayout, TabContentData childData) {
        if (fLayout == null) {
            return null;
        }
        this.dataSource = fLayout.getDataSource();
        this.flEngine = fLayout.getEngine();
        adapter = new MainPageListPagerAdapter(fLayout.getDataSource(), viewPager);
        firstSetCurrentItem(MagazinePageManager.getInstance().getInitPageIndex());
        return adapter;
    }

    @Override
    public PagerHolder createCardProvider(com.huawei.flexiblelayout.FlexibleLayoutContext context) {
        // Each new pager starts a new session, so the first swipe-driven selection after this ends
        // the first-start state again.
        isFirstStart = true;
        Logger.info(TAG, "mIsFirstStart is reset");

        this.context = context.getContext();
        viewPager = new LoopViewPager(this.context);
        // Adapter changes resize the bucket array to the new count.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter)
                -> onAdapterChanged(pager, oldAdapter, newAdapter));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress is only forwarded to outside listeners; cards are not told.
                pageListeners
                        .forEach(v -> {
                            ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) v.get();
                            if (listener != null) {
                                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            }
                        });
            }

            @Override
            public void onPageSelected(int position) {
                MagazinePagerManager.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 1: dragging, 0: idle
                if (state == 1) {
                    // The drag is recorded once per gesture; repeated dragging states before idle
                    // do not restart it.
                    if (!isDragging) {
                        isDragging = true;
                        dragStartPageIndex = getViewPager().getCurrentItem();
                        Logger.debugTagged(TAG, "onPageScrollStateChanged", "startDrag dragStartPageIndex:" + dragStartPageIndex);
                        notifyDragScrollStart(dragStartPageIndex);
                    }
                } else if (state == 0) {
                    // Idle ends the drag with the page where it began and the page now current;
                    // the settling state only passes through to listeners.
                    Logger.debug(TAG, "onPageScrollStateChanged dragEnd");
                    isDragging = false;
                    notifyDragScrollEnd(dragStartPageIndex, getViewPager().getCurrentItem());
                }
                pageListeners
                        .forEach(v -> {
                            ViewPager.OnPageChangeListener pageListener = (ViewPager.OnPageChangeListener) v.get();
                            if (pageListener != null) {
                                pageListener.onPageScrollStateChanged(state);
                            }
                        });
            }
        });
        holder = new PagerHolder(this.context, viewPager);
        return holder;
    }

    /**
     * Moves the card with the given key index id from one position's bucket to another and sets
     * its data index; other cards stay. Listeners there that are not cards get offset -1 and stay
     * in place. If the target lies past the array, the array grows to the adapter count once
     * before the move is abandoned.
     */
    public void moveLifeCycles(int befPos, int aftPos, int keyIndexId) {
        if (lifeCycleArray.length <= befPos) {
            Logger.debug(TAG, "updateLifeCycleArrayMap length <= befpos: "
                    + lifeCycleArray.length + ", befpos: " + befPos);
            return;
        }

        if (null == lifeCycleArray[befPos]) {
            Logger.debug(TAG, "updateLifeCycleArrayMap bef null");
            return;
        }

        if (lifeCycleArray.length <= aftPos) {
            Logger.debug(TAG, "updateLifeCycleArrayMap length <= aftPos: " + lifeCycleArray.length + ", aftPos: " + aftPos);
            if (holder == null || holder.getAdapter() == null) {
                return;
            }
            updateDataSizeInternal(holder.getAdapter().getCount());
            if (lifeCycleArray.length <= aftPos) {
                Logger.debug(TAG, "updateLifeCycleArrayMap after update length <= aftpos: " + lifeCycleArray.length + ", aftpos: " + aftPos);
                return;
            }
        }

        LifeCycleBucket lifeCycleBucket = lifeCycleArray[befPos];
        if (null == lifeCycleArray[aftPos]) {
            lifeCycleArray[aftPos] = new LifeCycleBucket();
        }
        // Removing through the iterator lets the card leave the set being walked without a
        // concurrent modification error.
        Iterator<LifeCycle> iterator = lifeCycleBucket.getLifeCycles().iterator();
        while (iterator.hasNext()) {
            LifeCycle lifeCycle = iterator.next();
            if (!(lifeCycle instanceof BaseMagazineCard)) {
                Logger.debug(TAG, "updateLifeCycleArrayMap bef lifecycle is not basemagazine card.");
                lifeCycle.onPositionChanged(-1);
                continue;
            }
            BaseMagazineCard magCard = (BaseMagazineCard) lifeCycle;
            if (magCard.getIndex() != keyIndexId) {
                continue;
            }

            magCard.setDataIndex(aftPos);
            lifeCycleArray[aftPos].getLifeCycles().add(magCard);
            iterator.remove();
            Logger.debug(TAG, "updateLifeCycleArrayMap bef: " + befPos
                    + ", aft: " + aftPos + ", keyindexid: " + keyIndexId);
        }
    }

    /**
     * LifeCycle
     */
    public interface LifeCycle {

        /**
         * onDragStart
         *
         * @param dragStartPageIndex the drag start page index
         */
        void onDragStart(int dragStartPageIndex);

        /**
         * onLoad
         *
         * @param index the load index
         */
        void onLoad(int index);

        /**
         * onHide
         *
         * @param position the hide offset
         */
        void onHide(int position);

        /**
         * onShow
         *
         * @param isDragging is dragging
         */
        void onShow(boolean isDragging);

        /**
         * onDragScrollEnd
         *
         * @param dragStartPageIndex the drag start page index
         * @param dragEndPageIndex the drag end page index
         */
        void onDragScrollEnd(int dragStartPageIndex, int dragEndPageIndex);

        /**
         * onPositionChanged
         *
         * @param offset the page offset
         */
        void onPositionChanged(int offset);

        /**
         * PageState
         */
        interface PageState {
            /**
             * Values 0 and 1 match the idle and dragging states handled in
             * onPageScrollStateChanged.
             */
            int INVALID = -1;
            int IDLE = 0;
            int DRAGGING = 1;
            int SETTLING = 2;
            int RESERVED = 3;
        }
    }

    /**
     * Fans each LifeCycle call out to all listeners registered at one position, in registration
     * order.
     */
    private static class LifeCycleBucket implements LifeCycle {
        private final Set<LifeCycle> lifeCycles = new LinkedHashSet<>();

        private final Object lock = new Object();

        /**
         * Listeners count as the same when their runtime classes are equal.
         */
        private static boolean isSameClass(LifeCycle candidate, LifeCycle weakRefListener) {
            return weakRefListener.getClass() == candidate.getClass();
        }

        public void addLifeCycle(LifeCycle lifeCycle) {
            synchronized (lock) {
                if (lifeCycle == null) {
                    Logger.error(TAG, "lifeCycle is null.");
                    return;
                }
                // In looping mode a position keeps one listener per class, so a newly added card
                // replaces an earlier one of the same class.
                if (getInstance().getViewPager().isLooping()) {
                    lifeCycles.removeIf(value -> isSameClass(lifeCycle,
                            value));
                }
                lifeCycles.add(lifeCycle);
            }
        }

        public void removeLifeCycle(LifeCycle lifeCycle) {
            synchronized (lock) {
                Logger.debugTagged(TAG, "slidePage",
                        "detach:" + lifeCycle + ",keyIndexId is:" + ((BaseMagazineCard) lifeCycle).getIndex());
                lifeCycles.remove(lifeCycle);
            }
        }

        @Override
        public void onDragStart(int dragStartPageIdx) {
            Logger.debugTagged(TAG, "slidePage", "onDragStart,lifeCycleSet size is:" + lifeCycles.size());
            // Dispatch walks a snapshot, so a callback may add or remove listeners without
            // disturbing the loop.
            List<LifeCycle> copyLifeCycles = new ArrayList<>(lifeCycles);
            for (LifeCycle lifeCycle : copyLifeCycles) {
                lifeCycle.onDragStart(dragStartPageIdx);
            }
        }

        @Override
        public void onLoad(int index) {
            List<LifeCycle> copyLifeCycles = new ArrayList<>(lifeCycles);
            for (LifeCycle lifeCycle : copyLifeCycles) {
                lifeCycle.onLoad(index);
            }
        }

        @Override
        public void onShow(boolean dragging) {
            Logger.debugTagged(TAG, "slidePage", "onShow,lifeCycleSet size is:" + lifeCycles.size());
            List<LifeCycle> copyLifeCycles = new ArrayList<>(lifeCycles);
            for (LifeCycle lifeCycle : copyLifeCycles) {
                lifeCycle.onShow(dragging);
            }
        }

        @Override
        public void onHide(int offset) {
            List<LifeCycle> copyLifeCycles = new ArrayList<>(lifeCycles);
            for (LifeCycle lifeCycle : copyLifeCycles) {
                lifeCycle.onHide(offset);
            }
        }

        @Override
        public void onDragScrollEnd(int dragStartPageIndex, int dragEndPageIndex) {
            Logger.debugTagged(TAG, "slidePage", "onDragScrollEnd,lifeCycleSet size is:" + lifeCycles.size());
            List<LifeCycle> copyLifeCycles = new ArrayList<>(lifeCycles);
            for (LifeCycle lifeCycle : copyLifeCycles) {
                lifeCycle.onDragScrollEnd(dragStartPageIndex, dragEndPageIndex);
            }
        }

        @Override
        public void onPositionChanged(int offset) {
            List<LifeCycle> copyLifeCycles = new ArrayList<>(lifeCycles);
            for (LifeCycle lifeCycle : copyLifeCycles) {
                lifeCycle.onPositionChanged(offset);
            }
        }

        /**
         * The live set is returned, not a copy; moveLifeCycles changes it directly.
         */
        public Set<LifeCycle> getLifeCycles() {
            return lifeCycles;
        }
    }

    public int getPreCache() {
        // Reports no pre-cache while the app is in the background; otherwise the current slide
        // offset.
        if (!MagazineApplication.isInForeground()) {
            return 0;
        }
        return slideOffset;
    }
}
