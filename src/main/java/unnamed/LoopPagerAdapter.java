/*
 * Presents pages through a ViewPager with wraparound: when looping is on, getCount adds
 * extraPageCount + 1 padding positions at each end, and toLogicPosition folds every real position
 * back onto a logical page. Each page view is held in aliveViews by real position inside a
 * FrameLayout wrapper kept in cachedViews, and the wrapper is the object handed to the pager.
 * instantiateItem and destroyItem re-key aliveViews by key index id through updateAliveViews, so a
 * page keeps its view as it moves between a padding copy and its main position. startUpdate
 * destroys pages beyond the offscreen limit on the ring. finishUpdate moves a current item that
 * lands in the padding onto its main copy without animation and shifts the stored keys by the same
 * amount.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.SafeViewPager;
import com.huawei.magazine.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Loop Pager Adapter
 *
 */
public class LoopPagerAdapter extends androidx.viewpager.widget.b<androidx.viewpager.widget.PagerAdapter> {
    private static final String TAG = "LoopAdapterWrapper";
    /**
     * Looping needs more than this many logical pages; with 2 or fewer, isLoopEnabled is false and
     * real and logical positions are the same.
     */
    private static final int MIN_LOGIC_COUNT = 2;
    /**
     * Page views from createPageView, keyed by real position; each carries its view holder and key
     * index id as tags. finishUpdate can shift these keys, and updateAliveViews can move a view to
     * a new key.
     */
    private final Map<Integer, ViewGroup> aliveViews = new HashMap<>();
    /**
     * Key index id of the page view placed at each real position by instantiateItem; destroyItem
     * does not remove entries.
     */
    private final Map<Integer, Integer> keyIndexIds = new HashMap<>();
    /**
     * Wrapper views returned from instantiateItem, keyed by real position; these are what the
     * pager adds, destroys and matches in isViewFromObject.
     */
    private final Map<Integer, ViewGroup> cachedViews = new HashMap<>();
    /**
     * Stored by u; until it is set, refreshAroundCurrent does nothing.
     */
    private DataSetObserver dataSetObserver;
    private SafeViewPager viewPager;
    private boolean loopEnabled = true;
    /**
     * Padding size: when looping, getCount adds extraPageCount + 1 positions at each end.
     */
    private int extraPageCount = 1;
    /**
     * Last count read from e, refreshed on every getLogicCount call.
     */
    private int logicCount = 0;
    /**
     * Set when the current item jumps out of the padding. Positions passed to destroyItem() are shifted by
     * it so they match the rekeyed aliveViews.
     */
    private int positionOffset;

    /**
     * The SafeViewPager is kept to read the current item and offscreen limit and to jump the
     * current item in finishUpdate.
     */
    public LoopPagerAdapter(@NonNull androidx.viewpager.widget.PagerAdapter pagerAdapter,
        @NonNull SafeViewPager viewPager) {
        super(pagerAdapter);
        this.viewPager = viewPager;
    }

    /**
     * With looping, this is the shorter way round a ring of length positions: for length 5 and
     * positions 0 and 4, min(4, 0 + 5 - 4) = 1. Without looping it is the plain gap, 4.
     */
    private int circularDistance(int length, int pos1, int pos2) {
        if (!isLoopEnabled()) {
            return Math.abs(pos1 - pos2);
        }
        int i = Math.max(pos1, pos2);
        int j = Math.min(pos1, pos2);
        return Math.min(i - j, j + length - i);
    }

    /**
     * Returns -1 for a null view or for a missing or non-Integer tag.
     */
    private int getKeyIndexId(ViewGroup viewGroup) {
        if (viewGroup == null) {
            LogUtil.error(TAG, "slidePage", "viewGroup is null.");
            return -1;
        }
        Object keyIndexIdObj = viewGroup.getTag(R.id.tag_key_index_id);
        return keyIndexIdObj instanceof Integer ? (int) keyIndexIdObj : -1;
    }

