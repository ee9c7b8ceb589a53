/*
 * Keeps a shared in-memory list of pictures loaded from the picture cache store and turns it into
 * JSON card data for a slide page layout. Two feeding modes share the recorded provided keys and
 * the next-provide index. Whole-page builds (recordScroll, fetchCards) take a looping window of
 * pictures around a key index, and recordScroll writes it into the page shell's layoutData
 * together with a defaultItem. next and getCardsJson hand out further unprovided pictures one at a
 * time in list order, wrapping around. A protocol card from ProtocolManager is placed
 * mProtocolPosition slots from the reference position, and every picture becomes a card group
 * through toJsonObject, which numbers groups from mGroupId, normalizes the layout URI and picks a
 * text style. init must load the shell before recordScroll; cache reloads, deletions and the cache
 * check run as jobs on the shared task executor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.bean.DefaultPicComboCardMetaData;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePicCardGroupBean;
import com.huawei.keyguard.magazine.toolbox.DragGestureDetector.DragDirection;
import com.huawei.keyguard.page.basebean.CardGroupMetaDataBean;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.slidepage.pagedata.update.UpdateEntrance;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * manage main page data
 *
 */
public class MainPageDataManager implements CardDataSource {
    public static final String MAGAZINE_ROLL_PAGE = "MagazineRollPage";
    /**
     * Offset in cards from the reference position at which the protocol card goes. provideNextPage
     * also offers the protocol once 2 * offset - 1 keys have been recorded, which is 5 with this
     * default.
     */
    private static final int DEFAULT_PROTOCOL_POSITION = 3;
    /**
     * First group id of a built page. recordScroll and buildRealtimePageJson reset mGroupId to it,
     * so each rebuilt page numbers its cards 10001, 10002 and so on.
     */
    private static final int DEFAULT_GROUP_ID = 10001;
    private static final String TAG = "MainPageData";
    private static final MainPageDataManager INSTANCE = new MainPageDataManager();
    /**
     * Finds the first "ver=" and captures its value up to the next '&' or the end of the string.
     * The optional-'?' lookbehind can match empty, so a preceding '?' is not required. For
     * "a?ver=12&minSdkVer=1", group 1 is "12".
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("(?<=\\??)ver=([^&]*)");
    // the item shown first on the page
    int defaultItem = 0;
    /**
     * Started in the constructor; its looper backs sHandler.
     */
    HandlerThread sHandlerThread = new HandlerThread("print");
    Handler sHandler;
    /**
     * Changed only through clearCache, which ignores negative values.
     */
    private int mProtocolPosition = DEFAULT_PROTOCOL_POSITION;
    private final PictureCacheStore mPictureCacheStore = new PictureCacheStore();
    /**
     * Copy-on-write, so iterators work on a snapshot and removeIds can remove entries while it
     * loops over the list.
     */
    private final List<BigPictureInfo> mPictureList = new CopyOnWriteArrayList<>();
    /**
     * Runs the cache reloads, deletions, the cache check and the data job of fetchCards.
     */
    private final TaskExecutor mTaskExecutor = TaskExecutor.DEFAULT_EXECUTOR;
    private final TaskExecutor mMainPageJob = new TaskExecutor("pageDataJob");
    // keys of the provided pictures
    private final List<Object> mProvidedList = new CopyOnWriteArrayList<>();
    // last provided data's index
    private int mNextProvideIndex = -1;
    private volatile boolean mNotify = true;
    /**
     * True once the protocol card has been placed. fetchCards clears it, and provideNextPage
     * offers the protocol only while it is false.
     */
    private volatile boolean mProtocolOffer = false;
    /**
     * Incremented for every card converted by toJsonObject and for every protocol card placed by
     * either slide-page builder.
     */
    private int mGroupId = DEFAULT_GROUP_ID;
    /**
     * Set true by initData and reported by isAvailable.
     */
    private boolean mEnabled = false;
    /**
     * Page template loaded by init. The page builders write into its pages[0].data.pListCardScope,
     * and getData returns it; it is null before init.
     */
    private JSONObject mDataShell = null;
    /**
     * Set as soon as the cache-check job is queued and never cleared. After that, addCheckCacheJob
     * and close both return early, so the check is queued at most once per instance.
     */
    private volatile boolean mCheckCached = false;

    /**
     * Set when the next page selection of a looping pager is a programmatic jump that must not be
     * handled as a slide; the pager clears it when it consumes it.
     */
    private volatile boolean mSkipPageSelected = false;

    public boolean isSkipPageSelected() {
        return mSkipPageSelected;
    }

    public void setSkipPageSelected(boolean skip) {
        mSkipPageSelected = skip;
    }

    /**
     * Main Page Data manager
     */
    private MainPageDataManager() {
        // start the handler thread
        sHandlerThread.start();
        // getLooper returns a looper only once the thread is alive, so start must come first.
        sHandler = new Handler(sHandlerThread.getLooper());
    }

    private void addCheckCacheJob() {
        if (mCheckCached) {
            return;
        }
        Logger.info(TAG, "addCheckCacheJob");
        // The job's result list comes either from the DAO check or is empty; nothing in this class
        // reads it.
        mTaskExecutor.execute(new AsyncTaskJob<List<BigPictureInfo>>("checkCacheJob", false) {
            @Override
            protected Task<List<BigPictureInfo>> run() {
                // A restarted application or a running page update skips the check. mCheckCached
                // is still set below, so a skipped check is not retried.
                if (ActivityTracker.getInstance().isRestarted()) {
                    Logger.info(TAG, "checkCacheJob , Application has restart");
                    return TaskUtils.fromResult(new ArrayList<>());
                }
                if (UpdateEntrance.isUpdating()) {
                    Logger.info(TAG, "checkCacheJob, updateTask is running");
                    return TaskUtils.fromResult(new ArrayList<>());
                }
                Logger.info(TAG, "checkCacheJob , data size:" + mPictureList.size());
                return PictureDao.getDao(BigPictureInfo.class).checkCache(mPictureList);
            }
        });
        // Set right after queuing rather than when the job ends, so calls made while the job is
        // still pending also return early.
        mCheckCached = true;
    }

