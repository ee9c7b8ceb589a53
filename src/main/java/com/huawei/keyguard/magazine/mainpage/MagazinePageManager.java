package com.huawei.keyguard.magazine.mainpage;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.huawei.flrequest.api.FLRequest;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import unnamed.AppContext;
import unnamed.CardDataSource;
import unnamed.FlexLayoutRegistry;
import unnamed.FlexibleLayoutDataLoader;
import unnamed.GrsManager;
import unnamed.Logger;
import unnamed.MagazineManager;
import unnamed.MagazinePreferences;
import unnamed.MainPageDataManager;
import unnamed.PageCountConfig;
import unnamed.RequestDelayController;
import unnamed.RollPageDataSource;
import unnamed.ServerUrlProvider;

/**
 * Singleton that holds the main page's state: the ordered key index ids of the pictures the
 * pager shows (the picture cache deque, position i holds the key index id of page i), the infos
 * of those pictures, the current picture, the ids waiting to be shown, the page and enter modes,
 * the slide state and the screen and lock state.
 */
public class MagazinePageManager {
    private static final String TAG = "MagazinePageManager";

    private static final int MODE_DEFAULT = 0;

    private static final int MODE_ALTERNATE = 1;

    private static final int SLIDE_RIGHT = -1;

    private static final int SLIDE_LEFT = 1;

    private static final int MAX_SLIDE_STATE = 2;

    private static final MagazinePageManager INSTANCE = new MagazinePageManager();

    /**
     * Set when a click arrives before the page can handle it; the background card turns it into
     * {@link #clickConsumed} once.
     */
    public volatile boolean clickPending;

    /**
     * Set when a pending click has been handled.
     */
    public volatile boolean clickConsumed;

    private final LinkedList<Integer> pictureCacheDeque = new LinkedList<>();

    private final Map<Integer, BigPictureInfo> pictureInfos = new ConcurrentHashMap<>();

    private final List<BigPictureInfo> dataList = new CopyOnWriteArrayList<>();

    private final LinkedList<Integer> pendingKeyIds = new LinkedList<>();

    private final Set<String> pendingInfoKeys = ConcurrentHashMap.newKeySet();

    private final List<String> retainIdList = new CopyOnWriteArrayList<>();

    private final Set<DataChangeListener> listeners = Collections.synchronizedSet(new LinkedHashSet<>());

    private volatile int currentKeyIndexId = -1;

    private volatile int initKeyIndexId = -1;

    private volatile boolean keyPositionFixed;

    private volatile int enterMode = MODE_DEFAULT;

    private volatile boolean enterFlag;

    private volatile int slideDirection;

    private volatile int slideCount;

    private volatile int startPosition = -1;

    private volatile int topMaskColor;

    private volatile int triggerType;

    private volatile int lockAreaState;

    private volatile boolean finishedByScreen;

    private volatile boolean screenOn = true;

    private volatile boolean serviceConnected;

    private volatile boolean wallpaperSwitchPending;

    private volatile int addedPhotoCount = -1;

    private volatile String currentGroupId = "";

    private volatile String traceId = "";

    private volatile String requestInfo = "";

    private volatile String oaid = "";

    private volatile long launchTime;

    private volatile Map<String, Float> collapseScenes;

    private volatile Float detailCollapse;

    private MagazinePageManager() {
    }

    /**
     * Returns the single instance.
     *
     * @return the manager
     */
    public static MagazinePageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Told when the pictures of the page change (a picture removed or the page refreshed).
     */
    public interface DataChangeListener {
        /**
         * Called after the page's pictures changed.
         */
        void onDataChanged();
    }

    /**
     * Application start: keeps the advertising id the requests of this run are made for, registers
     * the loader of the rolling page's lists and starts a fresh state.
     *
     * @param oaid the advertising id, may be empty
     */
    public void init(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
        // The pictures of the rolling page are fetched as lists from the page server, also by the
        // updates that run before a main page is shown.
        FlexLayoutRegistry.getInstance(AppContext.getContext()).registerService(FlexibleLayoutDataLoader.class,
                new RollPageDataSource(MainPageDataManager.MAGAZINE_ROLL_PAGE));
        // The page and list requests take the app's own settings: the page server that the route
        // service names, and the headers, body and timeout of the magazine's requests.
        ServerUrlProvider pageServer = new ServerUrlProvider(GrsManager.LAYOUT_SERVICE_PACKAGE, GrsManager.ROOT_KEY);
        pageServer.refreshUrl();
        FLRequest.setConfigService(new RequestDelayController(AppContext.getContext(), pageServer));
        init();
    }

