package unnamed;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that holds what the magazine shares with the lock screen: the picture the lock screen
 * shows, the pictures handed to it, the wallpapers it passed in (by id type: 2 user assigned,
 * 3 super wallpaper, 0 the current lock wallpaper) and the state of the magazine page on top of
 * it (finished, lock area shown, image loaded).
 */
public final class MagazineManager {
    /**
     * Id type of a wallpaper the user assigned to the lock screen.
     */
    public static final int ID_TYPE_USER = 2;

    /**
     * Id type of a super (live) wallpaper.
     */
    public static final int ID_TYPE_SUPER = 3;

    /**
     * The lock screen shows magazine pictures.
     */
    public static final int KEYGUARD_MODE_MAGAZINE = 2;

    private static final String TAG = "MagazineManager";

    private static final int CACHE_INDEX_FACTOR = 4;

    private static final MagazineManager INSTANCE = new MagazineManager();

    private static final WallpaperUris WALLPAPER_URIS = new WallpaperUris();

    private final List<Parcelable> picList = Collections.synchronizedList(new ArrayList<>());

    private volatile boolean finished = true;

    private volatile boolean lockAreaEnabled;

    private volatile boolean imageLoaded;

    private volatile boolean liveShotFinished;

    private volatile boolean fromKeyguard;

    private volatile boolean showing;

    private volatile int picId = -1;

    private volatile int currentPicId = -1;

    private volatile int selectedPicId = -1;

    private volatile int appliedPicType = -1;

    private volatile int appliedPicId = -1;

    private MagazineManager() {
    }

    public static MagazineManager getInstance() {
        return INSTANCE;
    }

    /**
     * The wallpapers the lock screen handed over, by id type.
     *
     * @return the store
     */
    public static WallpaperUris getWallpaperManager() {
        return WALLPAPER_URIS;
    }

    /**
     * Wallpaper uris by id type.
     */
    public static final class WallpaperUris {
        private final Map<Integer, Uri> uris = new ConcurrentHashMap<>();

        private WallpaperUris() {
        }

        /**
         * The wallpaper of an id type (or of a cache index, whose id type is index % 4).
         *
         * @param index the id type or cache index
         * @return the uri, {@link Uri#EMPTY} when none was handed over
         */
        public Uri getWallpaperUri(int index) {
            Uri uri = uris.get(Math.floorMod(index, CACHE_INDEX_FACTOR));
            return uri == null ? Uri.EMPTY : uri;
        }

        void put(int idType, Uri uri) {
            if (uri == null) {
                uris.remove(idType);
            } else {
                uris.put(idType, uri);
            }
        }

        int size() {
            return uris.size();
        }

        void clear() {
            uris.clear();
        }
    }

    public Uri getWallpaperUri(int idType) {
        Uri uri = WALLPAPER_URIS.uris.get(idType);
        return uri;
    }

    public Uri getPicUri(int idType) {
        return getWallpaperUri(idType);
    }

    /**
     * Keeps the wallpaper the lock screen passed in for an id type; null forgets it.
     *
     * @param idType the id type
     * @param uri the wallpaper
     */
    public void setUserPicUri(int idType, Uri uri) {
        WALLPAPER_URIS.put(idType, uri);
    }

    public int getUserPicCount() {
        return WALLPAPER_URIS.size();
    }

    /**
     * The super wallpaper in use: the applied picture when it is one.
     *
     * @return its id, or -1
     */
    public int getSuperWallpaperIndex() {
        return appliedPicType == ID_TYPE_SUPER ? appliedPicId : -1;
    }

    /**
     * The user's own wallpaper in use: the applied picture when it is one.
     *
     * @return its id, or -1
     */
    public int getUserLockedIndex() {
        return appliedPicType == ID_TYPE_USER ? appliedPicId : -1;
    }

    /**
     * The lock screen's mode: magazine while a magazine page is shown over it or a magazine
     * picture was applied to it, else 0.
     *
     * @return the mode
     */
    public int getKeyguardMode() {
        return (fromKeyguard || lockAreaEnabled || appliedPicId >= 0) ? KEYGUARD_MODE_MAGAZINE : 0;
    }