    /**
     * build JsonArray for main page display
     *
     * @param pictureInfoList picture list
     * @param position center item position
     * @param direction direction
     * @return JsonArray which can displayed in main page
     */
    @NonNull
    private JSONArray buildSlidePageArray(ArrayList<BigPictureInfo> pictureInfoList, int position, DragDirection direction) {
        // A null protocol leaves jsonArray null and falls through to the plain conversion at the
        // end.
        JSONObject protocolJsonObject = ProtocolManager.getInstance().getProtocolInfo();
        JSONArray jsonArray = null;

        if (protocolJsonObject != null) {
            int index;
            // A right drag puts the protocol mProtocolPosition cards before the reference
            // position; any other direction puts it after.
            if (direction == DragDirection.RIGHT) {
                index = position - mProtocolPosition;
            } else {
                index = position + mProtocolPosition;
            }

            // The protocol is used only if its slot lies inside the list. Example: 7 pictures,
            // position 3, offset 3 gives slot 6 for a left drag and slot 0 for a right drag.
            if (index >= 0 && index < pictureInfoList.size()) {
                // One picture makes room so the array keeps its length: the last one when the
                // protocol lies after the position, otherwise the first. Its key leaves
                // mProvidedList, so next() can offer it later.
                BigPictureInfo bigPictureInfo = pictureInfoList.get(index > position ? pictureInfoList.size() - 1 : 0);
                pictureInfoList.remove(bigPictureInfo);
                String infoKey = getInfoKey(bigPictureInfo);
                mProvidedList.remove(infoKey);
                jsonArray = new JSONArray();

                // Loops one slot past the shortened list. Slots before index copy pictures
                // directly, the index slot holds the protocol, and later slots shift back by one.
                for (int i = 0; i < pictureInfoList.size() + 1; i++) {
                    if (i < index) {
                        jsonArray.put(toJsonObject(pictureInfoList.get(i)));
                    } else if (i == index) {
                        jsonArray.put(protocolJsonObject);
                        // The protocol's key id joins the pending key ids at the point its slot is
                        // reached.
                        int keyIndexId = getProtocolKeyIndexId(protocolJsonObject);
                        MagazinePageManager.getInstance().getPendingKeyIds().add(Integer.valueOf(keyIndexId));
                    } else {
                        JSONObject object = toJsonObject(pictureInfoList.get(i - 1));
                        jsonArray.put(object);
                    }
                }
                mProtocolOffer = true;
                try {
                    // The group id is added after the array is filled, so the protocol's id
                    // follows all picture ids. JSONArray keeps the object reference, so the new
                    // field shows in the array.
                    protocolJsonObject.put("groupId", mGroupId++);
                } catch (JSONException e) {
                    Logger.warn(TAG, "unReach: protocolInfo is always json");
                }
            }
        }

        if (jsonArray == null) {
            // With no protocol, or a slot outside the list, every picture is converted and null
            // conversions are dropped.
            jsonArray = toJsonArray(pictureInfoList);
        }
        Logger.info(TAG, "main page json size:" + (jsonArray != null ? jsonArray.length() : 0));
        return jsonArray;
    }

    /**
     * build main page json with the protocol card inserted
     * and record the key ids of the page in the pending list.
     */
    private JSONArray buildSlidePageArrayAndRecord(ArrayList<BigPictureInfo> pictureInfoList, int position, DragDirection direction) {
        // Unlike buildSlidePageArray, no picture is removed. With a protocol the result has one
        // more element than the list, and the key ids are collected here instead of inside
        // toJsonObject.
        JSONObject protocolJsonObject = ProtocolManager.getInstance().getProtocolInfo();
        JSONArray jsonArray = null;
        List<Integer> keyIds = new ArrayList<>();

        if (protocolJsonObject != null) {
            int index;
            if (direction == DragDirection.RIGHT) {
                index = position - mProtocolPosition;
            } else {
                index = position + mProtocolPosition;
            }

            if (index >= 0 && index < pictureInfoList.size()) {
                jsonArray = new JSONArray();

                for (int i = 0; i < pictureInfoList.size() + 1; i++) {
                    if (i < index) {
                        JSONObject object = toJsonObject(pictureInfoList.get(i));
                        // A card without keyIndexId gives -1 and is not recorded.
                        int keyIndex = getKeyIndexId(object);
                        jsonArray.put(object);
                        if (keyIndex != -1) {
                            keyIds.add(keyIndex);
                        }
                    } else if (i == index) {
                        try {
                            // The group id is taken in slot order here, so it falls between the
                            // ids of the neighbouring pictures.
                            protocolJsonObject.put("groupId", mGroupId++);
                        } catch (JSONException e) {
                            Logger.warn(TAG, "unReach: protocolInfo is always json");
                        }
                        jsonArray.put(protocolJsonObject);
                        // A protocol before the default item pushes that item one slot right, so
                        // defaultItem is bumped to keep pointing at the same picture. Example:
                        // position 5, right drag, offset 3 gives slot 2, and defaultItem goes from
                        // 5 to 6.
                        if (index < position) {
                            defaultItem++;
                        }
                        int keyIndex = getProtocolKeyIndexId(protocolJsonObject);
                        if (keyIndex != -1) {
                            keyIds.add(keyIndex);
                        }
                    } else {
                        JSONObject object = toJsonObject(pictureInfoList.get(i - 1));
                        jsonArray.put(object);
                        int keyIndex = getKeyIndexId(object);
                        if (keyIndex != -1) {
                            keyIds.add(keyIndex);
                        }
                    }
                }
                mProtocolOffer = true;
            }
        }

        if (jsonArray == null) {
            jsonArray = toJsonArray(pictureInfoList);
            // Without a protocol, the ids are read back from the converted array by
            // MagazinePagerManager.
            keyIds = com.huawei.keyguard.magazine.mainpage.MagazinePagerManager.getInstance().getKeyIndexIds(jsonArray);
        }
        // A right drag prepends the ids. Walking them backwards with addFirst keeps their page
        // order at the head of the deque; other directions append in order.
        if (direction == DragDirection.RIGHT) {
            for (int i = keyIds.size() - 1; i >= 0; i--) {
                MagazinePageManager.getInstance().getPendingKeyIds().addFirst(keyIds.get(i));
            }
        } else {
            keyIds.forEach(MainPageDataManager::addKeyIndexId);
        }

        Logger.info(TAG, "main page json size:" + (jsonArray != null ? jsonArray.length() : 0));
        return jsonArray;
    }