    private int getLogicCount() {
        // The left operand is read before the assignment, so this compares the old cached count
        // with e's new count and logs only on a change; the new count is stored either way.
        if (logicCount != (logicCount = e.getCount())) {
            LogUtil.debug(TAG, "getLogicCount:" + e.getCount());
        }
        return logicCount;
    }

    /**
     * Returns the first alive view tagged with keyIndexId in HashMap iteration order; when a
     * padding copy and the main copy of a page are both alive, which one is found is not fixed.
     */
    private Optional<Map.Entry<Integer, ViewGroup>> findAliveEntry(int keyIndexId) {
        return aliveViews.entrySet().stream().filter(entry -> matchesKeyIndex(keyIndexId, entry))
            .findFirst();
    }

    /**
     * Compares the id that instantiateItem recorded for position with realPosition; a position
     * never recorded reports no change.
     */
    private boolean hasKeyIndexChanged(int position, int realPosition) {
        if (keyIndexIds.containsKey(position)) {
            LogUtil.verbose(TAG, "viewPager",
                "position is:" + position + ",currentKeyIndexId in map is:" + keyIndexIds
                    .get(position)
                    + ",real current KeyIndexId is:" + realPosition);
            return keyIndexIds.get(position) != realPosition;
        }
        return false;
    }

    /**
     * Adds positionOffset so keys follow the jump made in finishUpdate().
     */
    private void putAliveView(Integer key, ViewGroup value) {
        aliveViews.put(key + positionOffset, value);
    }

    private boolean matchesKeyIndex(int keyIndexId, Map.Entry<Integer, ViewGroup> entry) {
        return getKeyIndexId(entry.getValue()) == keyIndexId;
    }

    /**
     * Positions outside 0..getCount()-1 always count as out of range. Others compare their logical ring
     * distance from the current item against the offscreen page limit. With 5 logical pages and a
     * limit of 1, real 2 and real 6 (logical 0 and 4) are in range of each other.
     */
    private boolean isOutOfRange(int currentPosition, int position) {
        if (position >= 0 && position < getCount()) {
            int virtualPosition = toLogicPosition(currentPosition);
            int pageIndex = toLogicPosition(position);
            int range = circularDistance(getLogicCount(), virtualPosition, pageIndex);
            // A page exactly at the limit is kept; only pages strictly farther away count as out
            // of range.
            return range > viewPager.getOffscreenPageLimit();
        }
        return true;
    }

    private void dumpAliveViews() {
        LogUtil.verbose(TAG, "viewPager", "printAliveViewMap");
        for (Integer key : aliveViews.keySet()) {
            LogUtil.verbose(TAG, "viewPager",
                "|--key:" + key + ",keyIndexId:" + getKeyIndexId(aliveViews.get(key)));
        }
    }

    /**
     * Moves each requested position's view into place by content. For a non-negative position it
     * looks up the key index shown at that logical position and, if an alive view carries that id,
     * re-keys the view to the position. Otherwise a view at the position whose id
     * MagazinePageManager no longer lists is dropped from the map without being destroyed. Moves
     * are gathered in a separate map and merged at the end, so a later position in the same call
     * cannot find an already moved view, and the merge replaces whatever remained under a target
     * key.
     */
    private void updateAliveViews(List<Integer> positions) {
        dumpAliveViews();
        HashMap<Integer, ViewGroup> map = new HashMap<>();
        for (int position : positions) {
            if (position < 0) {
                continue;
            }
            int virtualPosition = toLogicPosition(position);
            int keyIndex = MagazinePageManager.getInstance().getKeyIndexForPosition(virtualPosition);
            Optional<Map.Entry<Integer, ViewGroup>> aliveEntry = findAliveEntry(keyIndex);
            if (aliveEntry.isPresent()) {
                aliveViews.remove(aliveEntry.get().getKey());
                map.put(position, aliveEntry.get().getValue());
            } else if (aliveViews.get(position) != null && !MagazinePageManager.getInstance()
                .getKeyIndexIds().contains(getKeyIndexId(aliveViews.get(position)))) {
                aliveViews.remove(position);
            }
        }
        aliveViews.putAll(map);
        dumpAliveViews();
    }