    /**
     * Start of a main page: records the launch time, resets the slide bookkeeping and lays out the
     * main page's data (its data shell with the first pages of cached pictures).
     */
    public void init() {
        launchTime = System.currentTimeMillis();
        slideDirection = 0;
        slideCount = 0;
        startPosition = -1;
        clickPending = false;
        clickConsumed = false;
        CardDataSource source = CardDataSource.getInstance();
        source.init();
        // The first pages are the cached pictures around the one to open on. recordScroll reloads
        // the cache before it builds them, so the picture is looked up again when it was unknown.
        int size = PageCountConfig.getMaxCacheSize(AppContext.getContext());
        int keyIndexId = getKeyIndexId();
        source.recordScroll(size, keyIndexId, SLIDE_LEFT);
        if (keyIndexId == -1 && getKeyIndexId() != -1) {
            source.recordScroll(size, getKeyIndexId(), SLIDE_LEFT);
        }
        Logger.info(TAG, "init, launchTime:" + launchTime);
    }

    public long getLaunchTime() {
        return launchTime;
    }

    /**
     * The ordered key index ids of the pages; position i of the pager shows the picture with the
     * key index id at i. Callers add and remove ids in place.
     *
     * @return the live deque
     */
    public LinkedList<Integer> getPictureCacheDeque() {
        return pictureCacheDeque;
    }

    /**
     * The same deque as {@link #getPictureCacheDeque()}; the main page fills it from the cached
     * card groups before they are shown.
     *
     * @return the live deque
     */
    public LinkedList<Integer> getPictureCache() {
        return pictureCacheDeque;
    }

    /**
     * Key index ids queued for the pages that are being built, in page order.
     *
     * @return the live queue
     */
    public LinkedList<Integer> getPendingKeyIds() {
        return pendingKeyIds;
    }

    /**
     * Type keys of pictures handed to the page and not yet shown.
     *
     * @return the live set
     */
    public Set<String> getPendingInfoKeys() {
        return pendingInfoKeys;
    }

    /**
     * Row ids that the next cache cleanup must keep. The cleanup empties the list after use.
     *
     * @return the live list
     */
    public List<String> getRetainIdList() {
        return retainIdList;
    }

    /**
     * Adds pictures to the page's infos. A picture whose key index id is known already replaces
     * the old info in place; new ones go to the end. Their row ids are kept from the next cache
     * cleanup.
     *
     * @param pictures the pictures, null entries are skipped
     */
    public void addPictures(List<BigPictureInfo> pictures) {
        if (pictures == null) {
            return;
        }
        for (BigPictureInfo info : pictures) {
            if (info == null) {
                continue;
            }
            int keyIndex = info.getKeyIndex();
            BigPictureInfo old = pictureInfos.put(keyIndex, info);
            int oldIndex = old == null ? -1 : dataList.indexOf(old);
            if (oldIndex >= 0) {
                dataList.set(oldIndex, info);
            } else {
                dataList.add(info);
            }
            String rowId = String.valueOf(info.getKeyId());
            if (!retainIdList.contains(rowId)) {
                retainIdList.add(rowId);
            }
        }
        Logger.debug(TAG, "addPictures, size:" + pictures.size() + ", total:" + dataList.size());
    }

    /**
     * Merges fetched pictures with their stored rows: the stored rows are put in the order the
     * server sent them (matched by image id). Rows the server did not send, and rows whose key index
     * id the page shows already (for example the current picture), are dropped, so each key index
     * id stays on one page only.
     *
     * @param stored the stored rows, reordered in place
     * @param fetched the pictures as the server sent them
     */
    public void mergePictures(List<BigPictureInfo> stored, List<BigPictureInfo> fetched) {
        if (stored == null) {
            return;
        }
        List<BigPictureInfo> merged = new ArrayList<>();
        if (fetched != null) {
            Set<Integer> onPage = new HashSet<>(getKeyIndexIds());
            for (BigPictureInfo remote : fetched) {
                if (remote == null || TextUtils.isEmpty(remote.getImageId())) {
                    continue;
                }
                for (BigPictureInfo row : stored) {
                    if (row != null && remote.getImageId().equals(row.getImageId())
                            && !merged.contains(row) && onPage.add(row.getKeyIndex())) {
                        merged.add(row);
                        break;
                    }
                }
            }
        }
        Logger.info(TAG, "mergePictures, stored:" + stored.size() + ", merged:" + merged.size());
        stored.clear();
        stored.addAll(merged);
    }