    /**
     * record info has offerred
     */
    private void recordProvided(BigPictureInfo info) {
        // Keys are appended even if already present, so the size of mProvidedList counts
        // provisions, which provideNextPage compares against the protocol threshold.
        if (info == null) {
            return;
        }
        String key = getInfoKey(info);
        mProvidedList.add(key);
    }

    private void buildRealtimePageJson(int size, int keyIndexId, int direction) {
        Logger.info(TAG, "buildRealtimePageJson:size=" + size + ",KeyIndexId=" + keyIndexId);
        try {
            // Expects pages[0].data.pListCardScope in the shell, so init must have loaded
            // mDataShell. A missing step throws JSONException, which is only logged.
            JSONArray pages = mDataShell.getJSONArray("pages");
            JSONObject page = pages.getJSONObject(0);
            JSONObject data = page.getJSONObject("data");
            Object value = data.get("pListCardScope");
            // Reset before building, so this page's group ids start again from DEFAULT_GROUP_ID.
            mGroupId = DEFAULT_GROUP_ID;
            // The scope can be a JSONObject or a JsonMap, and both get the same three keys; any
            // other type is only logged.
            if (value instanceof JSONObject) {
                JSONObject pListCardScope = (JSONObject) value;
                // layoutData is computed first because getJsonArrayFromKey sets defaultItem, which
                // the next put reads.
                pListCardScope.put("layoutData", getJsonArrayFromKey(size, keyIndexId, direction));
                pListCardScope.put("defaultItem", defaultItem);
                // Looping is enabled only when the custom-picture-only switch is open.
                pListCardScope.put("supportLoop", MagazineUtils.isCustomPicShowOnlySwitchOpen());
            } else if (value instanceof JsonMap) {
                JsonMap pListCardScope = (JsonMap) value;
                pListCardScope.put("layoutData", getJsonArrayFromKey(size, keyIndexId, direction));
                pListCardScope.put("defaultItem", defaultItem);
                pListCardScope.put("supportLoop", MagazineUtils.isCustomPicShowOnlySwitchOpen());
            } else {
                Logger.info(TAG, "unknown json type");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "add json shell failed:", e);
        }
    }

    private String buildTopicStyleJson(String id, String topicColorHex, String topicColorAlphaHex) {
        try {
            JSONObject topicTopTextStyle = new JSONObject();
            String alignment = "center";
            // new-info1 and new-info3 get left-aligned text; every other id is centered.
            if (TextUtils.equals("new-info1", id) || TextUtils.equals("new-info3", id)) {
                alignment = "left";
            }
            topicTopTextStyle.put("font-family", "sans");
            topicTopTextStyle.put("color", topicColorHex);
            topicTopTextStyle.put("width", "auto");
            topicTopTextStyle.put("font-size", "10");
            topicTopTextStyle.put("line-height", "1.0");
            topicTopTextStyle.put("padding-top", "2");
            topicTopTextStyle.put("padding-bottom", "2");
            topicTopTextStyle.put("padding-left", "12");
            topicTopTextStyle.put("padding-right", "12");
            topicTopTextStyle.put("horizontal-align", alignment);
            topicTopTextStyle.put("background-image", "res://drawable/topic_image");

            JSONObject titleTextStyle = new JSONObject();
            titleTextStyle.put("font-family", "source_han_serif_cn_bold");
            titleTextStyle.put("color", topicColorHex);
            titleTextStyle.put("font-size", "28");
            titleTextStyle.put("line-height", "1.0");
            titleTextStyle.put("text-align", alignment);
            titleTextStyle.put("padding-top", "6");
            titleTextStyle.put("padding-bottom", "6");

            JSONObject contentTextStyle = new JSONObject();
            contentTextStyle.put("font-family", "sans");
            // The body text uses the translucent color variant, while the top label and title use
            // the opaque one.
            contentTextStyle.put("color", topicColorAlphaHex);
            contentTextStyle.put("font-size", "14");
            contentTextStyle.put("line-height", "1.5");
            contentTextStyle.put("text-align", alignment);
            contentTextStyle.put("padding-top", "2");
            contentTextStyle.put("padding-bottom", "2");

            JSONObject styleJsonObject = new JSONObject();
            styleJsonObject.put("id", id);
            styleJsonObject.put("topTextStyle", topicTopTextStyle);
            styleJsonObject.put("titleTextStyle", titleTextStyle);
            styleJsonObject.put("contentTextStyle", contentTextStyle);
            return styleJsonObject.toString();
        } catch (Exception exception) {
            // Any failure yields an empty string, which toJsonObject still writes as the
            // extension.
            Logger.error(TAG, "convert json style error " + Logger.toStackString(exception));
        }
        return "";
    }

    /**
     * get main page data manager object
     *
     * @return main page data manager object
     */
    public static MainPageDataManager getInstance3() {
        // Eagerly created instance shared by all callers.
        return INSTANCE;
    }