    /**
     * Re-keys the current item and its two neighbours; a negative neighbour is skipped by
     * updateAliveViews.
     */
    private void refreshAroundCurrent() {
        if (dataSetObserver == null) {
            return;
        }
        updateAliveViews(
            Arrays.asList(viewPager.getCurrentItem() - 1,viewPager.getCurrentItem(),viewPager.getCurrentItem() + 1));
    }

    /**
     * Folds a real position onto a logical page. With extraPageCount 1 and 5 logical pages
     * (getCount 9): real 0 and 1 give 3 and 4, real 2..6 give 0..4, and real 7 and 8 give 0 and 1.
     */
    public int toLogicPosition(int position) {
        if (!isLoopEnabled()) {
            return position;
        }
        if (position <= extraPageCount) {
            return getLogicCount() - (extraPageCount + 1 - position);
        } else if (position >= extraPageCount + getLogicCount() + 1) {
            return position - (extraPageCount + getLogicCount() + 1);
        } else {
            return position - extraPageCount - 1;
        }
    }

    /**
     * Always gives the main copy of a logical page, never a padding position: logical 0 maps to
     * real 2 when extraPageCount is 1.
     */
    public int toRealPosition(int logicPosition) {
        if (!isLoopEnabled()) {
            return logicPosition;
        }
        return logicPosition + extraPageCount + 1;
    }

    /** The loop is enabled
     * @return Boolean
     */
    public boolean isLoopEnabled() {
        // Needs at least 3 logical pages. The count is re-read from e on each call, so looping
        // turns off when the page count drops.
        return loopEnabled && getLogicCount() > MIN_LOGIC_COUNT;
    }


    /** Create Page View
     * @param context Context
     * @return page view group
     */
    @NonNull
    protected ViewGroup createPageView(@NonNull Context context) {
        return new FrameLayout(context);
    }

    /** Create Page Wrap View
     * @param context Context
     * @return page wrap view group
     */
    @NonNull
    protected ViewGroup createWrapperView(@NonNull Context context) {
        // The page view is placed inside this wrapper filling both dimensions, and the wrapper is
        // what gets added to the container.
        return new FrameLayout(context);
    }

    public int getExtraPageCount() {
        return extraPageCount;
    }

    /** set loop enable
     * @param loopEnabled enabled
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    /** setExtraPageCount
     * @param extraPageCount extra page count
     */
    public void setExtraPageCount(int extraPageCount) {
        // Changes getCount and every position mapping; views already stored under real positions
        // are not re-keyed.
        this.extraPageCount = extraPageCount;
    }

    /**
     * Clears views, then adds wrappers from cachedViews by real position, skipping missing ones.
     * Left to right and not adjacent takes positions 0 and 1, left to right and adjacent takes
     * startPos then startPos + 1, and otherwise it takes startPos then startPos - 1.
     */
    public void collectAdjacentViews(boolean isLeftToRight, boolean isAdjacent, int startPos,
        @NonNull List<View> views) {
        views.clear();
        if (isLeftToRight) {
            if (!isAdjacent) {
                if (cachedViews.get(0) != null) {
                    views.add(cachedViews.get(0));
                }
                if (cachedViews.get(1) != null) {
                    views.add(cachedViews.get(1));
                }
            } else {
                if (cachedViews.get(startPos) != null) {
                    views.add(cachedViews.get(startPos));
                }
                if (cachedViews.get(startPos + 1) != null) {
                    views.add(cachedViews.get(startPos + 1));
                }
            }
        } else {
            if (cachedViews.get(startPos) != null) {
                views.add(cachedViews.get(startPos));
            }
            if (cachedViews.get(startPos - 1) != null) {
                views.add(cachedViews.get(startPos - 1));
            }
        }
    }

    /**
     * The empty body means calls made on this adapter do not reach the superclass implementation.
     */
    @Override
    public void notifyDataSetChanged() {
    }