    /**
     * Removes the page at a position. The info stays known while another page still shows it.
     *
     * @param position the pager position
     */
    public void removePicture(int position) {
        Integer keyIndexId;
        boolean stillShown;
        synchronized (pictureCacheDeque) {
            if (position < 0 || position >= pictureCacheDeque.size()) {
                Logger.warn(TAG, "removePicture, invalid position:" + position);
                return;
            }
            keyIndexId = pictureCacheDeque.remove(position);
            stillShown = keyIndexId != null && pictureCacheDeque.contains(keyIndexId);
        }
        if (keyIndexId != null && !stillShown) {
            BigPictureInfo info = pictureInfos.remove(keyIndexId);
            if (info != null) {
                dataList.remove(info);
            }
        }
        Logger.info(TAG, "removePicture, position:" + position + ", keyIndexId:" + keyIndexId);
        dispatchDataChanged();
    }

    /**
     * The pictures of the pages, in page order; pages whose picture is unknown are left out.
     *
     * @return a snapshot
     */
    public List<BigPictureInfo> getDataList() {
        List<BigPictureInfo> pictures = new ArrayList<>();
        for (Integer keyIndexId : getKeyIndexIds()) {
            if (keyIndexId != null) {
                getPictureInfo(keyIndexId).ifPresent(pictures::add);
            }
        }
        return pictures;
    }

    public int getPictureCount() {
        return pictureCacheDeque.size();
    }

    /**
     * A snapshot of the pages' key index ids, in page order.
     *
     * @return the ids
     */
    public List<Integer> getKeyIndexIds() {
        synchronized (pictureCacheDeque) {
            return new ArrayList<>(pictureCacheDeque);
        }
    }

    /**
     * A snapshot of the pages' key index ids; index i of the list is pager position i.
     *
     * @return the ids
     */
    public LinkedList<Integer> getPageIndexes() {
        synchronized (pictureCacheDeque) {
            return new LinkedList<>(pictureCacheDeque);
        }
    }

    /**
     * The pager position of a key index id.
     *
     * @param keyIndexId the key index id
     * @return the first position showing it, or -1
     */
    public int getPositionByKeyIndexId(int keyIndexId) {
        synchronized (pictureCacheDeque) {
            return pictureCacheDeque.indexOf(keyIndexId);
        }
    }

    /**
     * Same as {@link #getPositionByKeyIndexId(int)}.
     *
     * @param keyIndexId the key index id
     * @return the first position showing it, or -1
     */
    public int getPositionForKeyIndex(int keyIndexId) {
        return getPositionByKeyIndexId(keyIndexId);
    }

    /**
     * The key index id shown at a pager position.
     *
     * @param position the position
     * @return the key index id, or -1 outside the pages
     */
    public int getKeyIndexForPosition(int position) {
        synchronized (pictureCacheDeque) {
            if (position < 0 || position >= pictureCacheDeque.size()) {
                return -1;
            }
            Integer keyIndexId = pictureCacheDeque.get(position);
            return keyIndexId == null ? -1 : keyIndexId;
        }
    }

    /**
     * The cache index of the picture at a pager position.
     *
     * @param position the position
     * @return the cache index, or -1 when the position shows no known picture
     */
    public int getCacheIndex(int position) {
        return getPictureInfo(getKeyIndexForPosition(position)).map(BigPictureInfo::getCacheIndex).orElse(-1);
    }

    /**
     * The cache index of the first page the main page opens on.
     *
     * @return the cache index, or -1 without pictures
     */
    public int getDefaultCacheIndex() {
        return getPictureInfo(getKeyIndexId()).map(BigPictureInfo::getCacheIndex).orElse(-1);
    }

    /**
     * Looks up a picture of the page by its key index id: among the pictures added here, else
     * among the main page data source's pictures.
     *
     * @param keyIndexId the key index id
     * @return the info, or empty
     */
    public Optional<BigPictureInfo> getPictureInfo(int keyIndexId) {
        BigPictureInfo info = pictureInfos.get(keyIndexId);
        if (info != null) {
            return Optional.of(info);
        }
        return findInSource(candidate -> candidate.getKeyIndex() == keyIndexId);
    }