    /**
     * Only the first picture with this key index counts as the center.
     */
    private JSONArray getFromCenter(int size, int keyIndexId) {
        // find
        int findIndex = -1;
        for (int i = 0; i < mPictureList.size(); i++) {
            if (mPictureList.get(i).getKeyIndex() == keyIndexId) {
                findIndex = i;
                break;
            }
        }

        if (size > 0 && findIndex >= 0) {
            Logger.info(TAG, "getFromCenter:" + size + ", keyIndexId :" + findIndex);
            // The window never exceeds the list. An odd count splits evenly around the center: 5
            // gives prev 2 and after 2. An even count leans back: 6 gives prev 3 and after 2.
            int actualSize = Math.min(size, mPictureList.size());
            Set<BigPictureInfo> setDatas = new LinkedHashSet<>();

            int prev;
            int after;
            if (actualSize % 2 == 1) {
                prev = actualSize - 1;
            } else {
                prev = actualSize;
            }
            prev = prev / 2;
            if (actualSize % 2 != 1) {
                after = prev - 1;
            } else {
                after = prev;
            }
            int last = findIndex + after;
            int size2 = mPictureList.size();
            // Indices before the center wrap to the end of the list and indices past it wrap to
            // the start, so the window loops. Example: 10 pictures, center 1, 5 cards gives
            // indices 9, 0, 1, 2, 3 and sets mNextProvideIndex to 3.
            for (int i = findIndex - prev; i < findIndex; i++) {
                int index = i >= 0 ? i : i + size2;
                recordProvided(mPictureList.get(index));
                setDatas.add(mPictureList.get(index));
            }
            // The center's slot is the number of pictures placed before it, which is prev unless
            // the set dropped a repeat.
            defaultItem = setDatas.size();
            recordProvided(mPictureList.get(findIndex));
            setDatas.add(mPictureList.get(findIndex));
            for (int i = findIndex + 1; i <= last; i++) {
                int index = i < size2 ? i : i - size2;
                recordProvided(mPictureList.get(index));
                setDatas.add(mPictureList.get(index));
            }

            // save last index
            mNextProvideIndex = last >= size2 ? last - size2 : last;

            ArrayList<BigPictureInfo> pictureInfoList = new ArrayList<>(setDatas);
            Logger.debug(TAG, "getJsonArray data size:" + mPictureList.size());
            // The protocol slot is prev + mProtocolPosition. With the default offset of 3, it
            // appears only when the window holds at least 7 cards: 7 gives prev 3 and slot 6,
            // while 6 also gives slot 6, which is outside the window.
            return buildSlidePageArray(pictureInfoList, prev, DragDirection.LEFT);
        }
        Logger.error(TAG, "getFromCenter,size or index invalid, size:" + size + ",keyIndexId:" + findIndex);
        Logger.debug(TAG, "getJsonArray data size:" + mPictureList.size());
        // A non-positive size or an unknown key gives an empty layout and leaves defaultItem
        // unchanged.
        return new JSONArray();
    }

    private JSONArray getJsonArrayFromKey(int size, int keyIndexId, int direction) {
        int centerIndex = -1;
        for (int i = 0; i < mPictureList.size(); i++) {
            BigPictureInfo pictureInfo = mPictureList.get(i);
            if (pictureInfo.getKeyIndex() == keyIndexId) {
                centerIndex = i;
                break;
            }
        }
        Logger.debug(TAG, "getJsonArray index:" + centerIndex);
        if (size > 0 && centerIndex >= 0) {
            // With fixed key positions, the default item is the center picture's own list index.
            if (MagazinePageManager.getInstance().isKeyPositionFixed()) {
                defaultItem = centerIndex;
            } else {
                int topIndex;
                // Otherwise the last-read picture wins. Without one, direction -1 starts at slot
                // size - 1 and any other direction at slot 0, using the requested size rather than
                // the list length.
                if (direction == -1) {
                    topIndex = size - 1;
                } else {
                    topIndex = 0;
                }
                int index = MagazinePageManager.getInstance().findLastReadIndex(mPictureList);
                if (index != -1) {
                    defaultItem = index;
                } else {
                    defaultItem = topIndex;
                }
            }
            Logger.info(TAG, "getJsonArray defaultItem:" + defaultItem);
            // -1 maps to a right drag; any other value maps to a left drag.
            DragDirection dragDirection = direction == -1 ? DragDirection.RIGHT : DragDirection.LEFT;
            // The whole list is passed, not a window, with defaultItem as the reference position
            // for the protocol.
            ArrayList<BigPictureInfo> pictureInfoList = new ArrayList<>(mPictureList);
            return buildSlidePageArrayAndRecord(pictureInfoList, defaultItem, dragDirection);
        }
        Logger.error(TAG, "getFromCenter,size or index invalid, size:" + size + ",keyIndexId:" + centerIndex);
        Logger.debug(TAG, "getJsonArray data size:" + mPictureList.size());
        return new JSONArray();
    }

    private int getKeyIndexId(JSONObject jsonObject) {
        if (jsonObject == null) {
            return -1;
        }
        // Returns -1 when the field is missing.
        return jsonObject.optInt("keyIndexId", -1);
    }