    public void setPicId(int picId) {
        this.picId = picId;
        if (currentPicId < 0) {
            currentPicId = picId;
        }
    }

    public int getCurrentPicId() {
        return currentPicId;
    }

    public void setCurrentPicId(int currentPicId) {
        this.currentPicId = currentPicId;
    }

    /**
     * The cache index of the picture the lock screen shows (its row id times 4), which the cache
     * cleanup keeps.
     *
     * @return the cache index, 0 when no picture is shown
     */
    public int getCacheSize() {
        return currentPicId > 0 ? currentPicId * CACHE_INDEX_FACTOR : 0;
    }

    public void selectPicture(int picId) {
        selectedPicId = picId;
    }

    /**
     * Applies a picture to the lock screen: it becomes the current picture.
     *
     * @param picType its id type
     * @param picId its id
     */
    public void applyPicture(int picType, int picId) {
        if (picId != selectedPicId) {
            Logger.warn(TAG, "applyPicture, not selected:" + picId);
        }
        appliedPicType = picType;
        appliedPicId = picId;
        currentPicId = picId;
    }

    /**
     * Replaces the pictures handed to the lock screen (the current one and its neighbours).
     *
     * @param pictures the pictures
     * @param forceRefresh whether the lock screen redraws even if the list did not change
     */
    public void updatePicList(List<? extends Parcelable> pictures, boolean forceRefresh) {
        synchronized (picList) {
            if (!forceRefresh && picList.equals(pictures)) {
                return;
            }
            picList.clear();
            if (pictures != null) {
                picList.addAll(pictures);
            }
        }
        Logger.info(TAG, "updatePicList, size:" + picList.size());
    }

    /**
     * The ids of the pictures the lock screen has shown, as a JSON array of strings.
     *
     * @return the array, empty when none was shown
     */
    public String getPicIdsJson() {
        JSONArray array = new JSONArray();
        if (currentPicId >= 0) {
            array.put(String.valueOf(currentPicId));
        }
        if (picId >= 0 && picId != currentPicId) {
            array.put(String.valueOf(picId));
        }
        return array.length() == 0 ? "" : array.toString();
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLockAreaEnabled(boolean lockAreaEnabled) {
        this.lockAreaEnabled = lockAreaEnabled;
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    public void setLiveShotFinished(boolean liveShotFinished) {
        this.liveShotFinished = liveShotFinished;
    }

    public void setFromKeyguard(boolean fromKeyguard) {
        this.fromKeyguard = fromKeyguard;
    }

    /**
     * Records whether the magazine page is shown over the lock screen.
     *
     * @param showing whether it is shown
     * @param lockAreaEnabled whether the lock area is shown with it
     */
    public void updateState(boolean showing, boolean lockAreaEnabled) {
        this.showing = showing;
        this.lockAreaEnabled = lockAreaEnabled;
    }

    /**
     * Re-reads the state after the data changed: a picture that is no longer shown is forgotten.
     */
    public void refreshState() {
        if (finished) {
            showing = false;
        }
        imageLoaded = false;
    }

    /**
     * The lock wallpaper changed: the page's loaded image and live shot no longer match it.
     */
    public void refreshData() {
        imageLoaded = false;
        liveShotFinished = false;
        WALLPAPER_URIS.put(0, null);
    }

    /**
     * The lock screen closes the magazine page (for example for a toolbox shortcut).
     *
     * @param id the shortcut or item that closed it
     */
    public void dismiss(int id) {
        Logger.info(TAG, "dismiss by:" + id);
        showing = false;
        lockAreaEnabled = false;
        finished = true;
    }

    /**
     * Install requests go to the app store, which offers nothing here; the request is only logged.
     *
     * @param packageName the app
     * @param supplier who offers it
     */
    public void installApp(String packageName, String supplier) {
        Logger.info(TAG, "installApp, no store for:" + packageName + ", supplier:" + supplier);
    }

    /**
     * Back to the lock screen: the page state is dropped, the wallpapers are kept.
     */
    public void reset() {
        showing = false;
        lockAreaEnabled = false;
        imageLoaded = false;
        liveShotFinished = false;
        fromKeyguard = false;
        picId = -1;
        selectedPicId = -1;
    }
}