    private static Optional<BigPictureInfo> findInSource(Predicate<BigPictureInfo> filter) {
        for (BigPictureInfo candidate : MainPageDataManager.getInstance3().getPictureList()) {
            if (candidate != null && filter.test(candidate)) {
                return Optional.of(candidate);
            }
        }
        return Optional.empty();
    }

    private Optional<BigPictureInfo> findKnown(Predicate<BigPictureInfo> filter) {
        for (BigPictureInfo candidate : dataList) {
            if (filter.test(candidate)) {
                return Optional.of(candidate);
            }
        }
        return findInSource(filter);
    }

    public Optional<BigPictureInfo> getPictureInfoByKeyIndex(int keyIndexId) {
        return getPictureInfo(keyIndexId);
    }

    public Optional<BigPictureInfo> getPicInfoByKeyIndex(int keyIndexId) {
        return getPictureInfo(keyIndexId);
    }

    public Optional<BigPictureInfo> findPictureInfo(int keyIndexId) {
        return getPictureInfo(keyIndexId);
    }

    public Optional<BigPictureInfo> findPicture(int keyIndexId) {
        return getPictureInfo(keyIndexId);
    }

    public Optional<BigPictureInfo> findInfoKeyEntry(int keyIndexId) {
        return getPictureInfo(keyIndexId);
    }

    /**
     * Looks up a picture of the page by its row id.
     *
     * @param keyId the row id
     * @return the info, or empty
     */
    public Optional<BigPictureInfo> getPictureById(int keyId) {
        return findKnown(info -> info.getKeyId() == keyId);
    }