    /**
     * provide next page
     */
    @Nullable
    private JSONObject provideNextPage() {
        JSONObject result;
        // The protocol is offered when exactly 2 * mProtocolPosition - 1 keys are recorded (5 with
        // the default 3) and it has not been placed yet. An empty protocol object falls through to
        // a picture.
        if (mProvidedList.size() == mProtocolPosition * 2 - 1 && !mProtocolOffer) {
            JSONObject protocolInfo = ProtocolManager.getInstance().getProtocolInfo();
            if (protocolInfo != null && protocolInfo.length() > 0) {
                Logger.info(TAG, "next: return protocol");
                mProtocolOffer = true; // has offer
                return protocolInfo;
            }

        }
        // Checked before findNextProvideIndex, which takes remainders by the list size.
        if (mPictureList.isEmpty()) {
            Logger.info(TAG, "picture list empty, next null");
            return null;
        }
        int index = findNextProvideIndex();
        Logger.info(TAG, "lastProvideIndex=" + mNextProvideIndex + ",nextProvideIndex=" + index);
        BigPictureInfo info = mPictureList.get(index);
        // An already provided result comes only from the wrap-around fallback of the walk, so null
        // here ends provision.
        if (isProvided(info)) {
            Logger.info(TAG, "has provided, next null");
            return null;
        }
        // Remembered so the next call continues after this picture.
        mNextProvideIndex = index;
        recordProvided(info);
        if (info != null) {
            Logger.info(TAG, "next, return:" + info.getTypeKey() + ":" + info.getTitle());
        }
        // A failed conversion also returns null, which ends the loop in getCardsJson.
        result = toJsonObject(info);
        return result;
    }

    private int findNextProvideIndex() {
        // With no remembered position, the walk is seeded from the first picture in list order
        // whose key is already recorded. If there is none, it stays -1 and the walk starts at
        // index 0.
        if (mNextProvideIndex < 0) {
            // find last offer
            Object lastOfferKey = mProvidedList.size() > 0 ? mProvidedList.get(mProvidedList.size() - 1) : null;
            for (int i = 0; i < mPictureList.size(); i++) {
                BigPictureInfo info = mPictureList.get(i);
                if (lastOfferKey != null && isProvided(info)) {
                    mNextProvideIndex = i;
                    break;
                }
            }
        }
        int newNext;
        int index = mNextProvideIndex;
        // Steps forward circularly from the remembered index and stops at the first non-null
        // unprovided picture. Example: 4 pictures, index 1, provided {0, 1, 2}: it tries 2, then
        // returns 3.
        while (true) {
            index++;
            // an empty list goes straight to the fallback below
            newNext = mPictureList.size() > 0 ? index % mPictureList.size() : mNextProvideIndex;
            // A full loop back to the start returns the slot after it, which provideNextPage then
            // sees as provided. Example: all 4 provided from index 1: it tries 2, 3 and 0, reaches
            // 1 and returns 2.
            if (newNext == mNextProvideIndex) {
                newNext = (mNextProvideIndex + 1) % mPictureList.size();
                break;
            }
            BigPictureInfo info = mPictureList.get(newNext);
            if (info != null && !isProvided(info)) {
                break;
            }
        }
        return newNext;
    }

    /**
     * Unlike getKeyIndexId, defaults to 1 for a null object or a missing field.
     */
    private int getProtocolKeyIndexId(JSONObject json) {
        if (json == null) {
            Logger.error(TAG, "slidePage", "getProtocolKeyIndexId error,jsonObject is null.");
            return 1;
        }
        return json.optInt("keyIndexId", 1);
    }

    /**
     * get info key
     */
    private String getInfoKey(@NonNull BigPictureInfo info) {
        // An empty key falls back to the type key, a '|' and the key index, so pictures without a
        // key are still told apart by index.
        String key = info.getKey();
        if (TextUtils.isEmpty(key)) {
            key = info.getTypeKey() + '|' + info.getKeyIndex();
        }
        return key;
    }

    /**
     * Replaces the whole list, and null input just empties it. The source is marked available even
     * when nothing was loaded.
     */
    private void initData(List<BigPictureInfo> pictureList) {
        setEnabled(true);
        Logger.info(TAG, "initData");
        mPictureList.clear();
        if (pictureList != null) {
            Logger.info(TAG, "initData size:" + pictureList.size());
            mPictureList.addAll(pictureList);
            // Null entries and disliked pictures are dropped here, before any other method reads
            // the list.
            mPictureList.removeIf(Objects::isNull);
        }
        mPictureList.removeIf(BigPictureInfo::isDislike);
        Logger.debug(TAG, "initData data size:" + mPictureList.size());
    }

    /**
     * check info has provided.
     * @param info picture info
     * @return true: has provided, false: not provided
     */
    private boolean isProvided(BigPictureInfo info) {
        if (info == null) {
            return false;
        }
        // The interactive wallpaper's entry always counts as provided, so next() never offers it.
        if (info.isSupper()) {
            return true;
        }
        // A width-flag picture also counts as provided when its type key itself is among the
        // recorded keys.
        if (info.isWidthFlag() && mProvidedList.contains(info.getTypeKey())) {
            return true;
        }
        String key = getInfoKey(info);
        return !TextUtils.isEmpty(key) && mProvidedList.contains(key);
    }

    private static void addKeyIndexId(Integer keyIndex) {
        MagazinePageManager.getInstance().getPendingKeyIds().add(keyIndex);
    }

    private static void removeFromStore(BigPictureInfo info) {
        // Removes the entry's type key from the pending info keys.
        MagazinePageManager.getInstance().getPendingInfoKeys().remove(info.getTypeKey());
    }

    private void deletePictures(List<BigPictureInfo> deleteList) {
        // Removes every list entry equal to one in deleteList.
        mPictureList.removeAll(deleteList);
        if (MagazinePageManager.getInstance().getPendingInfoKeys() != null) {
            for (BigPictureInfo info : deleteList) {
                if (info != null) {
                    // Each deleted picture's pending entry is looked up by key index, and that
                    // entry's type key is removed.
                    MagazinePageManager.getInstance().findInfoKeyEntry(info.getKeyIndex()).ifPresent(keyInfo -> removeFromStore(keyInfo));
                }
            }
        }
    }

    private static boolean matchesKeyIndex(int keyIndex, BigPictureInfo info) {
        return info != null && keyIndex == info.getKeyIndex();
    }