    /**
     * The pager's position is shifted by positionOffset so it names the key finishUpdate gave the
     * view. The page view goes to e.destroyItem with its logical position and view holder tag only
     * if it is still in aliveViews, while the wrapper is always removed from the container and
     * from cachedViews.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int realPosition, @NonNull Object object) {
        LogUtil.debug(TAG, "destroyItem,position=" + realPosition);
        if (!(object instanceof ViewGroup)) {
            LogUtil.warn(TAG, "destroyItem wrong object type");
            return;
        }
        int position = realPosition + positionOffset;
        int pageIndex = toLogicPosition(position);
        LogUtil.info(TAG, "destroyItem position = " + position + ", logicPosition = " + pageIndex
            + ", selected: " + viewPager.getCurrentItem());
        // Re-key the alive views around the current item before destroying
        if (isLoopEnabled()) {
            refreshAroundCurrent();
        }
        ViewGroup view = (ViewGroup) object;
        if (aliveViews.containsKey(position)) {
            LogUtil.info(TAG, "destroyRealItem logicPosition = " + pageIndex + ", selected: "
                + viewPager.getCurrentItem());
            e.destroyItem(aliveViews.get(position), pageIndex,
                aliveViews.get(position).getTag(R.id.tag_view_holder));
            aliveViews.remove(position);
        }
        viewGroup.removeView(view);
        cachedViews.remove(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        positionOffset = 0;
        if (!isLoopEnabled()) {
            return;
        }
        int realPosition = toLogicPosition(viewPager.getCurrentItem()) + extraPageCount + 1;
        if (realPosition == viewPager.getCurrentItem()) {
            return;
        }
        positionOffset = realPosition - viewPager.getCurrentItem();
        // Copies and clears the map before re-putting, so shifted keys cannot collide with
        // unshifted ones still in it.
        Map<Integer, ViewGroup> tempViews = new HashMap<>(aliveViews);
        aliveViews.clear();
        tempViews.forEach(this::putAliveView);
        LogUtil.log(TAG, "slidePage", "set CurrentItem:" + realPosition);
        // Passing false switches pages without a scroll animation, so the jump to the main copy is
        // not seen.
        viewPager.setCurrentItem(realPosition, false);
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        if (isLoopEnabled()) {
            // Because + binds tighter than <<, this is 2 * (extraPageCount + 1) plus the logical
            // count: 9 for extraPageCount 1 and 5 logical pages.
            return (extraPageCount + 1 << 1) + getLogicCount();
        } else {
            return getLogicCount();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (isLoopEnabled()) {
            return super.getItemPosition(object);
        }
        if (!(object instanceof ViewGroup)) {
            LogUtil.debug(TAG, "getItemPosition object is not view group");
            return -2;
        }
        ViewGroup viewGroup = (ViewGroup) object;
        Object position = viewGroup.getTag();
        if (!(position instanceof Integer)) {
            LogUtil.debug(TAG, "getItemPosition before tag is not Integer");
            return -2;
        }
        int beforeRealPosition = (int) position;
        if (beforeRealPosition < 0) {
            LogUtil.debug(TAG, "getItemPosition before position < 0");
            return -2;
        }
        Object objKeyIndex = viewGroup.getTag(R.id.tag_key_index_id);
        if (!(objKeyIndex instanceof Integer)) {
            LogUtil.debug(TAG, "getItemPosition key index id is not Integer");
            return -2;
        }
        int keyIndexId = (int) objKeyIndex;
        // Without looping, real and logical positions coincide, so the manager's position can be
        // compared directly with the stored wrapper position.
        int afterRealPosition = MagazinePageManager.getInstance().getPositionForKeyIndex(keyIndexId);
        if (afterRealPosition < 0) {
            LogUtil.debug(TAG, "getItemPosition after position < 0");
            return -2;
        }
        if (afterRealPosition == beforeRealPosition) {
            LogUtil.debug(TAG, "getItemPosition after position equals to before position");
            return -1;
        }
        LogUtil.debug(TAG,
            "getItemPosition aftPos: " + afterRealPosition + ", befPos: " + beforeRealPosition);
        // view exist & swipe -> update relation between view position
        View view = viewGroup.getChildAt(0);
        if (!(view instanceof ViewGroup)) {
            LogUtil.debug(TAG, "getItemPosition alive view is not View group");
            return -2;
        }
        view.setTag(R.id.tag_view_holder, afterRealPosition);
        aliveViews.put(afterRealPosition, (ViewGroup) view);
        viewGroup.setTag(afterRealPosition);
        cachedViews.put(afterRealPosition, viewGroup);
        // Clears the old keys only if they still point at this wrapper, so a wrapper already
        // placed at beforeRealPosition by another move is kept.
        if (cachedViews.get(beforeRealPosition) == object) {
            // Old position is what we are expecting
            aliveViews.remove(beforeRealPosition);
            cachedViews.remove(beforeRealPosition);
        }
        MagazinePagerManager.getInstance()
            .moveLifeCycles(beforeRealPosition, afterRealPosition, keyIndexId);
        return afterRealPosition;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int realPosition) {
        int logicPosition = toLogicPosition(realPosition);
        LogUtil.log(TAG, "viewPager", "instantiateItem position = " + realPosition + ", realPosition = "
            + logicPosition + ",currentItem is:" + viewPager.getCurrentItem());
        if (isLoopEnabled()) {
            updateAliveViews(Arrays.asList(realPosition));
        }
        ViewGroup view = aliveViews.get(realPosition);
        int keyIndex = MagazinePageManager.getInstance().getKeyIndexForPosition(logicPosition);
        if (view == null) {
            view = createPageView(viewGroup.getContext());
            view.setTag(R.id.tag_view_holder,
                e.instantiateItem(view, logicPosition));
            view.setTag(R.id.tag_key_index_id, keyIndex);
            aliveViews.put(realPosition, view);
            dumpAliveViews();
            LogUtil.log(TAG, "viewPager", "create view");
        }
        // A reused view may still sit in another wrapper, and a view that has a parent cannot be
        // added again, so it is detached first.
        if (view.getParent() instanceof ViewManager) {
            ((ViewManager) view.getParent()).removeView(view);
        }
        ViewGroup wrapView = cachedViews.get(realPosition);
        if (wrapView == null) {
            wrapView = createWrapperView(viewGroup.getContext());
            cachedViews.put(realPosition, wrapView);
        }
        wrapView.removeAllViews();
        // -1 is MATCH_PARENT for both width and height.
        wrapView.addView(view, -1, -1);
        // A reused wrapper may already be attached to the container.
        if (wrapView.getParent() == null) {
            viewGroup.addView(wrapView);
        }
        wrapView.setTag(realPosition);
        wrapView.setTag(R.id.tag_key_index_id, keyIndex);
        // Records the id of the view actually placed; for a reused view this comes from its own
        // tag.
        keyIndexIds.put(realPosition, getKeyIndexId(view));
        return wrapView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because the wrapper returned by instantiateItem is also the view added to
        // the container.
        return view == object;
    }

    @Override
    protected void u(DataSetObserver observer) {
        this.dataSetObserver = observer;
        super.u(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (observer == null) {
                    LogUtil.caution(TAG, "slidePage", "onChanged:observer is null.");
                    return;
                }
                observer.onChanged();
            }

            @Override
            public void onInvalidated() {
                if (observer == null) {
                    LogUtil.caution(TAG, "slidePage", "onInvalidated:observer is null.");
                    return;
                }
                observer.onInvalidated();
            }
        });
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (isLoopEnabled()) {
            // Iterates a snapshot because destroyItem() removes entries from aliveViews. A key with no
            // cached wrapper reaches destroyItem() as null and returns at its type check.
            for (Integer key : aliveViews.keySet().toArray(new Integer[0])) {
                // Uses the current item from before this update; a page within the offscreen limit
                // measured around the ring is kept.
                if (isOutOfRange(viewPager.getCurrentItem(), key)) {
                    destroyItem(container, key, cachedViews.get(key));
                }
            }
        }
        super.startUpdate(container);
    }
}