    /**
     * Looks up a picture of the page by its detail page id.
     *
     * @param pageId the page id
     * @return the info, or empty for an empty id or no match
     */
    public Optional<BigPictureInfo> findBigPictureInfo(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return Optional.empty();
        }
        return findKnown(info -> pageId.equals(info.getPageId()));
    }

    /**
     * Records the page that is shown now. A move to a later position is a slide to the left (1),
     * a move to an earlier one a slide to the right (-1).
     *
     * @param keyIndexId the shown page's key index id
     */
    public void setCurrentKeyIndexId(int keyIndexId) {
        int oldPosition = getPositionByKeyIndexId(currentKeyIndexId);
        int newPosition = getPositionByKeyIndexId(keyIndexId);
        if (startPosition < 0) {
            startPosition = newPosition;
        }
        if (currentKeyIndexId != -1 && keyIndexId != currentKeyIndexId) {
            slideDirection = newPosition > oldPosition ? SLIDE_LEFT : SLIDE_RIGHT;
            slideCount++;
        }
        currentKeyIndexId = keyIndexId;
        pendingKeyIds.remove(Integer.valueOf(keyIndexId));
    }

    public int getCurrentKeyIndexId() {
        return currentKeyIndexId;
    }

    public int getCurrentKeyIndex() {
        return currentKeyIndexId;
    }

    /**
     * The key index id of the page shown now, which the cards compare with their own.
     *
     * @return the key index id, or -1 before a page was shown
     */
    public int getCurrentIndex() {
        return currentKeyIndexId;
    }

    public Optional<BigPictureInfo> getCurrentPicture() {
        return getPictureInfo(currentKeyIndexId);
    }

    public Optional<BigPictureInfo> getCurrentPictureInfo() {
        return getCurrentPicture();
    }

    public Optional<BigPictureInfo> getCurrentInfo() {
        return getCurrentPicture();
    }

    public Optional<BigPictureInfo> getCurrentBigPictureInfo() {
        return getCurrentPicture();
    }

    /**
     * The row id of the picture shown now.
     *
     * @return the row id, or -1
     */
    public int getCurrentPageId() {
        return getCurrentPicture().map(BigPictureInfo::getKeyId).orElse(-1);
    }

    /**
     * The row ids of the pages, in page order.
     *
     * @return the ids of the pages with a known picture
     */
    public List<Integer> getPageIds() {
        List<Integer> pageIds = new ArrayList<>();
        for (Integer keyIndexId : getKeyIndexIds()) {
            getPictureInfo(keyIndexId).ifPresent(info -> pageIds.add(info.getKeyId()));
        }
        return pageIds;
    }

    /**
     * Pictures the lock screen asked for (a super wallpaper or a stand-in id); the first valid one
     * is the page to open on, and it keeps its position.
     *
     * @param superWallpaperId the super wallpaper's key index id, or -1
     * @param fakeId the stand-in picture's key index id, or -1
     */
    public void setUserPicIds(int superWallpaperId, int fakeId) {
        initKeyIndexId = superWallpaperId >= 0 ? superWallpaperId : fakeId;
        keyPositionFixed = initKeyIndexId >= 0;
        Logger.info(TAG, "setUserPicIds, initKeyIndexId:" + initKeyIndexId);
    }

    public boolean isKeyPositionFixed() {
        return keyPositionFixed;
    }

    /**
     * The key index id of the page to open on: the asked-for picture when the page knows it, else
     * the last shown picture, else the first page.
     *
     * @return the key index id, or -1 without pictures
     */
    public int getKeyIndexId() {
        if (getPictureInfo(initKeyIndexId).isPresent()) {
            return initKeyIndexId;
        }
        if (getPictureInfo(currentKeyIndexId).isPresent()) {
            return currentKeyIndexId;
        }
        for (Integer keyIndexId : getKeyIndexIds()) {
            if (keyIndexId != null && getPictureInfo(keyIndexId).isPresent()) {
                return keyIndexId;
            }
        }
        return findKnown(info -> true).map(BigPictureInfo::getKeyIndex).orElse(-1);
    }

    /**
     * The pager position of the page to open on.
     *
     * @return the position, 0 when it is not among the pages
     */
    public int getInitPageIndex() {
        return Math.max(getPositionByKeyIndexId(getKeyIndexId()), 0);
    }

    /**
     * The position of the last picture shown, in a list of pictures.
     *
     * @param pictures the pictures
     * @return its index in the list, or -1 when no picture was shown or it is not in the list
     */
    public int findLastReadIndex(List<BigPictureInfo> pictures) {
        if (pictures == null || currentKeyIndexId == -1) {
            return -1;
        }
        for (int i = 0; i < pictures.size(); i++) {
            BigPictureInfo info = pictures.get(i);
            if (info != null && info.getKeyIndex() == currentKeyIndexId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position the first shown page had.
     *
     * @return the position, or -1 before a page was shown
     */
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * The slide offset the page starts with: 0 when it opened on position 1, else 1.
     *
     * @return the offset
     */
    public int getStartOffset() {
        return startPosition == 1 ? 0 : 1;
    }

    /**
     * The direction of the last page change.
     *
     * @return 1 for a slide to the left, -1 to the right, 0 before any change
     */
    public int getSlideDirection() {
        return slideDirection;
    }

    /**
     * How far the user has slid: 0 on the first page, 1 after one page change, 2 after more.
     *
     * @return the state
     */
    public int getSlideState() {
        return Math.min(slideCount, MAX_SLIDE_STATE);
    }

    public void setEnterMode(int enterMode) {
        this.enterMode = enterMode;
    }

    public int getEnterMode() {
        return enterMode;
    }

    /**
     * The layout mode of the page, which follows how it was entered.
     *
     * @return the mode
     */
    public int getPageMode() {
        return enterMode;
    }

    /**
     * The toolbox lift mode: 1 (lifted fully) when the page was entered in alternate mode.
     *
     * @return the mode
     */
    public int getLiftMode() {
        return enterMode == MODE_ALTERNATE ? 1 : 0;
    }

    public void setEnterFlag(boolean enterFlag) {
        this.enterFlag = enterFlag;
    }

    public void setTopMaskColor(int topMaskColor) {
        this.topMaskColor = topMaskColor;
    }

    /**
     * The colour used where the current picture has no colour map: the lock screen's top mask
     * colour.
     *
     * @return the colour
     */
    public int getDefaultColor() {
        return topMaskColor;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setLockAreaState(int lockAreaState) {
        this.lockAreaState = lockAreaState;
    }

    public void setFinishedByScreen(boolean finishedByScreen) {
        this.finishedByScreen = finishedByScreen;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId == null ? "" : currentGroupId;
    }

    public void setAddedPhotoCount(int addedPhotoCount) {
        this.addedPhotoCount = addedPhotoCount;
    }

    /**
     * The number of the user's own pictures.
     *
     * @return the count, or -1 while it is unknown
     */
    public int getCustomPicState() {
        return addedPhotoCount;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId == null ? "" : traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo == null ? "" : requestInfo;
        Logger.debug(TAG, "setRequestInfo:" + this.requestInfo);
    }

    /**
     * Whether the screen is on.
     *
     * @return the display's interactive state, or the last known state without a context
     */
    public boolean isScreenOn() {
        Context context = AppContext.getContext();
        if (context != null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                screenOn = powerManager.isInteractive();
            }
        }
        return screenOn;
    }

    /**
     * Whether the lock screen is shown: the page marked its lock area shown (state 1) or the
     * keyguard is locked.
     *
     * @return true while the lock screen is shown
     */
    public boolean isLockScreenActive() {
        if (lockAreaState == 1) {
            return true;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Makes the lock screen's picture follow the page shown now. Without the lock screen service
     * the switch waits until it connects.
     */
    public void switchWallpaper() {
        if (!serviceConnected) {
            wallpaperSwitchPending = true;
            return;
        }
        wallpaperSwitchPending = false;
        getCurrentPicture().ifPresent(info -> {
            Logger.info(TAG, "switchWallpaper, keyId:" + info.getKeyId());
            MagazineManager.getInstance().setCurrentPicId(info.getKeyId());
        });
    }

    /**
     * The lock screen service connected: a wallpaper switch asked for meanwhile runs now.
     */
    public void handleServiceConnected() {
        serviceConnected = true;
        if (wallpaperSwitchPending) {
            switchWallpaper();
        }
    }

    /**
     * The lock screen service connected in business mode, where only the cards of super
     * wallpapers ask for a switch: a switch asked for meanwhile runs now.
     */
    public void handleBusinessServiceConnected() {
        handleServiceConnected();
    }

    /**
     * Tells the data change listeners after a delay, so the page refreshes after the data did.
     *
     * @param delayMs the delay in milliseconds
     */
    public void refreshDelayed(long delayMs) {
        AppContext.getUiHandler().postDelayed(this::dispatchDataChanged, Math.max(delayMs, 0L));
    }

    /**
     * Registers a listener for the next data change.
     *
     * @param listener the listener
     */
    public void registerListener(DataChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * A listener reports that it has handled the change; it is told no more until it registers
     * again.
     *
     * @param listener the listener
     */
    public void notifyDataChanged(DataChangeListener listener) {
        listeners.remove(listener);
    }

    private void dispatchDataChanged() {
        List<DataChangeListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (DataChangeListener listener : snapshot) {
            listener.onDataChanged();
        }
    }

    /**
     * Called when a description card is shown: its picture is no longer pending.
     *
     * @param keyIndexId the card's key index id
     */
    public void onCardShow(int keyIndexId) {
        pendingKeyIds.remove(Integer.valueOf(keyIndexId));
    }

    /**
     * The detail page's collapse ratio for a scene: the ratio stored for the scene, else the
     * default ratio.
     *
     * @param algId the scene (the picture's algorithm id)
     * @return the ratio
     */
    public float getCollapseRatioFor(String algId) {
        Context context = AppContext.getContext();
        Map<String, Float> scenes = collapseScenes;
        if (scenes == null) {
            scenes = MagazinePreferences.getDetailCollapseScenes(context);
            collapseScenes = scenes;
        }
        if (algId != null && scenes.containsKey(algId)) {
            return scenes.get(algId);
        }
        Float collapse = detailCollapse;
        if (collapse == null) {
            collapse = MagazinePreferences.getDetailCollapse(context);
            detailCollapse = collapse;
        }
        return collapse;
    }

    public void onCollapseScenesChanged() {
        collapseScenes = null;
    }

    public void onDetailCollapseChanged() {
        detailCollapse = null;
    }

    /**
     * Before the cached pages are loaded again: the ids waiting to be shown are dropped.
     */
    public void resetState() {
        pendingKeyIds.clear();
        pendingInfoKeys.clear();
    }

    /**
     * When the main page closes: the page's pictures, the current and asked-for pictures and the
     * slide state are dropped.
     */
    public void clearState() {
        resetState();
        pictureInfos.clear();
        dataList.clear();
        currentKeyIndexId = -1;
        initKeyIndexId = -1;
        keyPositionFixed = false;
        lockAreaState = 0;
        slideDirection = 0;
        slideCount = 0;
        startPosition = -1;
        clickPending = false;
        clickConsumed = false;
        wallpaperSwitchPending = false;
    }
}