    private Boolean markFavoriteSync(int keyIndex, boolean marked) throws Exception {
        // Three results: null for a negative key index, false when no picture has it, and true
        // after the first match is updated.
        if (keyIndex < 0) {
            return null;
        }
        BigPictureInfo pictureInfo = mPictureList.stream()
                .filter(info -> matchesKeyIndex(keyIndex, info))
                .findFirst()
                .orElse(null);
        if (pictureInfo != null) {
            // Only the in-memory list entry is changed here.
            pictureInfo.setFavorite(marked);
            Logger.info(TAG, "markFavorite , title:" + pictureInfo.getTitle());
            return true;
        } else {
            Logger.info(TAG, "markFavorite , error");
            return false;
        }
    }

    private static boolean matchesKeyIndexForRead(int keyIndex, BigPictureInfo info) {
        return info != null && keyIndex == info.getKeyIndex();
    }

    private Boolean markReadSync(int keyIndex) throws Exception {
        if (keyIndex < 0) {
            return null;
        }
        BigPictureInfo pictureInfo = mPictureList.stream()
                .filter(info -> matchesKeyIndexForRead(keyIndex, info))
                .findFirst()
                .orElse(null);
        if (pictureInfo != null) {
            // Sets the flag on the list entry, then hands the picture to MagazineReadDataManager.
            pictureInfo.setReadFlag(true);
            MagazineReadDataManager.getInstance().markRead(pictureInfo);
            return true;
        } else {
            Logger.info(TAG, "markRead , can't find pictureInfo");
            return false;
        }
    }

    private void loadCacheData() {
        Logger.info(TAG, "loadCacheData");
        // MagazinePageManager state is reset before the list is replaced.
        MagazinePageManager.getInstance().resetState();
        initData(mPictureCacheStore.loadAll());
        // The cache check is queued only when the business type switch is off.
        if (!BusinessTypeSwitch.isEnabled()) {
            addCheckCacheJob();
        }
    }

    private void applyDefaultStyle(BigPictureInfo bigPictureInfo, JSONObject jsonObject) throws JSONException {
        // Only media type 0 gets the new-info6 id. A stored info6 style, when present, is written
        // to both extension and textStyle; other media types are left as they are.
        if (bigPictureInfo.getMediaType() == 0) {
            jsonObject.put("id", "new-info6");
            String result = MagazinePreferences.getInfo6Style();
            if (!TextUtils.isEmpty(result)) {
                jsonObject.put("extension", result);
                jsonObject.put("textStyle", result);
            }
        }
    }

    private JSONObject toJsonObject(BigPictureInfo bigPictureInfo) {
        if (bigPictureInfo == null) {
            Logger.info(TAG, "toJsonObject return null, cause by bigPictureInfo == null");
            return null;
        }
        // Uses the picture's own card metadata when present, otherwise default combo metadata.
        CardGroupMetaDataBean cardGroupMetaDataBean = bigPictureInfo.getCardInfo()
                .flatMap(BigPictureInfo.CardInfo::getCardMetadata)
                .orElse(new DefaultPicComboCardMetaData());
        // Each conversion takes a fresh group id, even when the method later returns null.
        cardGroupMetaDataBean.setGroupId(mGroupId++);
        cardGroupMetaDataBean.setUri(checkUriVersion(cardGroupMetaDataBean.getUri()));
        MainPagePicCardGroupBean cardGroup = new MainPagePicCardGroupBean(cardGroupMetaDataBean);
        List<ComboPictureInfoBean> dataList = new ArrayList<>();
        dataList.add(new ComboPictureInfoBean(bigPictureInfo));
        cardGroup.setData(dataList);
        try {
            JSONObject jsonObject = new JSONObject(cardGroup.toJson());
            jsonObject.put("keyIndexId", bigPictureInfo.getKeyIndex());
            if (!BusinessTypeSwitch.isEnabled()) {
                // With the business type switch on, key ids are recorded by
                // buildSlidePageArrayAndRecord instead.
                MagazinePageManager.getInstance().getPendingKeyIds().add(Integer.valueOf(bigPictureInfo.getKeyIndex()));
            }
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            String id;
            String extension;
            String textColor = "";
            String textColorAlpha = "";
            if (jsonArray == null || jsonArray.length() < 1) {
                Logger.info(TAG, "toJsonObject data jsonArray is empty");
                return jsonObject;
            }
            JSONObject data = jsonArray.optJSONObject(0);
            if (data == null) {
                Logger.info(TAG, "toJsonObject data jsonArray first element is empty");
                return jsonObject;
            }
            JSONObject existingExt;
            // Styling goes on the first data element. With no extension there, the default style
            // by media type applies.
            if (TextUtils.isEmpty(extension = data.optString("extension"))) {
                applyDefaultStyle(bigPictureInfo, data);
                return jsonObject;
            } else {
                id = (existingExt = new JSONObject(extension)).optString("id");
                // A reserved id keeps its extension untouched; only the id is copied to the data
                // element.
                if (ExtensionUtils.RESERVED_IDS.contains(id)) {
                    data.put("id", id);
                    return jsonObject;
                } else {
                    // Fold devices always get new-info3 and keep their extension.
                    if (!DeviceUtils.isFoldDevice()) {
                        int green;
                        int blue;
                        JSONArray textColors;
                        // Colors come only from a 3-element text_color array, read as Integers.
                        if (!TextUtils.isEmpty(id) && (textColors = existingExt.optJSONArray("text_color")) != null && textColors.length() == 3) {
                            int red = (Integer) textColors.get(0);
                            green = (Integer) textColors.get(1);
                            blue = (Integer) textColors.get(2);
                            // Opaque and 80% alpha (204 of 255) ARGB values printed as 8 hex
                            // digits. For example, [255, 0, 0] gives #FFFF0000 and #CCFF0000.
                            textColor = String.format("#%08X", Color.argb(255, red, green, blue));
                            textColorAlpha = String.format("#%08X", Color.argb(204, red, green, blue));
                        }
                        // Without usable colors, the extension stays as it was and only the id is
                        // resolved.
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(textColor)) {
                            String topicStyle = buildTopicStyleJson(ExtensionUtils.resolveId(id), textColor, textColorAlpha);
                            data.put("extension", topicStyle);
                        }
                        data.put("id", ExtensionUtils.resolveId(id));
                    } else {
                        data.put("id", "new-info3");
                    }
                }
            }
            return jsonObject;
        } catch (JSONException e) {
            // A malformed extension string throws here, so the card comes back null and
            // toJsonArray drops it.
            Logger.error(TAG, "bigPictureInfo to json error", e);
        }
        Logger.info(TAG, "toJsonObject return null, title:" + bigPictureInfo.getTitle());

        return null;
    }

    private String checkUriVersion(String uri) {
        // Any URI without a parsable ver of at least 8 is replaced by this default. For example,
        // "?ver=12" is kept, while "?ver=5" and "?ver=x" become the default.
        final String DEFAULT_URI_VERSION = "flayout://com.huawei.magazine.pager.combo?ver=12&minSdkVer=1";
        if (TextUtils.isEmpty(uri)) {
            return DEFAULT_URI_VERSION;
        }
        Matcher matcher = KEY_PATTERN.matcher(uri);
        int groupCount = matcher.groupCount(); // group index = 1
        if (matcher.find()) { // if there is ver= in uri
            String key = matcher.group(groupCount); // find ver number
            if (!TextUtils.isEmpty(key)) {
                // a version lower than 8 is replaced by the default uri, otherwise nothing to change.
                int version = 0;
                // An unparsable value leaves version at 0, which is below 8 and selects the
                // default.
                try {
                    version = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    Logger.warn(TAG, "updateUri NumberFormatException", e);
                }
                if (version < 8) {
                    return DEFAULT_URI_VERSION;
                }
                return uri;
            } else {
                return DEFAULT_URI_VERSION;
            }
        }
        return DEFAULT_URI_VERSION;
    }

    /**
     * get picture list
     */
    public List<BigPictureInfo> getPictureList() {
        // Returns the live list itself, so callers see later changes and their own changes reach
        // this manager.
        return mPictureList;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * is main page data manager available
     */
    @Override
    public boolean isAvailable() {
        return mEnabled;
    }

    @Override
    public JSONArray toJsonArray(List<BigPictureInfo> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (BigPictureInfo bigPictureInfo : list) {
                JSONObject jsonObject = toJsonObject(bigPictureInfo);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        } else {
            Logger.warn(TAG, "toJsonArray pictureInfoList is null");
        }
        return jsonArray;
    }

    @Override
    public void removeIds(List<String> ids) {
        // remove matching pictures from memory and from the cache
        for (BigPictureInfo info : mPictureList) {
            // The copy-on-write iterator walks a snapshot, so removing inside the loop is allowed.
            // The DAO delete, keyed by file path, runs only if the removal succeeded and the image
            // id is non-empty; ids must not be null.
            if (ids.contains(info.getImageId()) && mPictureList.remove(info) && !TextUtils.isEmpty(info.getImageId())) {
                Logger.info(TAG, "expirationPic deleteExpirationPic:" + info);
                PictureDao.getDao(BigPictureInfo.class).deleteByKey(info.getFilePath());
            }
        }
    }

    @Override
    public Task<Boolean> onCardShown(int keyIndex) {
        Logger.info(TAG, "markRead");
        // Runs markReadSync in the background, so the task result is null, false or true as that
        // method decides.
        return TaskUtils.callInBackground(() -> markReadSync(keyIndex));
    }

    @Override
    public Task<Boolean> updateFavorite(int keyIndex, boolean marked) {
        Logger.info(TAG, "markFavorite");
        return TaskUtils.callInBackground(() -> markFavoriteSync(keyIndex, marked));
    }

    @Override
    public void clearCache(int protocolPosition) {
        // Only sets the protocol offset; a negative value is ignored and nothing is cleared.
        Logger.info(TAG, "setProtocolPosition position:" + protocolPosition);
        if (protocolPosition >= 0) {
            mProtocolPosition = protocolPosition;
        }
    }

    @Override
    public JSONObject getData() {
        // Null until init has run.
        return mDataShell;
    }

    @Override
    public Task<JSONArray> fetchCards(int size, int keyIndexId, DragDirection direction) {
        Logger.info(TAG, "get size: " + size + ", keyIndexId: " + keyIndexId);

        // Starts a new batch: no keys are recorded and the protocol is not yet placed.
        mProvidedList.clear();
        mNotify = true;
        mProtocolOffer = false;
        TaskCompletionSource<JSONArray> tcs = new TaskCompletionSource<>();

        // The cache reload is queued before the data job on the same executor.
        mTaskExecutor.submit("get#loadCacheData", this::loadCacheData);

        // Get page data
        AsyncTaskJob<JSONArray> getDataJob = new AsyncTaskJob<JSONArray>("getData", false) {
            @Override
            protected Task<JSONArray> run() {
                // find
                int findIndex = -1;
                for (int i = 0; i < mPictureList.size(); i++) {
                    if (mPictureList.get(i).getKeyIndex() == keyIndexId) {
                        findIndex = i;
                        break;
                    }
                }

                if (size > 0 && findIndex >= 0) {
                    // Same window arithmetic as getFromCenter, except that defaultItem is left
                    // untouched and the caller's direction decides the protocol slot.
                    Logger.info(TAG, "getFromCenter:" + size + ", centerIndex :" + findIndex);
                    int actualSize = Math.min(size, mPictureList.size());
                    Set<BigPictureInfo> setDatas = new LinkedHashSet<>();

                    int prev;
                    int after;
                    if (actualSize % 2 == 1) {
                        prev = actualSize - 1;
                    } else {
                        prev = actualSize;
                    }
                    prev = prev / 2;
                    if (actualSize % 2 != 1) {
                        after = prev - 1;
                    } else {
                        after = prev;
                    }
                    int last = findIndex + after;
                    int size2 = mPictureList.size();
                    for (int i = findIndex - prev; i < findIndex; i++) {
                        int index = i >= 0 ? i : i + size2;
                        recordProvided(mPictureList.get(index));
                        setDatas.add(mPictureList.get(index));
                    }
                    recordProvided(mPictureList.get(findIndex));
                    setDatas.add(mPictureList.get(findIndex));
                    for (int i = findIndex + 1; i <= last; i++) {
                        int index = i < size2 ? i : i - size2;
                        recordProvided(mPictureList.get(index));
                        setDatas.add(mPictureList.get(index));
                    }

                    // save last index
                    mNextProvideIndex = last >= size2 ? last - size2 : last;

                    ArrayList<BigPictureInfo> pictureInfoList = new ArrayList<>(setDatas);
                    Logger.debug(TAG, "get onCreateTask data size:" + mPictureList.size());
                    JSONArray jsonArray = buildSlidePageArray(pictureInfoList, prev, direction);
                    // The caller's task completes through tcs, here with the built array.
                    tcs.setResult(jsonArray);
                    return tcs.getTask();
                }
                Logger.error(TAG, "getFromCenter,size or index invalid, size:" + size + ",centerIndex:" + findIndex);
                Logger.debug(TAG, "get onCreateTask data size:" + mPictureList.size());
                // On a bad size or key, the caller's task fails with this exception; the job's own
                // empty result is not what the caller receives.
                tcs.setException(new Exception("cannot get page data"));
                return TaskUtils.fromResult(new JSONArray());
            }
        };

        mTaskExecutor.execute(getDataJob);
        // Returns at once; the array arrives when the queued job runs.
        return tcs.getTask();
    }

    @Override
    public JSONArray getCardsJson(int size) {
        JSONArray pageArray = new JSONArray();
        // Stops at the first null, so the array may hold fewer than size cards; a size of 0 or
        // less gives an empty array.
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = provideNextPage();
            if (jsonObject == null) {
                break;
            }
            pageArray.put(jsonObject);
        }
        return pageArray;
    }

    @Override
    public void init() {
        Logger.info(TAG, "init");
        // Forgets the position, so findNextProvideIndex seeds it again.
        mNextProvideIndex = -1;
        Context context = AppContext.getContext();
        String dataShellStr = PageCacheStore.getInstance().loadDataShell(context);
        // A shell already in memory is kept. Otherwise the stored string is parsed, and a parse
        // failure or an empty string falls back to the bundled asset.
        if (mDataShell == null && !TextUtils.isEmpty(dataShellStr)) {
            try {
                mDataShell = new JSONObject(dataShellStr);
            } catch (JSONException e) {
                Logger.error(TAG, "parse dataShell from sp fail:", e);
            }
        }
        if (mDataShell == null) {
            mDataShell = AssetLoader.loadAsset(context, "flexibleLayout/preset_main_page_data_shell.json");
        }

    }

    @Override
    public void addCards(List<BigPictureInfo> list) {
        Logger.info(TAG, "delete:");
        // Queues deletePictures for the given list on the executor, so the pictures are removed,
        // not added.
        mTaskExecutor.submit("delete", () -> deletePictures(list));
    }

    @Override
    public void reset() {
        Logger.info(TAG, "notifyUpdate");
        // Queues a cache reload; the list is replaced when the job runs.
        mTaskExecutor.submit("notifyUpdate#loadCacheData", this::loadCacheData);
    }

    @Override
    public void recordScroll(int size, int centerKeyIndexId, int direction) {
        // Reloads the cache on the calling thread before building, unlike fetchCards and reset,
        // which queue the reload.
        loadCacheData();
        if (BusinessTypeSwitch.isEnabled()) {
            // With the business type switch on, the realtime builder handles the page instead.
            buildRealtimePageJson(size, centerKeyIndexId, direction);
            return;
        }
        Logger.info(TAG, "buildMainPageJson:size=" + size + ",KeyIndexId=" + centerKeyIndexId);
        try {
            JSONArray pages = mDataShell.getJSONArray("pages");
            JSONObject page = pages.getJSONObject(0);
            JSONObject data = page.getJSONObject("data");
            Object value = data.get("pListCardScope");
            // Group ids restart for this page. getFromCenter runs before defaultItem is written
            // because it sets defaultItem.
            mGroupId = DEFAULT_GROUP_ID;
            if (value instanceof JSONObject) {
                JSONObject pListCardScope = (JSONObject) value;
                pListCardScope.put("layoutData", getFromCenter(size, centerKeyIndexId));
                pListCardScope.put("defaultItem", defaultItem);
                // This path always enables looping.
                pListCardScope.put("supportLoop", true);
            } else if (value instanceof JsonMap) {
                JsonMap pListCardScope = (JsonMap) value;
                pListCardScope.put("layoutData", getFromCenter(size, centerKeyIndexId));
                pListCardScope.put("defaultItem", defaultItem);
                pListCardScope.put("supportLoop", true);
            } else {
                Logger.info(TAG, "unknown json type");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "add json shell failed:", e);
        }
    }

    @Override
    public void close() {
        // Once the cache check has been queued, nothing is reloaded here.
        if (mCheckCached) {
            return;
        }
        // Reloads the list and then queues the one-time cache check.
        initData(mPictureCacheStore.loadAll());
        addCheckCacheJob();
    }

    @Override
    public JSONObject next() {
        Logger.info(TAG, "next");
        // Hands out one card at a time, or null when no card is left.
        return provideNextPage();
    }
}
