/*
 * Reads and writes the lock-screen magazine's picture, channel, ad-slot and key/value tables. Most
 * access goes through a content provider reached by fixed URIs; some goes straight to a SQLite
 * database opened by MagazineDbOpenHelper. Picture rows are turned into BigPictureInfo objects by
 * getBigPictureInfo and its fill helpers, or into full ContentValues copies by toContentValues.
 * Writes first query by a key column, then insert when no row matches, update when exactly one
 * does, and leave duplicates alone. The shared instance from getInstance holds the marked-picture
 * ring position, the channel cache filled by queryAllChannels, and the checkPictures guard.
 * Clean-up methods trim old rows and then delete files on disk that no remaining row refers to.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.android.content.ContextEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.keyguard.database.LegacyDataTranslator;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.bean.DirectUrl;
import com.huawei.keyguard.magazine.mainpage.bean.EventTrack;
import com.huawei.keyguard.support.magazine.AdSlotInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only getInstance and checkPictures take a lock. Every other method reads and writes ringIndex,
 * channelList and the static fields without one, so callers on different threads share that state
 * as it stands.
 */
public class MagazineDbHelper {
    /**
     * Channel ids 04, 16 and 07 are never put into the list built by queryAllChannels;
     * addChannelIfNew returns early for them.
     */
    private static final String RESERVED_CHANNEL_16 = "16";
    /**
     * queryPicCursor queries this table through the provider when direct database access is off,
     * adding the isSystemUI flag to the URI's query string.
     */
    public static final String MIX_PICTURES_TABLE = "mixpictures";
    /** Preference that says a clearing of the keyguard queue is due; cleared when one was cut short. */
    public static final String CLEAR_FLAG_KEY = "clear_flag";
    /** The name the magazine registers its business under. */
    public static final String BUSINESS_NAME = "magazine";
    /**
     * Reserved id checked by addChannelIfNew together with 04 and 16.
     */
    private static final String RESERVED_CHANNEL_07 = "07";
    public static final String CHANNELS_TABLE = "channels";
    // 3天
    private static final long EXPIRE_DURATION_MS = 259200000L;
    /**
     * Picture column copied by getBigPictureInfo into the identity info and by toContentValues as
     * text.
     */
    public static final String LOCK_TEXT_COLUMN = "lockText";
    public static final String CLICK_BUTTON_COLUMN = "clickButton";
    /**
     * Values of the pic_status column. getBigPictureInfo compares that column with the literal
     * values 2 and 3 to mark a picture as favourite.
     */
    public static final int PIC_STATUS_ONE = 1;
    public static final int PIC_STATUS_TWO = 2;
    public static final int PIC_STATUS_THREE = 3;
    /**
     * buildStatusCondition appends status=0 to every where clause passed through it, so reads
     * built that way never see rows with any other status.
     */
    public static final String STATUS_COLUMN = "status";
    /**
     * Integer flags for the 0/1 columns; columnEquals compares column values against FLAG_TRUE in
     * most checks.
     */
    public static final int FLAG_FALSE = 0;
    public static final int FLAG_TRUE = 1;
    /**
     * Text forms of the flags. Channel and common-table columns are compared to "1" with
     * equalsIgnoreCase rather than read as numbers.
     */
    public static final String FLAG_VALUE_ONE = "1";
    public static final String FLAG_VALUE_TWO = "2";
    public static final String FLAG_VALUE_THREE = "3";
    private static final String PIC_NUM_COLUMN = "picNum";
    private static final String DOWNLOAD_ID_COLUMN = "downloadId";
    private static final String IS_SELECTED_COLUMN = "isSelected";
    private static final String PREVIEW_URL_COLUMN = "previewUrl";
    private static final String DESCRIPTION_COLUMN = "description";
    private static final String SERVICE_ID_COLUMN = "serviceId";
    private static final String VERSION_COLUMN = "version";
    private static final String TITLE_COLUMN = "title";
    private static final String CN_TITLE_COLUMN = "cnTitle";
    private static final String LOCALE_TITLE_COLUMN = "localeTitle";
    /**
     * Row key of every table here. It sorts most queries, so "first row" usually means the lowest
     * _id, and deleteOldPics removes the lowest ids first.
     */
    public static final String ID_COLUMN = "_id";
    private static final String COVER_URL_COLUMN = "coverUrl";
    public static final int ID_OFFSET = 100000000;
    private static final String DOWNLOAD_URL_COLUMN = "downloadUrl";
    public static final String TITLE_KEY = "title";
    private static final String SIZE_COLUMN = "size";
    public static final String CONTENT_COLUMN = "content";
    private static final String UPDATED_COLUMN = "updated";
    public static final String IS_FAVORITE_COLUMN = "isFavorite";
    /**
     * Lower-case column of the channel tables. The picture tables' hash is read under the
     * different name hashCode.
     */
    private static final String CHANNEL_HASH_CODE_COLUMN = "hashcode";
    public static final String IS_LIKE_COLUMN = "isLike";
    private static final String IS_NEW_COLUMN = "isNew";
    public static final String PATH_COLUMN = "path";
    private static final String LOG_TAG = "ClientHelper";
    public static final String ICON_PATH_COLUMN = "iconPath";
    private static final boolean DEFAULT_FALSE = false;
    public static final String VERSION_KEY = "version";
    /**
     * Default for integer columns missing from a cursor, so an absent column never matches a check
     * against 1, 2 or 3.
     */
    private static final int INVALID_INT_ONE = -1;
    public static final String NAME_COLUMN = "name";
    private static final int INVALID_INT_TWO = -1;
    public static final String THEME_COLUMN = "theme";
    /**
     * Starting value of maxPicCount, the number of non-reserved official pictures that
     * cleanOldPics leaves in the pictures table.
     */
    private static final int DEFAULT_PIC_COUNT = 40;
    public static final String HIAD_MATERIAL_ID_COLUMN = "hiadMaterialId";
    public static final String PIC_STATUS_COLUMN = "pic_status";
    private static final String CURRENT_PIC_ID_KEY = "current_picId";
    public static final String FAVORITE_PATH_COLUMN = "favorite_path";
    private static final String CHECKED_NEW_VERSION_KEY = "checked_new_version";
    private static final String MAGAZINE_UPDATE_ENABLED_KEY = "magazine_update_enabled";
    private static final String PICTURE_QUERY_ENABLED_KEY = "picture_query_enabled";
    public static final String STORAGE_PICTURES_PATH = "/storage/emulated/0/Pictures/";
    /**
     * picFormat value that getBigPictureInfo turns into -1, and that deleteOldPics never selects
     * for deletion.
     */
    private static final int PIC_FORMAT_MAGAZINE = 11;
    public static final String CHANNEL_ID_COLUMN = "channelId";
    /**
     * Created lazily by getInstance and shared by every caller, including methods here that call
     * getInstance on themselves.
     */
    private static MagazineDbHelper instance;
    public static final String IMAGE_ID_COLUMN = "imageID";
    private static final String TEMP_CHANNELS_TABLE = "temp_updated_channels";
    public static final String PROVIDER_PACKAGE = "com.android.huawei.magazineunlock";
    /**
     * Root of every provider URI below. getInstance validates it on each call and stores the
     * result in isValidUri.
     */
    public static final String PROVIDER_URI_PREFIX = "content://" + PROVIDER_PACKAGE;
    public static final String COMMON_TABLE = "common";
    /**
     * Key and value columns of the common table, used by the checked-new-version and
     * putCommonValue upserts.
     */
    private static final String KEY_COLUMN = "key";
    private static final String VALUE_COLUMN = "value";
    //广告列表
    public static final String AD_SLOT_TABLE = "ad_slot_info";
    /**
     * Set on each getInstance call, not only the first. While it is false,
     * queryFavoritePictureAmount returns 0, queryChannelName returns an empty string, and the
     * favourite and like updates write nothing.
     */
    private static boolean isValidUri;
    public static final String PICTURES_TABLE = "pictures";
    private static final String RESERVED_CHANNEL_04 = "04";
    /**
     * Fixed when the class loads. With the switch off this is the same name as PICTURES_TABLE, so
     * MAGAZINE_URI equals PICTURES_URI; code that writes both URIs then writes one table twice,
     * and deletePicByPath compares them to avoid a second delete.
     */
    public static final String MAGAZINE_TABLE = BusinessTypeSwitch.isSeparateMagazineTable()
            ? "pictures_magazine" : "pictures";
    public static final Uri COMMON_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + COMMON_TABLE);
    public static final Uri AD_SLOT_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + AD_SLOT_TABLE);
    //图片表的uri
    public static final Uri PICTURES_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + PICTURES_TABLE);
    public static final Uri MAGAZINE_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + MAGAZINE_TABLE);
    public static final Uri CHANNELS_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + CHANNELS_TABLE);
    public static final Uri MIX_PICTURES_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + MIX_PICTURES_TABLE);
    /**
     * The cap cleanOldPics trims to. It is static and only lowered to 24 by the first getInstance
     * call on an ultra-lite build.
     */
    private static int maxPicCount = DEFAULT_PIC_COUNT;
    /**
     * Staging table of updated channels. querySelectedAndUpdatedChannel reads its rows marked
     * updated = '1'.
     */
    private static final Uri TEMP_CHANNELS_URI = Uri.parse(PROVIDER_URI_PREFIX + "/" + TEMP_CHANNELS_TABLE);
    /**
     * Guard for checkPictures, read and written only inside synchronized(this).
     */
    private boolean isExecuting = false;
    /**
     * Slot that putInRing writes next. It wraps modulo ringCapacity and carries over between calls
     * and between different target arrays.
     */
    private int ringIndex = 0;
    /**
     * Number of marked pictures the ring keeps in the origin array before it starts replacing
     * entries by position.
     */
    private int ringCapacity = 5;

    /**
     * Last non-empty result of queryAllChannels. isChannelSelected reads only this cache, never
     * the database.
     */
    public ArrayList<ChannelInfo> channelList = new ArrayList<>();

    private MagazineDbHelper() {
    }

    /**
     * On first creation, the ultra-lite system property cuts the picture cap from 40 to 24. The
     * provider URI check runs on every call, so a URI that becomes valid later is picked up by the
     * next caller.
     */
    public static synchronized MagazineDbHelper getInstance() {
        if (instance == null) {
            instance = new MagazineDbHelper();
            if (SystemPropertiesEx.getBoolean("ro.build.hw_emui_ultra_lite", false)) {
                maxPicCount = 24; //超轻量版本只缓存24张
            }
        }
        isValidUri = UriValidator.isValid(Uri.parse(PROVIDER_URI_PREFIX));
        return instance;
    }

    /**
     * Matches by the path the picture would have in the database: the picture root plus its
     * alternate file name. At least one row means true. A null cursor, a SQLite error or an
     * illegal argument all give false.
     */
    public boolean checkPictureExistInDb(Context context, BigPictureInfo info) {
        boolean isExist = false;
        if (context == null || info == null) {
            LogUtil.warn(LOG_TAG, "checkPictureExistInDB context or bigPictureInfo is null");
            return false;
        }
        String path = MagazineUtils2.getPicPathRoot() + info.getFileNameAlt();
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        try (Cursor cursor = resolver.query(PICTURES_URI, null, PATH_COLUMN + " =? ", new String[]{path},
                ID_COLUMN)) {
            if (cursor != null && cursor.getCount() > 0) {
                LogUtil.info(LOG_TAG, "checkPictureExistInDB path is match " + info.getTitle());
                isExist = true;
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "checkPictureExistInDB SQLiteException", e);
        } catch (IllegalArgumentException e) {
            LogUtil.logException(LOG_TAG, "checkPictureExistInDB IllegalArgumentException", e);
        }
        return isExist;
    }

    //通过ContentResolver获取数据库信息
    private int getAllNotReservedNum(Context context, String path) {
        // Counts official rows in the pictures table minus the reserved ones (favourites, or the
        // row at the given path). Example: 50 official rows with 3 favourites and 1 other row at
        // the path give 50 - 4 = 46. A null cursor gives 0; an error stops the scan and returns
        // the difference counted so far.
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        int allOfficialNum = 0;
        int reservedNum = 0;
        try (Cursor cursor = resolver.query(PICTURES_URI, null, null, null, null)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "pic cursor is null");
                return 0;
            }
            while (cursor.moveToNext()) {
                // The default of 1 means a cursor without an isCustom column treats every row as
                // custom and counts nothing.
                if (columnEquals(cursor, "isCustom", 1, FLAG_TRUE)) {
                    continue;
                }
                allOfficialNum++;
                boolean isFavorite = columnEquals(cursor, IS_FAVORITE_COLUMN, 0, FLAG_TRUE);
                // An empty path matches nothing, so only favourites are reserved then. A row that
                // is both favourite and at the path is reserved once.
                boolean isSame = !TextUtils.isEmpty(path) && path.equals(getStringColumn(cursor, PATH_COLUMN));
                if (isFavorite || isSame) {
                    reservedNum++;
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "getAllNotReservedNum SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "getAllNotReservedNum OperationCanceledException", e);
        }
        LogUtil.debug(false, LOG_TAG, "allOfficialNum = " + allOfficialNum + ", reservedNum = " + reservedNum);
        // cleanOldPics subtracts maxPicCount from this value to get the number of rows to delete.
        return allOfficialNum - reservedNum;
    }

    /**
     * 查询所有的数据
     */
    public SparseArray<BigPictureInfo> queryPicturesFromDb(Context context, SparseArray<BigPictureInfo> originPictures,
            boolean isSystemUi) {
        // A null context, or any of the caught exceptions, yields an empty array. Marked pictures
        // may still have been written into originPictures before an error.
        SparseArray<BigPictureInfo> selectedPictures = new SparseArray<>();
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryPicturesFromDB context is null");
            return selectedPictures;
        }

        // Worked value: "(isHidden <> '1') AND  (status=0)", which excludes hidden rows and rows
        // whose status is not 0.
        String where = buildStatusCondition("isHidden <> '1'");
        // The cursor may come from the database or the provider (see queryPicCursor).
        // try-with-resources closes it, and accepts a null resource.
        try (Cursor cursor = queryPicCursor(context, where, isSystemUi)) {
            selectedPictures = querySelectedPictures(cursor, originPictures);
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryPicturesFromDB SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryPicturesFromDB OperationCanceledException", e);
        } catch (SecurityException e) {
            LogUtil.logException(LOG_TAG, "queryPicturesFromDB SecurityException", e);
        } catch (ClassCastException e) {
            LogUtil.logException(LOG_TAG, "queryPicturesFromDB ClassCastException", e);
        }
        return selectedPictures;
    }

    /**
     * Walks the cursor from its current position, so it expects a cursor not yet moved. Each row
     * gets a sortIndex counted from 1. Marked pictures go into originPictures through the ring.
     * All others go into the returned array under getKeyIndex. A null or empty cursor returns an
     * empty array and leaves originPictures untouched.
     */
    public SparseArray<BigPictureInfo> querySelectedPictures(Cursor cursor,
            SparseArray<BigPictureInfo> originPictures) {
        SparseArray<BigPictureInfo> selectedPictures = new SparseArray<>();
        if (cursor == null || cursor.getCount() == 0) {
            LogUtil.warn(LOG_TAG, "querySelectedPictures pictures maybe all deleted");
            return selectedPictures;
        }

        int index = 0;
        while (cursor.moveToNext()) {
            // The index is raised before the row is read, so a row that fails with
            // NumberFormatException still uses up its sortIndex. Example: rows 1 to 3 with row 2
            // failing give sortIndex 1 and 3.
            index++;
            BigPictureInfo info;
            try {
                info = getBigPictureInfo(cursor, index);
            } catch (NumberFormatException e) {
                LogUtil.logException(LOG_TAG, "querySelectedPictures fail NumberFormatException", e);
                continue;
            }

            if (info.isMarked()) {
                LogUtil.info(LOG_TAG, "queryPicData, light picture sortIndex:" + info.getSortIndex()
                        + ",title:" + info.getTitle());
                putInRing(originPictures, info);
            } else {
                // SparseArray.put replaces an entry with the same key, so when two rows share a
                // key index the later row in cursor order wins.
                selectedPictures.put(info.getKeyIndex(), info);
            }
        }

        return selectedPictures;
    }

    /**
     * 按环形方式写入
     * @param sparseArray 原始的数组
     * @param value 添加进去的数据
     */
    private void putInRing(SparseArray<BigPictureInfo> sparseArray, BigPictureInfo value) {
        // Takes the current slot, then advances it. With capacity 5, successive calls use slots 0,
        // 1, 2, 3, 4, 0, and so on.
        int index = ringIndex;
        ringIndex = (ringIndex + 1) % ringCapacity;
        // Once the array holds exactly ringCapacity entries, setValueAt replaces the value at that
        // position in key order and keeps the old key. Until then the picture is put under its own
        // key index, which can replace a same-key entry instead of growing the array.
        if (sparseArray.size() == ringCapacity) {
            sparseArray.setValueAt(index, value);
        } else {
            sparseArray.put(value.getKeyIndex(), value);
        }
    }

    /**
     * Never returns null; a null cursor gives an empty BigPictureInfo. Every column read falls
     * back to a default when the cursor lacks it, so cursors with narrow projections still
     * convert. Integer defaults differ per column (1 for picFormat, -1 for _id, 0 for
     * clickButton).
     */
    @NonNullValue
    public BigPictureInfo getBigPictureInfo(Cursor cursor, int sortIndex) {
        if (cursor == null) {
            LogUtil.warn(LOG_TAG, "getBigPictureInfo cursor is null");
            return new BigPictureInfo();
        }

        String identityName = getStringColumn(cursor, NAME_COLUMN);
        //身份信息
        BigPictureInfo.IdentityInfo identityInfo = new BigPictureInfo.IdentityInfo(
                getStringColumn(cursor, THEME_COLUMN), getStringColumn(cursor, VERSION_KEY), identityName,
                getStringColumn(cursor, CHANNEL_ID_COLUMN), getIntColumn(cursor, PIC_STATUS_COLUMN, 1));
        // pic_status 2 or 3 marks the identity as favourite. A missing column reads as -1 and
        // matches neither value.
        if (columnEquals(cursor, PIC_STATUS_COLUMN, INVALID_INT_ONE, 2)
                || columnEquals(cursor, PIC_STATUS_COLUMN, INVALID_INT_ONE, 3)) {
            identityInfo.setFavorite(true);
        }
        int picFormat = getIntColumn(cursor, "picFormat", 1);
        // Example: picFormat 11 is stored as -1, picFormat 3 stays 3, and a missing column gives
        // 1.
        identityInfo.setPicFormat(picFormat == PIC_FORMAT_MAGAZINE ? INVALID_INT_ONE : picFormat);
        identityInfo.setPicStatus(getIntColumn(cursor, PIC_STATUS_COLUMN, INVALID_INT_ONE));
        identityInfo.setClickButton(getIntColumn(cursor, CLICK_BUTTON_COLUMN, 0));
        identityInfo.setLockText(getStringColumn(cursor, LOCK_TEXT_COLUMN));
        identityInfo.setFileHashCode(getStringColumn(cursor, "hashCode"));
        identityInfo.setPicUpdateTime(getLongColumn(cursor, "date_modified", 0));

        BigPictureInfo bean = new BigPictureInfo();
        bean.setSortIndex(sortIndex);

        // The _id becomes the key id, -1 when absent. updateFavoriteStatusToPicDb later finds the
        // row again by this value.
        bean.setKeyId(getIntColumn(cursor, ID_COLUMN, INVALID_INT_ONE));

        bean.setIdentityInfo(identityInfo);

        //路径
        String path = getStringColumn(cursor, PATH_COLUMN);
        bean.setFilePath(path);
        // Uses the row's bucket_id when positive; otherwise getBucketId derives one from the
        // file's directory.
        bean.setBucketId(getBucketId(cursor, path));
        // The identity info must be complete before this point, because the channel id is read
        // from it.
        bean.setChannelType(identityInfo.getIdentityTag());
        bean.setIdentityName(identityName);
        //过期时间
        bean.setIdentityExpire(getStringColumn(cursor, "expirationTime"));

        // fillPictureInfo reads the rest of the row; the bean already holds its identity, path and
        // expiry at this point.
        fillPictureInfo(bean, cursor);

        return bean;
    }

    /**
     * parseCardInfo must run before fillCardData, because fillCardData reads the card info that
     * parseCardInfo sets. The gallery info's hidden and temporary flags are set to false whatever
     * the row holds.
     */
    private void fillPictureInfo(BigPictureInfo mBigPictureInfo, Cursor cursor) {
        mBigPictureInfo.setImageId(getStringColumn(cursor, IMAGE_ID_COLUMN));
        mBigPictureInfo.setUnlockFlag(getStringColumn(cursor, "isUnlock"));

        mBigPictureInfo.setPageId(getStringColumn(cursor, "pageId"));
        parseCardInfo(mBigPictureInfo, getStringColumn(cursor, "cardInfo"));
        // Only when the row's own unlock flag or page id is empty does the card's combo data
        // replace them.
        fillCardData(mBigPictureInfo);

        DirectUrl directUrl = new DirectUrl();
        fillDirectUrl(directUrl, cursor);
        mBigPictureInfo.setDirectUrl(directUrl);

        EventTrack eventTrack = new EventTrack();
        fillEventTrack(eventTrack, cursor);
        mBigPictureInfo.setEventTrack(eventTrack);

        mBigPictureInfo.setRecommendFlag(getIntColumn(cursor, "recommandFlag", 0));
        // read and dislike are true only for the value 1; a missing column reads as -1, which is
        // false.
        mBigPictureInfo.setReadFlag(columnEquals(cursor, "read", -1, 1));

        mBigPictureInfo.setDislike(columnEquals(cursor, "dislike", -1, 1));

        mBigPictureInfo.setPosition(getIntColumn(cursor, "position", -1));
        mBigPictureInfo.setMediaType(getIntColumn(cursor, "mediaType", -1));
        mBigPictureInfo.setInsertTime(getLongColumn(cursor, "insertTime", 0));
        mBigPictureInfo.setUpdateTime(getLongColumn(cursor, "updateTime", 0));
        mBigPictureInfo.setCreativeParam(getStringColumn(cursor, "creativeParam"));
        mBigPictureInfo.setDspType(getStringColumn(cursor, "dspType"));
        mBigPictureInfo.setAdId(getStringColumn(cursor, "adId"));
        mBigPictureInfo.setDeepLinkParam(getStringColumn(cursor, "nuwa_trace_id"));

        //封装描述信息
        BigPictureInfo.DescriptionInfo descriptionInfo = new BigPictureInfo.DescriptionInfo();
        fillPictureBuilder(descriptionInfo, cursor);
        mBigPictureInfo.setDescriptionInfo(descriptionInfo);

        // Here a missing isCustom column means not custom (default -1). getAllNotReservedNum and
        // the subscribe counts use default 1 instead, which counts such rows as custom.
        boolean isCustom = columnEquals(cursor, "isCustom", -1, 1);
        boolean isFavorite = columnEquals(cursor, IS_FAVORITE_COLUMN, -1, 1);
        boolean isLike = columnEquals(cursor, IS_LIKE_COLUMN, 0, FLAG_TRUE);
        BigPictureInfo.GalleryInfo galleryInfo = new BigPictureInfo.GalleryInfo(isCustom, false, false, isFavorite,
                isLike);
        galleryInfo.setHidden(false);
        mBigPictureInfo.setGalleryInfo(galleryInfo);
        mBigPictureInfo.setTemporary(false);

        BigPictureInfo.VideoInfo videoInfo = new BigPictureInfo.VideoInfo();
        videoInfo.setUrl(getStringColumn(cursor, "videoUrl"));
        videoInfo.setSizeBytes(getLongColumn(cursor, "videoSize", 0));
        videoInfo.setDurationMs(getLongColumn(cursor, "videoDuration", 0));
        mBigPictureInfo.setVideoInfo(videoInfo);

        // The country code comes from GrsManager at read time, not from the row's isoCode column;
        // toContentValues, by contrast, copies that column as stored.
        mBigPictureInfo.setIsoCode(GrsManager.getInstance().getCountryCode());

        mBigPictureInfo.setInteractType(getIntColumn(cursor, "interactType", -1));
        mBigPictureInfo.setDirectionFlag(getIntColumn(cursor, "directionFlag", 0));
        mBigPictureInfo.setInteractionType(getIntColumn(cursor, "interactionType", 0));
    }

    /**
     * Copies the description columns. The supplier column feeds both the CP name and the supplier,
     * and the hiadMaterialId column becomes the content id.
     */
    private static void fillPictureBuilder(BigPictureInfo.DescriptionInfo mDescriptionInfo, Cursor cursor) {
        mDescriptionInfo.setTitle(getStringColumn(cursor, TITLE_KEY));
        mDescriptionInfo.setTypesetting(getStringColumn(cursor, "typesetting"));
        mDescriptionInfo.setContentLinkUrl(getStringColumn(cursor, "contentLinkUrl"));
        mDescriptionInfo.setContentLinkUrl(getStringColumn(cursor, "contentLinkUrl"));
        mDescriptionInfo.setCpName(getStringColumn(cursor, "supplier"));
        mDescriptionInfo.setSupplier(getStringColumn(cursor, "supplier"));
        mDescriptionInfo.setContentLinkName(getStringColumn(cursor, "contentLinkName"));
        mDescriptionInfo.setTitleColorKey(getStringColumn(cursor, "colorPick"));
        mDescriptionInfo.setContentId(getStringColumn(cursor, HIAD_MATERIAL_ID_COLUMN));
        mDescriptionInfo.setContent(getStringColumn(cursor, CONTENT_COLUMN));
        mDescriptionInfo.setLockTopics(getStringColumn(cursor, "lockTopics"));
        mDescriptionInfo.setLockTopicsUrl(getStringColumn(cursor, "lockTopicsUrl"));
        mDescriptionInfo.setDesignerPic(getStringColumn(cursor, "designerPic"));
        mDescriptionInfo.setSupplierLink(getStringColumn(cursor, "supplierLink"));
        mDescriptionInfo.setStyleVersion(getIntColumn(cursor, "styleVersion", 0));
        mDescriptionInfo.setIconPath(getStringColumn(cursor, ICON_PATH_COLUMN));
        mDescriptionInfo.setTopicTargetAppName(getStringColumn(cursor, "topicTargetAppName"));
        mDescriptionInfo.setTopicTargetPkgName(getStringColumn(cursor, "topicTargetPkgName"));
    }

    /**
     * Returns at once when both the unlock flag and the page id are non-empty. Otherwise both are
     * taken from the card's combo data, replacing even the one that was set. Nothing changes when
     * there is no card info or the card has no data.
     */
    private void fillCardData(BigPictureInfo bigPictureInfo) {
        String isUnlock = bigPictureInfo.getUnlockFlag();
        String pageId = bigPictureInfo.getPageId();

        boolean istEmpty = TextUtils.isEmpty(isUnlock) || TextUtils.isEmpty(pageId);
        if (!istEmpty) {
            return;
        }
        bigPictureInfo.getCardInfo().flatMap(BigPictureInfo.CardInfo::getCardData)
                .ifPresent(comboPictureInfoBean -> {
                    fillComboInfo(bigPictureInfo, comboPictureInfoBean);
                });
    }

    private static void fillComboInfo(BigPictureInfo bigPictureInfo, ComboPictureInfoBean comboPictureInfoBean) {
        bigPictureInfo.setUnlockFlag(comboPictureInfoBean.getIsUnlock());
        bigPictureInfo.setPageId(comboPictureInfoBean.getPageId());
    }

    /**
     * Empty text leaves the bean's card info as it was. Malformed JSON is logged and also leaves
     * it unset, so fillCardData then finds no card.
     */
    private void parseCardInfo(BigPictureInfo med, String cardInfoStr) {
        if (TextUtils.isEmpty(cardInfoStr)) {
            return;
        }
        try {
            BigPictureInfo.CardInfo cardInfo = new BigPictureInfo.CardInfo();
            cardInfo.fromJson(new JSONObject(cardInfoStr));
            med.setCardInfo(cardInfo);
        } catch (JSONException e) {
            LogUtil.logException(LOG_TAG, "parse card info JSONException", e);
        }
    }

    private static void fillEventTrack(EventTrack eventTrack, Cursor cursor) {
        // Missing columns give empty strings for both tracking fields.
        eventTrack.setTrackUrl(getStringColumn(cursor, "trackUrl"));
        eventTrack.setTrackParam(getStringColumn(cursor, "trackParam"));
    }

    //添加链接
    private static void fillDirectUrl(DirectUrl directUrl, Cursor cursor) {
        // Each of the three link targets gets its deep link, quick link and deep-link package from
        // three columns named with its prefix (supplier, topic, content).
        DirectUrl.Supplier supplier = new DirectUrl.Supplier();
        DirectUrl.Topic topic = new DirectUrl.Topic();
        DirectUrl.Content content = new DirectUrl.Content();

        supplier.setDeep(getStringColumn(cursor, "supplierDeep"));
        supplier.setQuick(getStringColumn(cursor, "supplierQuick"));
        supplier.setDeepLinkPkg(getStringColumn(cursor, "supplierDeepLinkPkg"));
        topic.setDeep(getStringColumn(cursor, "topicDeep"));
        topic.setQuick(getStringColumn(cursor, "topicQuick"));
        topic.setDeepLinkPkg(getStringColumn(cursor, "topicDeepLinkPkg"));
        content.setDeep(getStringColumn(cursor, "contentDeep"));
        content.setQuick(getStringColumn(cursor, "contentQuick"));
        content.setDeepLinkPkg(getStringColumn(cursor, "contentDeepLinkPkg"));

        directUrl.setSupplier(supplier);
        directUrl.setTopic(topic);
        directUrl.setContent(content);
    }

    /**
     * A positive bucket_id from the row wins. Otherwise the id is computed from the parent
     * directory of path. A bare file name has no parent, so null is passed to the helper then.
     */
    public static int getBucketId(Cursor cursor, String path) {
        int bucketId = getIntColumn(cursor, "bucket_id", INVALID_INT_ONE);
        if (bucketId > 0) {
            return bucketId;
        }
        return FloatParser.computeBucketId(new File(path).getParent());
    }

    /**
     * 列的值是否等于期望值
     *
     * @param cursor      游标
     * @param columeName  列名
     * @param result      默认返回值
     * @param expectValue 期望值
     * @return true 符合要求
     */
    private boolean columnEquals(Cursor cursor, String columeName, int result, int expectValue) {
        // The default applies only when the column is missing. A default equal to expectValue
        // makes a missing column count as a match, as the isCustom checks with default 1 do.
        int value = getIntColumn(cursor, columeName, result);
        return value == expectValue;
    }

    /**
     * defValue is returned only for a null cursor or a missing column. A present column holding
     * NULL returns whatever Cursor.getInt gives, not defValue.
     */
    public static int getIntColumn(Cursor cursor, String columnName, int defValue) {
        int deafultV = defValue;
        if (cursor != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index > -1) {
                deafultV = cursor.getInt(index);
            }
        }
        return deafultV;
    }

    /**
     * Same rule as getIntColumn. Used for timestamps, sizes and the channel download id, whose
     * default is -1.
     */
    public static long getLongColumn(Cursor cursor, String columnName, long defValue) {
        long deafultV = defValue;
        if (cursor != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index > -1) {
                deafultV = cursor.getLong(index);
            }
        }
        return deafultV;
    }

    //获得字符串列
    public static String getStringColumn(Cursor cursor, String columnName) {
        // An empty string is returned when the cursor is null or lacks the column. A NULL in a
        // present column is returned as getString gives it, which can be null, so callers test
        // with TextUtils.isEmpty.
        String deafultV = "";
        if (cursor != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index > -1) {
                deafultV = cursor.getString(index);
            }
        }
        return deafultV;
    }

    /**
     * Returns four strings: [0] first official favourite path, [1] first existing custom path, [2]
     * official favourite count, [3] custom count. Rows come from the magazine URI, newest _id
     * first, excluding hidden rows and rows whose status is not 0. On a null context all four stay
     * null. On a null cursor they stay null too, except [3] when the separate-table branch fills
     * it.
     */
    public String[] queryFavoriteInfo(Context context) {
        String[] result = new String[4];
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryFavoriteInfo context is null");
            return result;
        }
        StringBuilder where = new StringBuilder("isHidden").append(" <> '1'");
        // queryWithStatus adds status=0, so the final clause is "(isHidden <> '1') AND
        // (status=0)".
        Cursor cursor = queryWithStatus(context,
                new String[]{PATH_COLUMN, "isCustom", IS_FAVORITE_COLUMN, FAVORITE_PATH_COLUMN, "hashCode"},
                where.toString(), null, ID_COLUMN + " DESC");
        LogUtil.info(LOG_TAG, "cursor : " + (cursor == null));
        try {
            if (cursor != null) {
                result = getSubscribeInfo(cursor);
            }
            // With separate tables, getSubscribeInfo counts no custom rows in the magazine table,
            // so the custom count is taken from the pictures table and written over [3].
            if (BusinessTypeSwitch.isSeparateMagazineTable()) {
                int customCount = getCustomCountByTable(PICTURES_URI, context);
                result[3] = String.valueOf(customCount);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryValidPictures SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryValidPictures OperationCanceledException", e);
        } finally {
            if (cursor != null) {
                // This cursor is closed by hand in finally, because it is not opened inside a
                // try-with-resources.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Counts custom rows of the given URI with the same filter as queryFavoriteInfo.
     * getCustomCount deletes rows whose file fails the hash check as it counts. A SQLite error
     * gives 0.
     */
    private int getCustomCountByTable(Uri contentUri, Context context) {
        StringBuilder where = new StringBuilder("isHidden").append(" <> '1'");
        int customCount = 0;
        try (Cursor cursor = queryWithStatusOnUri(contentUri, context,
                new String[]{PATH_COLUMN, "isCustom", IS_FAVORITE_COLUMN, FAVORITE_PATH_COLUMN, "hashCode"},
                where.toString(), null, ID_COLUMN + " DESC")) {
            if (cursor != null) {
                customCount = getCustomCount(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "getCustomCountByTable SQLiteException", e);
        }
        return customCount;
    }

    /**
     * Custom rows are handled only in the single-table layout: each is hash-checked, then counted,
     * and the first existing file is kept. Official favourites are counted and the first one's
     * path is kept. Other rows count toward nothing.
     */
    private String[] getSubscribeInfo(Cursor cursor) {
        String[] result = new String[4]; // 0:officialFilePath, 1:customFilePath, 2:officialCount, 3:customCount
        int officialCount = 0;
        int customCount = 0;

        while (cursor.moveToNext()) {
            // isFavorite defaults to -1 (false) and isCustom to 1 (true). A favourite's path is
            // read from favorite_path instead of path.
            boolean isFavorite = columnEquals(cursor, IS_FAVORITE_COLUMN, INVALID_INT_ONE, FLAG_TRUE);
            boolean isCustom = columnEquals(cursor, "isCustom", 1, FLAG_TRUE);
            String filePath = getStringColumn(cursor, isFavorite ? FAVORITE_PATH_COLUMN : PATH_COLUMN);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File file = new File(filePath);

            if (!BusinessTypeSwitch.isSeparateMagazineTable() && isCustom) {
                String hashCodeColumn = getStringColumn(cursor, "hashCode");
                // A stored hash that fails the check deletes the custom row at that path and skips
                // it, so it is neither counted nor returned. An empty stored hash skips the check
                // entirely.
                if (!TextUtils.isEmpty(hashCodeColumn) && isSubscribeHashMismatch(filePath, hashCodeColumn)) {
                    LogUtil.warn(LOG_TAG, "getSubscribeInfo: hash not equals: "
                            + FileUtils.getDisplayName(filePath));
                    LogUtil.info(LOG_TAG, "getSubscribeInfo: delete: " + deletePicByPath(filePath));
                    continue;
                }
                customCount++;
                // Rows come newest first, so [1] is the newest custom picture whose file exists.
                if (file.exists() && TextUtils.isEmpty(result[1])) {
                    result[1] = filePath;
                }
                continue;
            }
            // Official favourites are counted, and the first path is kept, even when the file is
            // missing; existence is only logged.
            if (!isCustom && isFavorite) {
                LogUtil.info(LOG_TAG, "file exists : " + PictureCheckUtils.isPictureExisting(filePath));
                officialCount++;
                if (TextUtils.isEmpty(result[0])) {
                    result[0] = filePath;
                }
            }
        }
        result[2] = String.valueOf(officialCount);
        result[3] = String.valueOf(customCount);
        return result;
    }

    /**
     * A computed hash that is non-empty and differs from the stored one is a mismatch. When the
     * hash cannot be computed, or matches, the answer is whether the file is missing. Examples:
     * stored A and computed B give true; empty computed hash with the file present gives false;
     * equal hashes with the file gone give true.
     */
    private boolean isSubscribeHashMismatch(String filePath, String hashCodeColumn) {
        String computeHash = FileUtils.calculateHash(filePath);
        boolean isHashEquals = StringHelper.isEqual(hashCodeColumn, computeHash);
        boolean fileExists = FileUtils.fileExists(filePath);
        LogUtil.print(LOG_TAG, "getSubscribeInfo: fileExists: " + fileExists);
        if (TextUtils.isEmpty(computeHash) || isHashEquals) {
            return !fileExists;
        } else {
            return true;
        }
    }

    /**
     * Counts rows with a non-empty path that are custom (missing isCustom counts as custom) and
     * pass the hash check. Rows that fail the check are deleted by path as a side effect of
     * counting.
     */
    private int getCustomCount(Cursor cursor) {
        if (cursor == null) {
            LogUtil.warn(LOG_TAG, "getCustomCount cursor is null");
            return 0;
        }
        int customImageCount = 0;
        while (cursor.moveToNext()) {
            String filePath = getStringColumn(cursor, PATH_COLUMN);
            if (!TextUtils.isEmpty(filePath) && columnEquals(cursor, "isCustom", 1, FLAG_TRUE)
                    && !isHashMismatch(getStringColumn(cursor, "hashCode"), filePath)) {
                customImageCount++;
            }
        }
        return customImageCount;
    }

    /**
     * An empty stored hash is never a mismatch, so such rows are counted without hashing the file.
     */
    private boolean isHashMismatch(String hashCode, String filePath) {
        return !TextUtils.isEmpty(hashCode) && deleteIfHashMismatch(filePath, hashCode);
    }

    /**
     * While the user is locked this answers false without hashing or deleting, so those rows are
     * kept and counted.
     */
    private boolean deleteIfHashMismatch(String filePath, String hashCode) {
        if (!FileUtils.isUserUnlocked()) {
            return false;
        }
        boolean isHashMismatch = isSubscribeHashMismatch(filePath, hashCode);
        if (isHashMismatch) {
            LogUtil.warn(LOG_TAG, "getSubscribeInfo: hash not equals");
            LogUtil.info(LOG_TAG, "getSubscribeInfo: delete: " + deletePicByPath(filePath));
            return true;
        }
        return false;
    }

    /**
     * Adds status=0 to the caller's clause and queries MAGAZINE_URI. The caller owns and closes
     * the returned cursor.
     */
    private Cursor queryWithStatus(Context context, String[] projection, String where, String[] whereArgs,
            String sortOrder) {
        String statusWhere = buildStatusCondition(where);
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        return resolver.query(MAGAZINE_URI, projection, statusWhere, whereArgs, sortOrder);
    }

    /**
     * Same as queryWithStatus but on any URI; getCustomCountByTable uses it to count custom rows
     * in the pictures table.
     */
    private Cursor queryWithStatusOnUri(Uri uri, Context context, String[] projection, String where,
            String[] whereArgs, String sortOrder) {
        String statusWhere = buildStatusCondition(where);
        return SafeContentResolver.create(context.getContentResolver()).query(uri, projection, statusWhere,
                whereArgs, sortOrder);
    }

    /**
     * Deletes only custom rows (isCustom = 1) at the path, from the pictures table and then from
     * the magazine table when that is a different table. Official rows at the same path stay.
     * Returns the total deleted; while the user is locked it returns 0 and touches nothing.
     */
    public int deletePicByPath(String path) {
        if (!FileUtils.isUserUnlocked()) {
            LogUtil.warn(LOG_TAG, "isUserUnlocked=false");
            return 0;
        }
        int count;
        int count2 = 0;
        String where = PATH_COLUMN + " = ? AND " + "isCustom" + " = ? ";
        String[] selectionArgs = {path, "1"};
        count = deletePicturesByUri(PICTURES_URI, where, selectionArgs);
        LogUtil.info(LOG_TAG, "Deleted from ClientHelper.CONTENT_URI_PICTURES: " + count);

        // With one shared table the URIs are equal, and skipping the second delete keeps the count
        // from being taken twice.
        if (!MAGAZINE_URI.equals(PICTURES_URI)) {
            count2 = deletePicturesByUri(MAGAZINE_URI, where, selectionArgs);
            LogUtil.info(LOG_TAG, "Deleted from CONTENT_URI_PICTURES_MAGAZINE: " + count2);
        }
        // Watchers of MAGAZINE_URI are notified even when nothing was deleted.
        NotifyHelper.getInstance().notifyUri(MAGAZINE_URI, false);

        return count2 + count;
    }

    /**
     * Any exception from the delete is logged and counted as zero rows, so one failing URI does
     * not stop the other delete in deletePicByPath.
     */
    private int deletePicturesByUri(Uri uri, String where, String[] selectionArgs) {
        try {
            return SafeContentResolver.create(AppContext.getContext().getContentResolver())
                    .delete(uri, where, selectionArgs);
        } catch (Exception e) {
            LogUtil.logException(LOG_TAG, "Error deleting pictures from URI: " + uri, e);
            return 0;
        }
    }

    /**
     * Copies the current row into values keyed by column name, with the same defaults as the read
     * helpers. Missing text columns become empty strings; missing numbers become 0, or -1 for
     * position, mediaType and interactType. Image_intensity is always 0. pic_status, picFormat,
     * clickButton, date_modified and _id are copied as text. Returns null for a null cursor.
     */
    private ContentValues toContentValues(Cursor c) {
        if (c == null) {
            return null;
        }
        ContentValues v = new ContentValues();
        v.put("expirationTime", getStringColumn(c, "expirationTime"));
        v.put("insertTime", getLongColumn(c, "insertTime", 0L));
        v.put("Image_intensity", 0);
        v.put(IMAGE_ID_COLUMN, getStringColumn(c, IMAGE_ID_COLUMN));
        v.put(TITLE_KEY, getStringColumn(c, TITLE_KEY));
        v.put(CONTENT_COLUMN, getStringColumn(c, CONTENT_COLUMN));
        v.put(NAME_COLUMN, getStringColumn(c, NAME_COLUMN));
        v.put(PATH_COLUMN, getStringColumn(c, PATH_COLUMN));
        v.put(VERSION_KEY, getStringColumn(c, VERSION_KEY));
        v.put(CHANNEL_ID_COLUMN, getStringColumn(c, CHANNEL_ID_COLUMN));
        v.put(THEME_COLUMN, getStringColumn(c, THEME_COLUMN));
        v.put(IS_NEW_COLUMN, getIntColumn(c, IS_NEW_COLUMN, 0));
        v.put("isCustom", getIntColumn(c, "isCustom", 0));
        v.put("isPrivate", getIntColumn(c, "isPrivate", 0));
        v.put("isHidden", getIntColumn(c, "isHidden", 0));
        v.put(IS_FAVORITE_COLUMN, getIntColumn(c, IS_FAVORITE_COLUMN, 0));
        v.put(IS_LIKE_COLUMN, getIntColumn(c, IS_LIKE_COLUMN, 0));
        v.put(PIC_STATUS_COLUMN, getStringColumn(c, PIC_STATUS_COLUMN));
        v.put(HIAD_MATERIAL_ID_COLUMN, getStringColumn(c, HIAD_MATERIAL_ID_COLUMN));
        v.put("picType", getStringColumn(c, "picType"));
        v.put("cnTitle", getStringColumn(c, "cnTitle"));
        v.put("picFormat", getStringColumn(c, "picFormat"));
        v.put(LOCK_TEXT_COLUMN, getStringColumn(c, LOCK_TEXT_COLUMN));
        v.put(CLICK_BUTTON_COLUMN, getStringColumn(c, CLICK_BUTTON_COLUMN));
        v.put("supplier", getStringColumn(c, "supplier"));
        v.put("typesetting", getStringColumn(c, "typesetting"));
        v.put("contentLinkName", getStringColumn(c, "contentLinkName"));
        v.put("contentLinkUrl", getStringColumn(c, "contentLinkUrl"));
        v.put("colorPick", getStringColumn(c, "colorPick"));
        v.put(HIAD_MATERIAL_ID_COLUMN, getStringColumn(c, HIAD_MATERIAL_ID_COLUMN));
        v.put("date_modified", getStringColumn(c, "date_modified"));
        v.put("lockTopics", getStringColumn(c, "lockTopics"));
        v.put("lockTopicsUrl", getStringColumn(c, "lockTopicsUrl"));
        v.put("designerPic", getStringColumn(c, "designerPic"));
        v.put("supplierLink", getStringColumn(c, "supplierLink"));
        v.put("styleVersion", getIntColumn(c, "styleVersion", 0));
        v.put(ICON_PATH_COLUMN, getStringColumn(c, ICON_PATH_COLUMN));
        v.put("cardInfo", getStringColumn(c, "cardInfo"));
        v.put("aiRecExpId", getStringColumn(c, "aiRecExpId"));
        v.put("algId", getStringColumn(c, "algId"));
        v.put("pageId", getStringColumn(c, "pageId"));
        v.put("isUnlock", getStringColumn(c, "isUnlock"));
        v.put("supplierDeep", getStringColumn(c, "supplierDeep"));
        v.put("supplierQuick", getStringColumn(c, "supplierQuick"));
        v.put("supplierDeepLinkPkg", getStringColumn(c, "supplierDeepLinkPkg"));
        v.put("topicDeep", getStringColumn(c, "topicDeep"));
        v.put("topicQuick", getStringColumn(c, "topicQuick"));
        v.put("topicDeepLinkPkg", getStringColumn(c, "topicDeepLinkPkg"));
        v.put("contentDeep", getStringColumn(c, "contentDeep"));
        v.put("contentQuick", getStringColumn(c, "contentQuick"));
        v.put("contentDeepLinkPkg", getStringColumn(c, "contentDeepLinkPkg"));
        v.put(ID_COLUMN, getStringColumn(c, ID_COLUMN));
        v.put("hashCode", getStringColumn(c, "hashCode"));
        v.put("read", getIntColumn(c, "read", 0));
        v.put(IS_LIKE_COLUMN, getIntColumn(c, IS_LIKE_COLUMN, 0));
        v.put("recommandFlag", getIntColumn(c, "recommandFlag", 0));
        v.put("position", getIntColumn(c, "position", -1));
        v.put("mediaType", getIntColumn(c, "mediaType", -1));
        v.put("updateTime", getLongColumn(c, "updateTime", 0L));
        v.put("creativeParam", getStringColumn(c, "creativeParam"));
        v.put("dspType", getStringColumn(c, "dspType"));
        v.put("adId", getStringColumn(c, "adId"));
        v.put("trackUrl", getStringColumn(c, "trackUrl"));
        v.put("trackParam", getStringColumn(c, "trackParam"));
        v.put("extraParams", getStringColumn(c, "extraParams"));
        v.put("nuwa_trace_id", getStringColumn(c, "nuwa_trace_id"));
        v.put("videoUrl", getStringColumn(c, "videoUrl"));
        v.put("videoSize", getLongColumn(c, "videoSize", 0L));
        v.put("videoDuration", getLongColumn(c, "videoDuration", 0L));
        v.put("isoCode", getStringColumn(c, "isoCode"));
        v.put("topicTargetAppName", getStringColumn(c, "topicTargetAppName"));
        v.put("topicTargetPkgName", getStringColumn(c, "topicTargetPkgName"));
        v.put("interactType", getIntColumn(c, "interactType", INVALID_INT_ONE));
        v.put("directionFlag", getIntColumn(c, "directionFlag", 0));
        v.put("interactionType", getIntColumn(c, "interactionType", 0));
        return v;
    }

    /**
     * 按预置图路径更新标题和内容
     */
    public void updateTitleAndContent(final Context context, final ArrayList<BigPictureInfo> bigPictureInfoList) {
        // Nothing is written for a null context or a null or empty list; null entries are skipped.
        if (context == null || bigPictureInfoList == null || bigPictureInfoList.size() == 0) {
            LogUtil.warn(LOG_TAG, "updateTitleAndContentForPresetPic context or updateList is null");
            return;
        }

        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        // An exception ends the loop, so entries before it stay updated and the rest are not
        // written.
        try {
            for (int i = 0, size = bigPictureInfoList.size(); i < size; i++) {
                BigPictureInfo bigPictureInfo = bigPictureInfoList.get(i);
                if (bigPictureInfo == null) {
                    continue;
                }
                // Rows are found by the same root-plus-alternate-name path as
                // checkPictureExistInDb. A picture with no such row updates nothing and is still
                // logged as a success.
                String pathInDB = MagazineUtils2.getPicPathRoot() + bigPictureInfo.getFileNameAlt();
                ContentValues values = new ContentValues();
                values.put(TITLE_KEY, bigPictureInfo.getTitle());
                values.put(CONTENT_COLUMN, bigPictureInfo.getContent());
                resolver.update(PICTURES_URI, values, PATH_COLUMN + " =? ", new String[]{pathInDB});
                LogUtil.info(LOG_TAG, "updateTitleAndContent SUCC " + bigPictureInfo.getTitle());
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "updateTitleAndContentForPresetPic SQLiteException", e);
        } catch (IllegalArgumentException e) {
            LogUtil.logException(LOG_TAG, "updateTitleAndContentForPresetPic IllegalArgumentException", e);
        }
    }

    /**
     * 构造where条件
     */
    public String addConditionForWhereClause(String where, String filed, String operator, int value) {
        // The value is written into the SQL text, not bound. Example: where "a=1", field status,
        // operator "=" and value 0 give "(a=1) AND  (status=0)". An empty where gives just
        // "status=0".
        String newWhere;
        if (!TextUtils.isEmpty(where)) {
            newWhere = "(" + where + ") AND " + " (" + filed + operator + value + ")";
        } else {
            LogUtil.info(LOG_TAG, "addConditionForWhereClause where is empty");
            newWhere = filed + operator + value;
        }
        return newWhere;
    }

    /**
     * 构造where条件
     */
    public String buildStatusCondition(String where) {
        // Every status-filtered read in this class goes through here, so changing the condition
        // changes all of them.
        String strWhere = addConditionForWhereClause(where, STATUS_COLUMN, "=", 0);
        return strWhere;
    }

    /**
     * Overload without bound arguments; whereCon must then be complete SQL.
     */
    private List<BigPictureInfo> queryRealtimePicsFromDb(Context context, String tabName, String whereCon,
            String orderStr, String limimStr) {
        return queryRealtimePicsFromDb(context, tabName, whereCon, null, orderStr, limimStr);
    }

    /**
     * Reads straight from the database, bypassing the provider, and converts each row with
     * sortIndex 0. Returns null for a null context or empty table name, an empty list when nothing
     * matches, and the rows read so far when a SQLite error stops the scan.
     */
    private List<BigPictureInfo> queryRealtimePicsFromDb(Context context, String tabName, String whereCon,
            String[] whereArgs, String orderStr, String limimStr) {
        if (context == null || TextUtils.isEmpty(tabName)) {
            LogUtil.warn(LOG_TAG, "queryRealtimePicsFromDB context or tabName is null");
            return null;
        }

        List<BigPictureInfo> picItemList = new ArrayList<>();
        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
        // limimStr is the text of SQLite's LIMIT clause; null means no limit.
        // cacheMagazineInfoInDB passes the cache size here.
        try (Cursor c = db.query(tabName, null, whereCon, whereArgs, null, null, orderStr, limimStr)) {
            if (c == null || c.getCount() == 0) {
                LogUtil.warn(LOG_TAG, "queryRealtimePicsFromDB cursor null or empty");
                return picItemList;
            }
            while (c.moveToNext()) {
                picItemList.add(getBigPictureInfo(c, 0));
            }
        } catch (SQLiteException ex) {
            LogUtil.logException(LOG_TAG, "queryRealtimePicsFromDB error", ex);
        }
        return picItemList;
    }

    /**
     * Magazine-table rows whose mediaType is 0, read directly from the database with no ordering
     * or limit.
     */
    public List<BigPictureInfo> queryMediaPicsFromMagazine() {
        return getInstance().queryRealtimePicsFromDb(AppContext.getContext(), MAGAZINE_TABLE, "mediaType = '0'",
                null, null);
    }

    /**
     * Each id gets its own ? placeholder and is bound as an argument. Example: ids a, b, c give
     * "imageID in (?,?,?)". A null or empty list gives "imageID in ()" with no arguments.
     */
    public List<BigPictureInfo> queryRealTimePicsByImageIds(ArrayList<String> imageIds) {
        List<String> ids = imageIds == null ? new ArrayList<>() : imageIds;
        String[] whereArgs = new String[ids.size()];
        for (int i = 0; i < whereArgs.length; i++) {
            whereArgs[i] = String.valueOf(ids.get(i));
        }
        String where = "imageID in (" + buildPlaceholders(whereArgs.length) + ")";
        LogUtil.debug(false, LOG_TAG, "queryRealTimePicsByImageIds where = " + where);
        return getInstance().queryRealtimePicsFromDb(AppContext.getContext(), MAGAZINE_TABLE, where, whereArgs,
                null, null);
    }

    /**
     * Example: 3 gives "?,?,?" and 0 gives an empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Hands the caller's database to MagazineDataMixer with the same fixed third argument, true,
     * that queryPicCursor uses.
     */
    public Cursor queryPicCursorFromDb(SQLiteDatabase db, String where, boolean isSystemUi) {
        return MagazineDataMixer.getInstance().queryMixMagazineData(db, where, true, isSystemUi);
    }

    /**
     * With direct access on, reads the mixed data from the local database. Otherwise queries the
     * provider's mixpictures URI through a package context created as the owner user, passing
     * isSystemUI in the query string. Returns null when that context cannot be made or the call
     * throws. The caller closes the cursor.
     */
    private Cursor queryPicCursor(Context context, String where, boolean isSystemUi) {
        Cursor cursor = null;
        if (BusinessTypeSwitch.isDirectDbAccess()) {
            SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
            cursor = MagazineDataMixer.getInstance().queryMixMagazineData(db, where, true, isSystemUi);
        } else {
            try {
                Context packageContext = ContextEx.createPackageContextAsUser(context, context.getPackageName(),
                        0, UserHandleEx.OWNER);
                if (packageContext != null) {
                    cursor = SafeContentResolver.create(packageContext.getContentResolver()).query(
                            Uri.parse(PROVIDER_URI_PREFIX + "/" + MIX_PICTURES_TABLE + "?"
                                    + "isSystemUI=" + isSystemUi), null, where, null, null);
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                LogUtil.logException(LOG_TAG, "can not get PackageContextAsUser", e);
            }
        }
        return cursor;
    }

    //把数据插入到数据库
    public void insertOrUpdatePicToDb(Context context, final BigPictureInfo info, long insertTime,
            boolean isSystemUi) {
        // The image id is the lookup key, so a picture without one is neither inserted nor
        // updated.
        if (context == null || info == null || TextUtils.isEmpty(info.getImageId())) {
            LogUtil.warn(LOG_TAG, "insert || update pictures to db , context is null "
                    + "or info is null, or info's imageId is empty");
            return;
        }

        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String where = IMAGE_ID_COLUMN + " = ?";
        String[] selectionArgs = new String[]{info.getImageId()};
        // System UI callers write the pictures table; everyone else writes MAGAZINE_URI, which is
        // that same table when tables are not separate.
        Uri uri = isSystemUi ? PICTURES_URI : MAGAZINE_URI;
        // insertOrUpdatePicInner runs inside this try, so its SQLite and cancellation errors are
        // caught here too.
        try (Cursor cursor = resolver.query(uri, null, where, selectionArgs, ID_COLUMN)) {
            insertOrUpdatePicInner(uri, info, insertTime, resolver, where, selectionArgs, cursor);
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "insertOrUpdatePicToDb SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "insertOrUpdatePicToDb OperationCanceledException", e);
        }
    }

    /**
     * A null cursor counts as zero rows and leads to an insert. Zero rows insert values built for
     * insert, carrying insertTime. Exactly one row updates by image id with values built for
     * update and insert time 0. More rows are only logged. An empty Optional from toContentValues
     * writes nothing.
     */
    private void insertOrUpdatePicInner(Uri contentUri, final BigPictureInfo info, long insertTime,
            SafeContentResolver resolver, String where, String[] selectionArgs, Cursor cursor) {
        int count = Optional.ofNullable(cursor).map(Cursor::getCount).orElse(0);
        if (count == 0) {
            LogUtil.debug(false, LOG_TAG, "insert info = " + info);
            // The URI text contains "pictures_magazine" only for the magazine URI under separate
            // tables, so only those inserts get the device region as isoCode.
            if (contentUri.toString().contains(MAGAZINE_TABLE) && BusinessTypeSwitch.isSeparateMagazineTable()) {
                info.setIsoCode(DeviceInfoHolder.getRegion(null));
            }
            Optional<ContentValues> optional = BigPictureInfo.toContentValues(info, true, insertTime);
            optional.ifPresent(value -> insertValuesOnly(resolver, contentUri, value));
        } else if (count == 1) {
            LogUtil.debug(false, LOG_TAG, "update info = " + info);
            Optional<ContentValues> optional = BigPictureInfo.toContentValues(info, false, 0);
            optional.ifPresent(value -> updateValues(resolver, contentUri, where, selectionArgs, value));
        } else {
            LogUtil.print(LOG_TAG, "pictures has duplicate data");
        }
    }

    /**
     * Thin wrapper so the Optional lambda in insertOrUpdatePicInner can call update.
     */
    private static void updateValues(SafeContentResolver resolver, Uri uri, String where,
            String[] selectionArgs, ContentValues value) {
        resolver.update(uri, value, where, selectionArgs);
    }

    private static void insertValuesOnly(SafeContentResolver resolver, Uri uri, ContentValues value) {
        resolver.insert(uri, value);
    }

    /**
     * 查询收藏图的数量
     */
    public int queryFavoritePictureAmount(Context context, boolean isFitAnim) {
        // Returns 0 for a null context, an invalid provider URI, a null cursor or any exception.
        int resultCount = 0;
        if (context == null || !isValidUri) {
            LogUtil.warn(LOG_TAG, "queryFavoritePictureAmount context is null or mIsValidUri : " + isValidUri);
            return resultCount;
        }

        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String[] projection = new String[]{PATH_COLUMN, FAVORITE_PATH_COLUMN};
        try (Cursor cursor = resolver.query(PICTURES_URI, projection, buildFavoriteWhere(isFitAnim), null, null)) {
            if (cursor == null) {
                return resultCount;
            }

            // For the animation case only official favourites whose favourite file exists are
            // counted. Otherwise every favourite row counts, custom ones included, whether or not
            // its file exists.
            if (isFitAnim) {
                while (cursor.moveToNext()) {
                    String favoritePath = getStringColumn(cursor, FAVORITE_PATH_COLUMN);
                    if (fileExists(favoritePath)) {
                        resultCount++;
                    }
                }
            } else {
                resultCount = cursor.getCount();
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryFavoritePictureAmount SQLiteException", e);
        } catch (SecurityException e) {
            LogUtil.logException(LOG_TAG, "queryFavoritePictureAmount SecurityException", e);
        } catch (Exception e) {
            LogUtil.logException(LOG_TAG, "queryFavoritePictureAmount Exception = ", e);
        }
        return resultCount;
    }

    /**
     * Example: isFitAnim true gives "(isFavorite = '1' AND isCustom = '0') AND  (status=0)"; false
     * gives "(isFavorite = '1') AND  (status=0)".
     */
    private String buildFavoriteWhere(boolean isFitAnim) {
        String where = IS_FAVORITE_COLUMN + " = '1'";
        if (isFitAnim) {
            where += " AND " + "isCustom" + " = '0'";
        }
        return buildStatusCondition(where);
    }

    /**
     * A null path is false instead of throwing.
     */
    private boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Un-favouriting writes isFavorite 0 only and leaves the old favorite_path in the row.
     * Favouriting writes 1 together with a fresh path from getFavoritePath.
     */
    @ReturnsNewValues
    private ContentValues buildFavoriteValues(Context context, Cursor cursor, boolean isFavorite) {
        ContentValues values = new ContentValues();
        values.put(IS_FAVORITE_COLUMN, isFavorite ? 1 : 0);
        if (isFavorite) {
            values.put(FAVORITE_PATH_COLUMN, getFavoritePath(cursor, context));
        }
        return values;
    }

    /**
     * A custom picture is its own favourite file (missing isCustom means official here). For
     * official pictures, when the favourite-path config is enabled and supported, the type-2 file
     * of the landscape variant is used if it exists. Otherwise the type-2 file of the row's path
     * is returned without an existence check.
     */
    private String getFavoritePath(Cursor cursor, Context context) {
        String path = getStringColumn(cursor, PATH_COLUMN);
        if (columnEquals(cursor, "isCustom", 0, 1)) {
            return path;
        }
        if (FavoritePathConfig.isEnabled() && FavoritePathConfig.isSupported(context)) {
            String alternatePath = MagazineFileUtils.getFilePathByType(MagazineUtils2.getLandPicPath(path), 2);
            if (fileExists(alternatePath)) {
                return alternatePath;
            }
        }
        return MagazineFileUtils.getFilePathByType(path, 2);
    }

    /**
     * Reads the first magazine-table row with the image id (lowest _id) straight from the database
     * and returns its full copy. Null for a null context or database, no match, or any exception.
     */
    public ContentValues queryPicPathByImageId(Context context, String imageId) {
        LogUtil.info(LOG_TAG, "queryPicPathByImageId imageId:" + imageId);
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryPicPathByImageId context == null");
            return null;
        }

        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
        if (db == null) {
            LogUtil.warn(LOG_TAG, "queryPicPathByImageId db == null");
            return null;
        }

        ContentValues values = null;
        String whereClause = IMAGE_ID_COLUMN + " = ?";
        String[] whereArgs = {imageId};
        try (Cursor cursor = db.query(MAGAZINE_TABLE, null, whereClause, whereArgs, null, null, ID_COLUMN)) {
            if (cursor != null && cursor.moveToFirst()) {
                values = toContentValues(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryPicPathByImageId SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryPicPathByImageId OperationCanceledException", e);
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "queryPicPathByImageId Exception:" + LogUtil.getErrorInfo(e));
        }
        return values;
    }

    /**
     * 按条件查询一张图片
     *
     * @param context 上下文
     * @param tabName 表名
     * @param whereString 查询条件
     * @return 图片
     */
    public BigPictureInfo queryPictureByWhere(Context context, String tabName, String whereString) {
        // whereString is raw SQL with no bound arguments, and only the first row is converted. A
        // null context or empty table name gives null.
        BigPictureInfo bigPictureInfo = null;
        if (context == null || TextUtils.isEmpty(tabName)) {
            LogUtil.warn(LOG_TAG, "queryPictureFromDB context is null or tabName is empty");
            return null;
        }

        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();

        try (Cursor cursor = db.query(tabName, null, whereString, null, null, null, null)) {
            if (cursor.getCount() >= 1 && cursor.moveToNext()) {
                bigPictureInfo = getBigPictureInfo(cursor, 0);
            }
        } catch (SQLiteException ex) {
            LogUtil.error(LOG_TAG, "queryPictureFromDB error: " + ex.getMessage());
        }
        return bigPictureInfo;
    }

    /**
     * Finds one row by _id, either in tabName directly or through the provider. For the provider
     * path only MAGAZINE_TABLE selects MAGAZINE_URI; any other name reads PICTURES_URI. A missing
     * row or a caught error gives null.
     */
    public BigPictureInfo queryPictureById(Context context, String tabName, int id) {
        String whereString;
        BigPictureInfo bigPictureInfo = null;
        if (context == null || TextUtils.isEmpty(tabName)) {
            LogUtil.warn(LOG_TAG, "queryPictureFromDB context is null or tabName is empty");
            return null;
        }

        // The id is quoted into the SQL text; for example id 7 gives "_id = '7'".
        whereString = ID_COLUMN + " = '" + id + "'";
        try {
            Cursor cursor = null;
            if (BusinessTypeSwitch.isDirectDbAccess()) {
                SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
                cursor = db.query(tabName, null, whereString, null, null, null, null);
            } else {
                Context packageContext = ContextEx.createPackageContextAsUser(
                        context, context.getPackageName(), 0, UserHandleEx.OWNER);
                if (packageContext != null) {
                    Uri uri = tabName.equals(MAGAZINE_TABLE) ? MAGAZINE_URI : PICTURES_URI;
                    cursor = SafeContentResolver.create(packageContext.getContentResolver())
                            .query(uri, null, whereString, null, null);
                }
            }
            if (cursor != null && cursor.getCount() >= 1 && cursor.moveToNext()) {
                bigPictureInfo = getBigPictureInfo(cursor, 0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException ex) {
            LogUtil.error(LOG_TAG, "queryPictureFromDB SQLiteException: " + ex.getMessage());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(LOG_TAG, "queryPictureFromDB error: " + LogUtil.getErrorInfo(e));
        }

        LogUtil.info(LOG_TAG, "queryPictureFromDB result: " + (bigPictureInfo != null ? bigPictureInfo.getTitle() : null));
        return bigPictureInfo;
    }

    /**
     * Upserts one channel row keyed by channel id on the given URI. Ids that isNewChannelId lists
     * are dropped unless MagazineUtils2.isSubGetNewChannel allows new channels. A null cursor
     * writes nothing.
     */
    private void insertOrUpdateChannel(Uri uri, Context context, ChannelInfo.ColumnIndex[] indexs,
            ChannelInfo info, boolean isOnlyAdd) {
        if (context == null || info == null || TextUtils.isEmpty(info.getChannelId())) {
            LogUtil.warn(LOG_TAG,
                    "update channel to db , context is null or info is null, or info's channelId is empty");
            return;
        }

        String channelId = info.getChannelId();
        // The return is logged as receiving a new channel but skips the write, so such channels
        // never reach the table in that case.
        if (isNewChannelId(channelId) && !MagazineUtils2.isSubGetNewChannel(context)) {
            LogUtil.info(LOG_TAG, "Got new channel.");
            return;
        }
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String where = CHANNEL_ID_COLUMN + " = ?";
        String[] selectionArgs = new String[]{channelId};
        try (Cursor cursor = resolver.query(uri, null, where, selectionArgs, ID_COLUMN)) {
            LogUtil.debug(false, LOG_TAG, "insertOrUpdate, uri = " + uri + ", cursor = " + cursor
                    + " ,where = " + where);
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "insertOrUpdate cursor is empty");
                return;
            }
            insertOrUpdateChannelInner(uri, indexs, info, isOnlyAdd, resolver, where, selectionArgs,
                    cursor.getCount());
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "insertOrUpdate SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "insertOrUpdate OperationCanceledException", e);
        }
    }

    /**
     * Ten ids count as new channels: 01, 02, 03, 05, 06, 13, 14, 15, 17 and 18. Every other id,
     * including 04, 07 and 16, does not.
     */
    private boolean isNewChannelId(String channelId) {
        switch (channelId) {
            case "01":
            case "02":
            case "03":
            case "05":
            case "06":
            case "13":
            case "14":
            case "15":
            case "17":
            case "18":
                return true;
            default:
                return false;
        }
    }

    /**
     * No matching row inserts the values. One or more matching rows go to updateChannelInner,
     * which also handles duplicates.
     */
    private void insertOrUpdateChannelInner(Uri uri, ChannelInfo.ColumnIndex[] indexs, ChannelInfo info,
            boolean isOnlyAdd, SafeContentResolver resolver, String where, String[] selectionArgs, int count) {
        if (count == 0) {
            LogUtil.debug(false, LOG_TAG, "insert info = " + info);
            Optional<ContentValues> contentValues = ChannelInfo.toContentValues(indexs, info);
            contentValues.ifPresent(value -> insertValues(resolver, uri, value));
        } else {
            updateChannelInner(uri, indexs, info, isOnlyAdd, resolver, where, selectionArgs, count);
        }
    }

    private static void insertValues(SafeContentResolver resolver, Uri uri, ContentValues value) {
        resolver.insert(uri, value);
    }

    /**
     * Exactly one row with isOnlyAdd false is updated. In every other case the main table is left
     * alone. On the temp table every row for the channel is deleted and one fresh row inserted.
     * Example: two temp rows for channel X become one row holding the new values.
     */
    private void updateChannelInner(Uri uri, ChannelInfo.ColumnIndex[] indexs, ChannelInfo info,
            boolean isOnlyAdd, SafeContentResolver resolver, String where, String[] selectionArgs, int count) {
        if (count == 1 && !isOnlyAdd) {
            LogUtil.debug(false, LOG_TAG, "update info = " + info);
            Optional<ContentValues> contentValues = ChannelInfo.toContentValues(indexs, info);
            contentValues.ifPresent(value -> updateChannelValues(resolver, uri, where, selectionArgs, value));
        } else {
            LogUtil.warn(LOG_TAG, " update channel to db, ignore, count = " + count
                    + ", isOnlyAdd = " + isOnlyAdd);
            if (TEMP_CHANNELS_URI.equals(uri)) {
                resolver.delete(uri, where, selectionArgs);
                Optional<ContentValues> values = ChannelInfo.toContentValues(indexs, info);
                values.ifPresent(cd -> insertChannelValues(resolver, uri, cd));
            }
        }
    }

    private static void updateChannelValues(SafeContentResolver resolver, Uri uri, String where,
            String[] selectionArgs, ContentValues value) {
        resolver.update(uri, value, where, selectionArgs);
    }

    private static void insertChannelValues(SafeContentResolver resolver, Uri uri, ContentValues value) {
        resolver.insert(uri, value);
    }

    /**
     * The public entry always writes the main channels table, never the temp table.
     */
    public void insertOrUpdateChannel(Context context, ChannelInfo.ColumnIndex[] indexs,
            ChannelInfo info, boolean isOnlyAdd) {
        insertOrUpdateChannel(CHANNELS_URI, context, indexs, info, isOnlyAdd);
    }

    /**
     * iconPath is written only when exactly one pictures row has the image id. Zero rows are
     * silently skipped and several rows are logged; neither is written.
     */
    public void updateIconPathPicToDb(Context context, String imageId, String iconPath) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "updateIconPathPicToDb context is null");
            return;
        }

        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String whereClause = IMAGE_ID_COLUMN + " = ?";
        String[] selectionArgs = new String[]{imageId};
        try (Cursor cursor = resolver.query(PICTURES_URI, null,
                whereClause, selectionArgs, ID_COLUMN)) {
            if (cursor != null) {
                if (cursor.getCount() == 1) {
                    LogUtil.debug(false, LOG_TAG, "update info = " + imageId + "--" + iconPath);
                    ContentValues values = new ContentValues();
                    values.put(ICON_PATH_COLUMN, iconPath);
                    int ret = resolver.update(PICTURES_URI, values, whereClause, selectionArgs);
                    LogUtil.warn(LOG_TAG, "updateIconPathPicToDb--result:" + ret);
                } else {
                    LogUtil.print(LOG_TAG, "updateIconPathPicToDb pictures has duplicate data");
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "updateIconPathPicToDb SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "updateIconPathPicToDb OperationCanceledException", e);
        }
    }

    /**
     * Update-only counterpart of insertOrUpdatePicToDb, always on the pictures table. A missing
     * row is logged, not inserted, and duplicates are left alone.
     */
    public void updatePicToDb(Context context, final BigPictureInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.getImageId())) {
            LogUtil.warn(LOG_TAG, "update pictures to db , context is null "
                    + "or info is null, or info's imageId is empty");
            return;
        }

        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String where = IMAGE_ID_COLUMN + " = ? ";
        String[] selectionArgs = new String[]{info.getImageId()};
        try (Cursor cursor = resolver.query(PICTURES_URI, null, where, selectionArgs, ID_COLUMN)) {
            if (cursor != null) {
                int cursorCount = cursor.getCount();
                if (cursorCount == 0) {
                    LogUtil.info(LOG_TAG, "picture not existed in database, imageId: " + info.getImageId());
                } else if (cursorCount == 1) {
                    LogUtil.debug(false, LOG_TAG, "update info = " + info);
                    Optional<ContentValues> optional = BigPictureInfo.toContentValues(info, false, 0);
                    optional.ifPresent(value -> updatePicValues(resolver, where, selectionArgs, value));
                } else {
                    LogUtil.print(LOG_TAG, "pictures has duplicate data");
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "updatePicToDb SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "updatePicToDb OperationCanceledException", e);
        }
    }

    /**
     * Always targets PICTURES_URI, whatever table the caller read.
     */
    private static void updatePicValues(SafeContentResolver resolver, String where,
            String[] selectionArgs, ContentValues value) {
        resolver.update(PICTURES_URI, value, where, selectionArgs);
    }

    /**
     * Both favourite and like updates need a gallery info, and they do nothing while the provider
     * URI is invalid.
     */
    private boolean isPictureValid(Context context, BigPictureInfo info) {
        return context != null && info != null && info.getGalleryInfo() != null && isValidUri;
    }

    /**
     * Finds the row by key id in the magazine table, with status 0 required. Exactly one match
     * writes isFavorite (plus favorite_path when favouriting) by _id to both the pictures and
     * magazine URIs. Watchers of PICTURES_URI are then notified with flag 32768. Any other count
     * writes nothing.
     */
    public void updateFavoriteStatusToPicDb(Context context, final BigPictureInfo info) {
        if (!isPictureValid(context, info)) {
            LogUtil.warn(LOG_TAG, "updateFavoriteStatusToPicDB context = " + context + ", info = " + info);
            return;
        }

        String[] selectionArgs = new String[]{String.valueOf(info.getKeyId())};
        try (Cursor c = queryWithStatus(context, null, ID_COLUMN + " = ? ", selectionArgs, null)) {
            if (c != null && c.getCount() == 1) {
                // Resets the cursor before the loop. The loop returns after its first pass, so the
                // update runs at most once.
                c.moveToPosition(-1);
                while (c.moveToNext()) {
                    ContentValues values = buildFavoriteValues(context, c, info.isFavorite());
                    SafeContentResolver safeContentResolver = SafeContentResolver.create(context.getContentResolver());
                    String queryStr = ID_COLUMN + " = ? ";
                    safeContentResolver.update(PICTURES_URI, values, queryStr, selectionArgs);
                    // Both tables are written by the same _id, so the two tables have to share ids
                    // for this to reach the same picture.
                    safeContentResolver.update(MAGAZINE_URI, values, queryStr, selectionArgs);
                    safeContentResolver.notifyChangeWithFlag(PICTURES_URI, null, 32768);
                    return;
                }
                LogUtil.warn(LOG_TAG, "intercept");
            } else {
                LogUtil.warn(LOG_TAG, "cursor is null or count is 1");
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "updateFavoriteStatusToPicDB ex =");
        } catch (OperationCanceledException e) {
            LogUtil.warn(LOG_TAG, "updateFavoriteStatusToPicDB ex");
        } catch (SecurityException | ClassCastException e) {
            LogUtil.warn(LOG_TAG, "updateFavoriteStatusToPicDB ex = ");
        }
    }

    /*
     * 更新喜欢状态
     */
    public void updateLikeStatusToPicDb(Context context, final BigPictureInfo info) {
        if (!isPictureValid(context, info)) {
            LogUtil.warn(LOG_TAG, "updateLikeStatusToPicDB context  = " + context
                    + ", info = " + info);
            return;
        }
        // Toggles the like flag of the row found by the picture's file path. The first matching
        // row's isLike is read, the opposite is written, and info is given the new state.
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String imageId = info.getFilePath();
        Uri uri;
        if (info.isInPicturesTable()) {
            uri = PICTURES_URI;
        } else {
            uri = MAGAZINE_URI;
        }
        String queryStr = PATH_COLUMN + " =? ";
        try (Cursor c = resolver.query(uri, new String[]{IS_LIKE_COLUMN}, queryStr, new String[]{imageId},
                ID_COLUMN)) {
            if (c == null) {
                return;
            }

            boolean isLike = false;
            // With no matching row isLike stays false, so info is marked liked even though the
            // updates below change nothing.
            if (c.moveToFirst()) {
                isLike = columnEquals(c, IS_LIKE_COLUMN, 0, FLAG_TRUE);
            }
            ContentValues values = new ContentValues();
            values.put(IS_LIKE_COLUMN, isLike ? FLAG_FALSE : FLAG_TRUE);
            info.setLike(!isLike);

            // With separate tables both tables are updated by path whichever one was read;
            // otherwise only the table that was read.
            if (BusinessTypeSwitch.isSeparateMagazineTable()) {
                resolver.update(PICTURES_URI, values, queryStr, new String[]{imageId});
                resolver.update(MAGAZINE_URI, values, queryStr, new String[]{imageId});
            } else {
                resolver.update(uri, values, queryStr, new String[]{imageId});
            }
        } catch (SQLiteException | OperationCanceledException | SecurityException
                | ClassCastException ex) {
            LogUtil.logException(LOG_TAG, "updateLikeStatus Exception", ex);
        }
    }

    /**
     * Like queryPicPathByImageId, but matches "path like ?" with "%" put before the name, so any
     * path ending in the name matches. Example: "a.jpg" matches "/x/a.jpg" and "/x/ba.jpg". A % or
     * _ in the name acts as a wildcard.
     */
    public ContentValues queryPicPathByFileName(Context context, String fileName) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryPicPathByFileName context == null");
            return null;
        }

        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
        if (db == null) {
            LogUtil.warn(LOG_TAG, "queryPicPathByFileName db == null");
            return null;
        }

        ContentValues values = null;
        String whereClause = PATH_COLUMN + " like ?";
        String[] whereArgs = new String[]{"%" + fileName};
        try (Cursor cursor = db.query(MAGAZINE_TABLE, null, whereClause, whereArgs, null, null, ID_COLUMN)) {
            if (cursor != null && cursor.moveToFirst()) {
                values = toContentValues(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryPicPathByFileName SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryPicPathByFileName OperationCanceledException", e);
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "queryPicPathByFileName Exception:" + LogUtil.getErrorInfo(e));
        }
        return values;
    }

    /**
     * Finds pictures rows whose image id is "AdImage_" plus the slot id, and rewrites them as
     * picType "1" with empty image and material ids, which breaks their link to the slot. Example:
     * slot 5 matches imageID "AdImage_5".
     */
    public void updateAdStatusToPicDb(Context context, String adSlotId) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, " context is null");
            return;
        }

        String[] selectionArgs = new String[]{"AdImage_" + adSlotId};
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        try (Cursor cursor = resolver.query(PICTURES_URI, null,
                IMAGE_ID_COLUMN + " = ? ", selectionArgs, null)) {
            if (cursor != null && cursor.getCount() >= 1) {
                ContentValues values = new ContentValues();
                values.put("picType", "1");
                values.put(IMAGE_ID_COLUMN, "");
                values.put(HIAD_MATERIAL_ID_COLUMN, "");
                resolver.update(PICTURES_URI, values,
                        IMAGE_ID_COLUMN + " = ? ", selectionArgs);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "updateAdStatusToPicDB SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "updateAdStatusToPicDB OperationCanceledException", e);
        }
    }

    /**
     * Deletes rows through the writable database rather than the provider, so PICTURES_URI
     * watchers are notified by hand afterwards, even when the delete failed.
     */
    public void deletePicByImageId(Context context, String imageId) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "deletePicByImageId context == null");
            return;
        }

        if (TextUtils.isEmpty(imageId)) {
            LogUtil.warn(LOG_TAG, "deletePicByImageId imageId is empty");
            return;
        }

        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getWritableDatabase();
        if (db == null) {
            LogUtil.warn(LOG_TAG, "deletePicByImageId db == null");
            return;
        }

        // Favourites (isFavorite = '1') survive; only rows with '0' are removed.
        String whereClause = IMAGE_ID_COLUMN + " = ? AND " + IS_FAVORITE_COLUMN + " = '0'";
        String[] whereArgs = new String[]{imageId};
        try {
            int rows = db.delete(PICTURES_TABLE, whereClause, whereArgs);
            LogUtil.info(LOG_TAG, "deletePicByImageId imageId:" + imageId + " ,rowsDeleted:" + rows);
            // Magazine rows are deleted only when that is a separate table; otherwise the first
            // delete has already covered them.
            if (BusinessTypeSwitch.isSeparateMagazineTable()) {
                int magazineRows = db.delete(MAGAZINE_TABLE, whereClause, whereArgs);
                LogUtil.info(LOG_TAG, "deletePicByImageId imageId:" + imageId + " ,rowsDeletedMagazine:"
                        + magazineRows);
            }
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "deletePicByImageId Exception:" + LogUtil.getErrorInfo(e));
        }
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        resolver.notifyChange(PICTURES_URI, null);
    }

    /**
     * 查询channel name
     */
    public String queryChannelName(Context context, String channelId) {
        // Returns the title of the first channel row with the id. Invalid input, an invalid
        // provider URI, no match or a SQLite error give an empty string.
        String channelName = "";
        if (context == null || TextUtils.isEmpty(channelId) || !isValidUri) {
            LogUtil.warn(LOG_TAG, "queryChannelName context or channelId is null or mIsValidUri is false");
            return channelName;
        }
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String[] columns = new String[]{TITLE_COLUMN};
        try (Cursor cursor = resolver.query(CHANNELS_URI, columns, CHANNEL_ID_COLUMN
                + " =? ", new String[]{channelId}, null)) {
            if (cursor != null) {
                // The loop breaks after one pass, so only the first row is read.
                while (cursor.moveToFirst()) {
                    channelName = getStringColumn(cursor, TITLE_COLUMN);
                    break;
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryChannelName SQLiteException", e);
        }

        return channelName;
    }

    /**
     * Collects every file still referenced by a pictures row (the path's related files and the
     * icon path), then deletes files in the magazine, scale and icon directories that are not in
     * those lists. The removal runs after the query whatever its outcome, using whatever paths
     * were collected.
     */
    private void deleteUselessData(Context context) {
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        ArrayList<String> mPicDataFiles = new ArrayList<>();
        ArrayList<String> mPicIconFiles = new ArrayList<>();
        try (Cursor cursor = resolver.query(PICTURES_URI, null, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The collected paths are compared by exact string equality with canonical
                    // directory paths, so they must use the same form to keep their files.
                    mPicDataFiles.addAll(MagazineFileUtils.getRelatedFiles(getStringColumn(cursor, PATH_COLUMN)));
                    String IconFiles = getStringColumn(cursor, ICON_PATH_COLUMN);
                    if (!TextUtils.isEmpty(IconFiles)) {
                        mPicIconFiles.add(IconFiles);
                    }
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "deleteUselessData SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "deleteUselessData OperationCanceledException", e);
        }
        removeInvalidFiles(mPicDataFiles);

        removeInvalidIconFiles(mPicIconFiles);
    }

    /**
     * Adds the canonical path of each file and skips any whose canonical path cannot be resolved.
     * A null array adds nothing.
     */
    private void doAddExpiredAdFile(ArrayList<String> filePaths, File[] files) {
        if (files == null) {
            return;
        }
        int len = files.length;
        for (int i = 0; i < len; i++) {
            String canonicalPath;
            try {
                canonicalPath = files[i].getCanonicalPath();
            } catch (IOException e) {
                LogUtil.error(LOG_TAG, "doAddExpiredAdFile IOException");
                canonicalPath = null;
            }
            if (!TextUtils.isEmpty(canonicalPath)) {
                filePaths.add(canonicalPath);
            }
        }
    }

    /**
     * If either the magazine or the scale directory cannot be listed, nothing is removed from
     * either. Otherwise every listed regular file whose canonical path is not referenced is
     * deleted.
     */
    private void removeInvalidFiles(ArrayList<String> mPicDataFiles) {
        File[] dataFiles = new File(MagazineFileUtils.MAGAZINE_DIR).listFiles();
        File[] dataScaleFiles = new File(MagazineFileUtils.SCALE_DIR).listFiles();
        ArrayList<String> mPicDataFilesSD = new ArrayList<>();

        if (dataFiles == null || dataScaleFiles == null) {
            LogUtil.warn(LOG_TAG, "removeInvalidFiles dataFiles or dataScaleFiles is null");
            return;
        }
        collectFilePaths(mPicDataFilesSD, dataFiles, dataScaleFiles, dataFiles.length);

        // removeAll drops every listed path that equals a referenced one; the rest are candidates
        // for deletion.
        mPicDataFilesSD.removeAll(mPicDataFiles);

        int len = mPicDataFilesSD.size();
        for (int i = 0; i < len; i++) {
            File f = new File(mPicDataFilesSD.get(i));
            // Subdirectories are never deleted; only regular files are.
            if (f.isFile()) {
                FileUtils.deleteFile(f, LOG_TAG);
            }
        }
    }

    /**
     * Adds the canonical paths of the first len entries of dataFiles and of all entries of
     * dataScaleFiles. len must not exceed dataFiles.length. A path that fails to resolve is
     * skipped.
     */
    private void collectFilePaths(ArrayList<String> sinkFilePaths, File[] dataFiles, File[] dataScaleFiles,
            int len) {
        for (int i = 0; i < len; i++) {
            try {
                sinkFilePaths.add(dataFiles[i].getCanonicalPath());
            } catch (IOException e) {
                LogUtil.logException(LOG_TAG, "IOException", e);
            }
        }
        int len2 = dataScaleFiles.length;
        for (int i = 0; i < len2; i++) {
            try {
                sinkFilePaths.add(dataScaleFiles[i].getCanonicalPath());
            } catch (IOException e) {
                LogUtil.logException(LOG_TAG, "IOException", e);
            }
        }
    }

    /**
     * Same sweep for the icon directory, keeping files whose canonical path equals an icon path
     * from the rows.
     */
    private void removeInvalidIconFiles(ArrayList<String> mPicDataFiles) {
        File[] dataFiles = new File(MagazineFileUtils.ICON_DIR).listFiles();
        ArrayList<String> mPicDataFilesSD = new ArrayList<>();

        if (dataFiles == null) {
            LogUtil.warn(LOG_TAG, "removeInvalidIconFiles dataFiles is null");
            return;
        }
        int len1 = dataFiles.length;
        for (int i = 0; i < len1; i++) {
            try {
                mPicDataFilesSD.add(dataFiles[i].getCanonicalPath());
            } catch (IOException e) {
                LogUtil.logException(LOG_TAG, "removeInvalidIconFiles IOException", e);
            }
        }

        deleteFilesNotIn(mPicDataFiles, mPicDataFilesSD);
    }

    //移除不在列表中的文件
    private void deleteFilesNotIn(ArrayList<String> mPicDataFiles, ArrayList<String> mPicDataFilesSD) {
        // contains is a linear search, so the cost grows with the number of files times the number
        // of referenced paths.
        int len = mPicDataFilesSD.size();
        for (int i = 0; i < len; i++) {
            if (mPicDataFiles.contains(mPicDataFilesSD.get(i))) {
                continue;
            }
            File f = new File(mPicDataFilesSD.get(i));
            if (f.isFile()) {
                FileUtils.deleteFile(f, LOG_TAG);
            }
        }
    }

    /**
     * Trims official pictures to maxPicCount, keeping favourites and the user's locked picture,
     * then sweeps unreferenced files. Example: 45 non-reserved official pictures and a cap of 40
     * delete 5; 40 or fewer delete none.
     */
    public void cleanOldPics(Context context, boolean isSystemUi) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "clean old pic context is null");
            return;
        }
        // The locked picture's path is passed both to the count and to the delete, so it is
        // neither counted nor deleted.
        String favoritePath = LegacyDataTranslator.getUserLockedPicPath(context);
        deleteOldPics(context, getAllNotReservedNum(context, favoritePath) - maxPicCount, favoritePath, isSystemUi);

        deleteUselessData(context);
    }

    /**
     * Only a positive count deletes anything. Candidates are official, not new, not favourite, not
     * in format 11, and not at the locked path. The deleteNum lowest ids lose their files first
     * and then their rows.
     */
    private void deleteOldPics(Context context, int deleteNum, String favoritePath, boolean isSystemUi) {
        LogUtil.debug(false, LOG_TAG, "deleteNum = " + deleteNum);
        if (deleteNum > 0) {
            String selection = "isCustom = '0' AND isNew = '0' AND isFavorite = '0' AND picFormat != 11";
            String[] selectionArg = null;

            if (!TextUtils.isEmpty(favoritePath)) {
                selection += " AND " + PATH_COLUMN + " != ? ";
                selectionArg = new String[]{favoritePath};
            }
            String[] projection = new String[]{PATH_COLUMN};
            Uri uri = isSystemUi ? PICTURES_URI : MAGAZINE_URI;
            // Files go before rows, because their paths are read from the rows that are about to
            // be deleted.
            checkToDeleteOldPicFiles(context, uri, projection, selection, selectionArg, deleteNum);

            // The subquery's table must be the one behind uri: the magazine table only for
            // non-system-UI callers with separate tables, otherwise pictures.
            String table = !isSystemUi && BusinessTypeSwitch.isSeparateMagazineTable() ? MAGAZINE_TABLE : PICTURES_TABLE;

            // Example: deleteNum 5 on pictures gives "_id in ( select _id from pictures where
            // <selection> order by _id limit '5')". The path placeholder inside the subquery is
            // bound by selectionArg.
            String where = ID_COLUMN + " in (" + " select _id from " + table + " where " + selection
                    + " order by _id" + " limit '" + deleteNum + "'" + ")";
            LogUtil.debug(false, LOG_TAG, "where = " + where);
            SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
            resolver.delete(uri, where, selectionArg);
        }
    }

    /**
     * Deletes the files of the first deleteNum matching rows in ascending _id order, which are the
     * same rows the delete subquery picks. An empty result only logs.
     */
    private void checkToDeleteOldPicFiles(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, int deleteNum) {
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(uri, projection,
                selection, selectionArgs, ID_COLUMN)) {
            if (cursor != null && cursor.getCount() != 0) {
                int num = 0;
                while (cursor.moveToNext() && num < deleteNum) {
                    MagazineFileUtils.deleteFile(getStringColumn(cursor, PATH_COLUMN));
                    MagazineFileUtils.deleteFile(getStringColumn(cursor, ICON_PATH_COLUMN));
                    num++;
                }
            } else {
                LogUtil.info(LOG_TAG, "no old data");
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "checkToDeleteOldOfficialPicFiles SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "checkToDeleteOldOfficialPicFiles OperationCanceledException", e);
        }
    }

    /**
     * 从数据库删除过期的图片
     */
    public void deleteExpiredPics(Context context) {
        // Schedules two background deletes. In the pictures table every non-custom row goes,
        // except, when the cache size is positive, the row whose _id is a quarter of it. In the
        // magazine table every non-favourite, non-custom row goes. Example: size 40 gives
        // "isCustom <> '1' AND _id <> 10"; integer division makes size 3 give "_id <> 0".
        int cacheSize = MagazineManager.getInstance().getCacheSize();
        String selection = cacheSize > 0 ? "isCustom <> '1' AND _id <> " + cacheSize / 4 : "isCustom <> '1'";
        // Both deletes run on the executor, so this method returns before either finishes.
        clearPicDataFromDbAsync(context, PICTURES_URI, selection);
        clearPicDataFromDbAsync(context, MAGAZINE_URI, "isFavorite <> '1' AND isCustom <> '1'");
    }

    /**
     * A null context or URI only logs; otherwise the delete runs later on the app executor.
     */
    private void clearPicDataFromDbAsync(Context context, Uri uri, String whereClause) {
        if (context == null || uri == null) {
            LogUtil.warn(LOG_TAG, "clearPicDataFromDb context or uri may null!");
            return;
        }
        AppContext.getExecutor().execute(() -> deletePicDataFromDb(context, uri, whereClause));
    }

    /**
     * The where clause is raw SQL without arguments; the number of deleted rows is only logged.
     */
    private static void deletePicDataFromDb(Context context, Uri uri, String whereClause) {
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        int rowsDeleted = resolver.delete(uri, whereClause, null);
        LogUtil.info(LOG_TAG, "deletePicDataFromDb uri: " + uri + " deleteCount: " + rowsDeleted);
    }

    /**
     * 基于广告内容id从数据库中查出广告的内容
     */
    public Optional<ContentValues> queryAdByContentId(Context context, String contentId, String whereString) {
        // Returns the first pictures row whose material id equals contentId and that also meets
        // whereString, but only when the row's path is non-empty and the file exists. Otherwise
        // the result is empty.
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryAdByContentId context is null");
            return Optional.empty();
        }

        String where = HIAD_MATERIAL_ID_COLUMN + " = ?";
        String[] selectionArgs = new String[]{contentId};

        // whereString is raw SQL. Example: "isNew = 1" gives "(hiadMaterialId = ?) AND (isNew =
        // 1)".
        if (!TextUtils.isEmpty(whereString)) {
            where = "(" + where + ") AND (" + whereString + ")";
        }

        ContentValues values = null;
        try (Cursor cursorAdByContent = SafeContentResolver.create(context.getContentResolver()).query(PICTURES_URI,
                null, where, selectionArgs, null)) {
            if (cursorAdByContent == null) {
                LogUtil.warn(LOG_TAG, "queryAdByContentId cursorAdByContent == null ");
                return Optional.empty();
            }
            if (cursorAdByContent.moveToNext()) {
                values = toContentValues(cursorAdByContent);
            }
            boolean isValid = isAdPathValid(values);
            if (isValid) {
                return Optional.ofNullable(values);
            } else {
                LogUtil.warn(LOG_TAG, "ad not in pictures , contentId = " + contentId);
                return Optional.empty();
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryAdByContentId SQLiteException", e);
        }
        return Optional.empty();
    }

    /**
     * 获取数据库广告内容
     */
    public Optional<ContentValues> queryAdBySlotId(Context context, String slotId, String whereString) {
        // Same as queryAdByContentId, but matches imageID "AdImage_" plus the slot id.
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryAdBySlotId context is null");
            return Optional.empty();
        }

        String where = IMAGE_ID_COLUMN + " = ? ";
        String[] selectionArgs = new String[]{"AdImage_" + slotId};

        if (!TextUtils.isEmpty(whereString)) {
            where = "(" + where + ") AND (" + whereString + ")";
        }
        ContentValues values = null;
        try (Cursor cursorAdBySoltId = SafeContentResolver.create(context.getContentResolver()).query(PICTURES_URI,
                null, where, selectionArgs, null)) {
            if (cursorAdBySoltId == null) {
                LogUtil.warn(LOG_TAG, "queryAdBySlotId cursorAdBySoltId == null ");
                return Optional.empty();
            }
            if (cursorAdBySoltId.moveToNext()) {
                values = toContentValues(cursorAdBySoltId);
            }
            boolean isValid = isAdPathValid(values);
            if (isValid) {
                return Optional.ofNullable(values);
            } else {
                LogUtil.warn(LOG_TAG, "ad path is invalid, slot = " + slotId);
                return Optional.empty();
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryAdBySlotId SQLiteException", e);
        }
        return Optional.empty();
    }

    /**
     * An ad only counts when its row has a path and the file is present on disk.
     */
    private boolean isAdPathValid(ContentValues values) {
        if (values == null) {
            LogUtil.warn(LOG_TAG, "verifyAdPath values is null");
            return false;
        }
        String path = values.getAsString(PATH_COLUMN);
        if (TextUtils.isEmpty(path)) {
            LogUtil.warn(LOG_TAG, "verifyAdPath path is empty");
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Database variant of queryAdBySlotId. It reads the magazine table only when tables are
     * separate and the caller is not the system UI.
     */
    public Optional<ContentValues> queryAdBySlotIdFromDb(SQLiteDatabase db, String slotId, String whereString,
            boolean isSystemUi) {
        if (db == null) {
            LogUtil.warn(LOG_TAG, "queryAdBySlotId db not exist");
            return Optional.empty();
        }

        String where = IMAGE_ID_COLUMN + " = ?";
        String[] whereArgs = new String[]{"AdImage_" + slotId};
        if (!TextUtils.isEmpty(whereString)) {
            where = "(" + where + ") AND (" + whereString + ")";
        }
        ContentValues values = null;
        String table = PICTURES_TABLE;
        if (BusinessTypeSwitch.isSeparateMagazineTable() && !isSystemUi) {
            table = MAGAZINE_TABLE;
        }

        try (Cursor cursorAd = db.query(false, table, null, where, whereArgs, null, null, null, null)) {
            if (cursorAd == null) {
                LogUtil.warn(LOG_TAG, "queryAdBySlotId cursorAd == null ");
                return Optional.empty();
            }
            if (cursorAd.moveToNext()) {
                values = toContentValues(cursorAd);
            }
            boolean isValid = isAdPathValid(values);
            if (isValid) {
                return Optional.ofNullable(values);
            } else {
                LogUtil.warn(LOG_TAG, "ad path is invalid, slot = " + slotId);
                return Optional.empty();
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryAdBySlotId SQLiteException");
        }
        return Optional.empty();
    }

    /**
     * Copies of rows with mediaType 0, further filtered by extraCond, from the chosen table. A
     * null database or cursor gives an empty list. A SQLiteException from the query itself gives
     * null, because the list is created only after the cursor opens.
     */
    public List<ContentValues> queryMediaPicValues(SQLiteDatabase db, String extraCond, boolean isSystemUi) {
        if (db == null) {
            LogUtil.warn(LOG_TAG, "query pic db is null");
            return new ArrayList<>();
        }

        List<ContentValues> picItemList = null;
        String where = "mediaType = '0'";
        if (!TextUtils.isEmpty(extraCond)) {
            where = "(" + where + ") AND " + "(" + extraCond + ")";
        }
        String table = PICTURES_TABLE;
        if (BusinessTypeSwitch.isSeparateMagazineTable() && !isSystemUi) {
            table = MAGAZINE_TABLE;
        }
        try (Cursor cursor = db.query(false, table, null, where, null, null, null, null, null)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "query pic cursor is null");
                return new ArrayList<>();
            }
            picItemList = new ArrayList<>();
            while (cursor.moveToNext()) {
                ContentValues info = toContentValues(cursor);
                if (info != null) {
                    picItemList.add(info);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryShownPictures ex SQLiteException");
        }
        return picItemList;
    }

    /**
     * All rows of the picture table (the magazine table when separate and not for the system UI)
     * that match extraCond, whatever their media type. An empty list for a null database or cursor.
     */
    public List<ContentValues> queryPicValuesByCondition(SQLiteDatabase db, String extraCond, boolean isSystemUi) {
        // The list is created before the query, so this method returns an empty list, never null,
        // on every failure.
        List<ContentValues> picItemList = new ArrayList<>();
        if (db == null) {
            LogUtil.warn(LOG_TAG, "query pic db is null");
            return picItemList;
        }
        // An empty condition becomes null, which reads every row of the table.
        String where = TextUtils.isEmpty(extraCond) ? null : extraCond;
        String table = PICTURES_TABLE;
        if (BusinessTypeSwitch.isSeparateMagazineTable() && !isSystemUi) {
            table = MAGAZINE_TABLE;
        }
        try (Cursor cursor = db.query(false, table, null, where, null, null, null, null, null)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "query pic cursor is null");
                return picItemList;
            }
            while (cursor.moveToNext()) {
                ContentValues info = toContentValues(cursor);
                if (info != null) {
                    picItemList.add(info);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryPicValuesByCondition ex SQLiteException");
        }
        return picItemList;
    }

    /**
     * Complement of queryMediaPicValues: rows whose mediaType is not 0. It has the same empty-list
     * and null-on-query-error cases.
     */
    public List<ContentValues> queryOtherMediaValues(SQLiteDatabase db, String extraCond, boolean isSystemUi) {
        if (db == null) {
            LogUtil.warn(LOG_TAG, "query pic db is null");
            return new ArrayList<>();
        }

        List<ContentValues> picItemList = null;
        String where = "mediaType<> '0'";
        if (!TextUtils.isEmpty(extraCond)) {
            where = "(" + where + ") AND " + "(" + extraCond + ")";
        }
        String table = PICTURES_TABLE;
        if (BusinessTypeSwitch.isSeparateMagazineTable() && !isSystemUi) {
            table = MAGAZINE_TABLE;
        }
        try (Cursor cursor = db.query(false, table, null, where, null, null, null, null, null)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "query pic cursor is null");
                return new ArrayList<>();
            }
            picItemList = new ArrayList<>();
            while (cursor.moveToNext()) {
                ContentValues info = toContentValues(cursor);
                if (info != null) {
                    picItemList.add(info);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryShownPictures ex SQLiteException");
        }
        return picItemList;
    }

    /**
     * A PPS id is required, but rows are found by poolIdx, so the pool index is the row key. No
     * match inserts, one match updates, more only log. A null cursor writes nothing.
     */
    public void insertOrUpdateAdSlotToDb(Context context, final AdSlotInfo.ColumnIndex[] indexs,
            final AdSlotInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.getPpsId())) {
            LogUtil.warn(LOG_TAG,
                    "insert || update adslotinfo to db , context is null or info is null, or info's ppsId is empty");
            return;
        }

        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String where = "poolIdx = ? ";
        String[] selectionArgs = new String[]{info.getPoolIdx()};
        try (Cursor cursor = resolver.query(AD_SLOT_URI, null, where, selectionArgs, ID_COLUMN)) {
            if (cursor == null) {
                return;
            }
            insertOrUpdateAdSlotInner(indexs, info, resolver, where, selectionArgs, cursor.getCount());
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "insertOrUpdateAdSlotToDb SQLiteException");
        } catch (OperationCanceledException e) {
            LogUtil.warn(LOG_TAG, "insertOrUpdateAdSlotToDb OperationCanceledException");
        }
    }

    /**
     * A null ContentValues from AdSlotInfo stops the insert quietly.
     */
    private void insertOrUpdateAdSlotInner(AdSlotInfo.ColumnIndex[] indexs, AdSlotInfo info,
            SafeContentResolver resolver, String where, String[] selectionArgs, int count) {
        if (count == 0) {
            LogUtil.debug(false, LOG_TAG, "insert info = " + info);
            ContentValues values = AdSlotInfo.toContentValues(indexs, info);
            if (values == null) {
                return;
            }
            resolver.insert(AD_SLOT_URI, values);
        } else {
            updateAdSlotInner(count, info, indexs, where, selectionArgs, resolver);
        }
    }

    /**
     * Only a single match is updated; duplicates are logged and left alone.
     */
    private void updateAdSlotInner(int count, AdSlotInfo info, AdSlotInfo.ColumnIndex[] indexs,
            String where, String[] selectionArgs, SafeContentResolver resolver) {
        if (count == 1) {
            LogUtil.debug(false, LOG_TAG, "update info = " + info);
            ContentValues values = AdSlotInfo.toContentValues(indexs, info);
            if (values == null) {
                return;
            }
            resolver.update(AD_SLOT_URI, values, where, selectionArgs);
        } else {
            LogUtil.print(LOG_TAG, "adslotinfo has duplicate data");
        }
    }

    /**
     * 查询广告slot
     */
    public List<AdSlotInfo> queryAdSlots(Context context) {
        // Only poolIdx and ppsId are read into each AdSlotInfo. A null context or cursor gives an
        // empty list. A SQLite error thrown by the query gives null.
        List<AdSlotInfo> adSlotInfoList = null;
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryAdSlot error, context is null");
            return new ArrayList<>();
        }
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(AD_SLOT_URI, null, null,
                null, null)) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            adSlotInfoList = new ArrayList<>();
            while (cursor.moveToNext()) {
                AdSlotInfo info = new AdSlotInfo();
                info.setPoolIdx(getStringColumn(cursor, "poolIdx"));
                info.setPpsId(getStringColumn(cursor, "ppsId"));
                adSlotInfoList.add(info);
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryShownPictures SQLiteException");
        }
        return adSlotInfoList;
    }

    /**
     * Non-empty icon paths of every pictures row; the set collapses duplicates.
     */
    public HashSet<String> queryShownIconPictures(Context context) {
        HashSet<String> iconFiles = new HashSet<>();
        if (context == null) {
            return iconFiles;
        }
        try (Cursor c = SafeContentResolver.create(context.getContentResolver()).query(PICTURES_URI, null, null, null,
                null)) {
            if (c != null) {
                while (c.moveToNext()) {
                    String IconFiles = getStringColumn(c, ICON_PATH_COLUMN);
                    if (!TextUtils.isEmpty(IconFiles)) {
                        iconFiles.add(IconFiles);
                    }
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryShownIconPictures SQLiteException");
        } catch (OperationCanceledException e) {
            LogUtil.warn(LOG_TAG, "queryShownIconPictures OperationCanceledException");
        }
        return iconFiles;
    }

    /**
     * Path values of every pictures row, with no status or hidden filter. Empty or null values are
     * added as they come.
     */
    public HashSet<String> queryShownPictures(Context context) {
        HashSet<String> picFiles = new HashSet<>();
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryShownPictures context is null");
            return picFiles;
        }

        try (Cursor c = SafeContentResolver.create(context.getContentResolver()).query(PICTURES_URI, null, null, null,
                null)) {
            if (c != null) {
                while (c.moveToNext()) {
                    picFiles.add(getStringColumn(c, PATH_COLUMN));
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryShownPictures SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryShownPictures OperationCanceledException", e);
        }
        return picFiles;
    }

    /**
     * Same four-slot layout as getSubscribeInfo, read from the magazine URI newest first, with
     * hidden rows and rows whose status is not 0 excluded. Here each row counts as custom or
     * official whether or not it is a favourite. A null cursor gives counts "0" and null paths.
     */
    public String[] querySubscribeInfo(Context context) {
        String[] result = new String[4];
        if (context == null) {
            LogUtil.warn(LOG_TAG, "querySubscribeInfo context is null");
            return result;
        }
        try (Cursor cursor = queryWithStatus(context, new String[]{PATH_COLUMN, "isCustom"}, "isHidden <> '1'",
                null, ID_COLUMN + " DESC")) {
            if (cursor == null) {
                result[2] = "0";
                result[3] = "0";
                return result;
            }
            fillSubscribeInfo(result, cursor);
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryCustomPictures SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryCustomPictures OperationCanceledException", e);
        }
        return result;
    }

    // 0:officialFilePath, 1:customFilePath, 2:officialCount, 3:customCount
    private void fillSubscribeInfo(String[] result, Cursor cursor) {
        // Counts every row that has a path. A path is recorded only for an existing file, the
        // first found in each class. A missing isCustom column counts the row as custom.
        int officialCount = 0;
        int customCount = 0;
        boolean hasOfficialPath = false;
        boolean hasCustomPath = false;
        while (cursor.moveToNext()) {
            String filePath = getStringColumn(cursor, PATH_COLUMN);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File file = new File(filePath);
            if (columnEquals(cursor, "isCustom", 1, FLAG_TRUE)) {
                customCount++;
                if (file.exists() && !hasCustomPath) {
                    result[1] = filePath;
                    hasCustomPath = true;
                }
                continue;
            }
            officialCount++;
            if (file.exists() && !hasOfficialPath) {
                result[0] = filePath;
                hasOfficialPath = true;
            }
        }
        result[2] = String.valueOf(officialCount);
        result[3] = String.valueOf(customCount);
    }

    /**
     * True only when the checked_new_version entry of the common table holds "1". A missing entry,
     * a null cursor or an error give false.
     */
    public boolean hasCheckedNewVersion(Context context) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "hasCheckedNewVersion context is null");
            return false;
        }

        boolean hasCheckedNewVersion = false;
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(COMMON_URI, null,
                KEY_COLUMN + " = '" + CHECKED_NEW_VERSION_KEY + "'", null, ID_COLUMN)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    hasCheckedNewVersion = FLAG_VALUE_ONE.equalsIgnoreCase(getStringColumn(cursor, VALUE_COLUMN));
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "hasCheckedNewVersion SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "hasCheckedNewVersion OperationCanceledException", e);
        }
        return hasCheckedNewVersion;
    }

    /**
     * Upserts checked_new_version as "1" or "0". The row count is taken and the cursor closed
     * before writing. A null cursor writes nothing.
     */
    public void setCheckedNewVersion(Context context, boolean checked) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "setCheckedNewVersion, context is null");
            return;
        }
        LogUtil.debug(false, LOG_TAG, "set checked new version : " + checked);
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        try {
            Cursor cursor = resolver.query(
                    COMMON_URI, null,
                    KEY_COLUMN + " = '" + CHECKED_NEW_VERSION_KEY + "'", null,
                    ID_COLUMN);
            if (cursor != null) {
                ContentValues values = new ContentValues();
                values.put(VALUE_COLUMN, checked ? FLAG_VALUE_ONE : "0");
                int updateCount = cursor.getCount();
                cursor.close();
                // With no row yet, the key is added to the values so that the insert creates a
                // complete row.
                if (updateCount == 0) {
                    values.put(KEY_COLUMN, CHECKED_NEW_VERSION_KEY);
                    resolver.insert(COMMON_URI, values);
                } else {
                    resolver.update(COMMON_URI, values,
                            KEY_COLUMN
                                    + " = '"
                                    + CHECKED_NEW_VERSION_KEY + "'", null);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "setCheckedNewVersion SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "setCheckedNewVersion OperationCanceledException", e);
        }
    }

    public boolean updateCheckedNewVersionState(Context context) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "updateCheckedNewVersionState, context is null");
            return false;
        }
        boolean hasCheckedNewVersion = false;
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(COMMON_URI, null,
                KEY_COLUMN + " = '" + CHECKED_NEW_VERSION_KEY + "'", null, ID_COLUMN)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    hasCheckedNewVersion = FLAG_VALUE_ONE.equalsIgnoreCase(getStringColumn(cursor, VALUE_COLUMN));
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "updateCheckedNewVersionState SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "updateCheckedNewVersionState OperationCanceledException", e);
        }
        // The result comes only from the channel query: at least one selected or new updated
        // channel stores the checked flag as "1" and returns true; none returns false and writes
        // nothing.
        ArrayList<ChannelInfo> tempChannels = querySelectedAndUpdatedChannel(context);
        return setCheckedIfNonEmpty(tempChannels, context);
    }

    /**
     * Writes the flag through setCheckedNewVersion only when the list is non-empty.
     */
    private boolean setCheckedIfNonEmpty(List<ChannelInfo> tempCheckedChannels, Context context) {
        if (tempCheckedChannels.size() > 0) {
            setCheckedNewVersion(context, true);
            return true;
        }
        return false;
    }

    /**
     * Reads temp channel rows marked updated = '1', loads each one's title, CN title, description
     * and icon, and hands them to queryUpdatedList. That keeps the channels that are new or
     * selected in the main table. An empty temp table still reaches queryUpdatedList and gives an
     * empty list.
     */
    public ArrayList<ChannelInfo> querySelectedAndUpdatedChannel(Context context) {
        ArrayList<ChannelInfo> infos = new ArrayList<>();
        if (context == null) {
            LogUtil.warn(LOG_TAG, "querySelectedAndUpdatedChannel error, context is null");
            return infos;
        }
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(TEMP_CHANNELS_URI, null,
                UPDATED_COLUMN + " = '" + FLAG_VALUE_ONE + "'", null, ID_COLUMN)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The size column is stored as text and parsed with fallback 0.
                    ChannelInfo info = new ChannelInfo(getStringColumn(cursor, CHANNEL_ID_COLUMN), getIntColumn(cursor,
                            PIC_NUM_COLUMN, 0), 0L, true, getStringColumn(cursor, PREVIEW_URL_COLUMN),
                            getStringColumn(cursor, DESCRIPTION_COLUMN), getStringColumn(cursor, SERVICE_ID_COLUMN),
                            getStringColumn(cursor, VERSION_COLUMN), getStringColumn(cursor, TITLE_COLUMN),
                            getStringColumn(cursor, CN_TITLE_COLUMN), getStringColumn(cursor, COVER_URL_COLUMN),
                            getStringColumn(cursor, DOWNLOAD_URL_COLUMN),
                            FloatParser.parseInt(getStringColumn(cursor, SIZE_COLUMN), 0),
                            false, getStringColumn(cursor, CHANNEL_HASH_CODE_COLUMN),
                            FLAG_VALUE_ONE.equalsIgnoreCase(getStringColumn(cursor, IS_NEW_COLUMN)),
                            getStringColumn(cursor, LOCALE_TITLE_COLUMN));
                    ChannelInfo.ColumnIndex[] loadingColumns = new ChannelInfo.ColumnIndex[]{
                            ChannelInfo.ColumnIndex.TITLE,
                            ChannelInfo.ColumnIndex.CNTITLE,
                            ChannelInfo.ColumnIndex.DESCRIPTION,
                            ChannelInfo.ColumnIndex.ICON
                    };
                    info.loadFields(context, loadingColumns);
                    infos.add(info);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "querySelectedAndUpdatedChannel SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "querySelectedAndUpdatedChannel OperationCanceledException", e);
        }
        return queryUpdatedList(context, infos);
    }

    /**
     * If the main channel table is empty nothing counts as updated, not even new channels.
     * queryAllChannels here also refreshes channelList. The result is sorted with
     * channelIdComparator.
     */
    private ArrayList<ChannelInfo> queryUpdatedList(Context context, ArrayList<ChannelInfo> tempChannels) {
        ArrayList<ChannelInfo> allChannels = queryAllChannels(context, false);
        ArrayList<ChannelInfo> updatedChannels = new ArrayList<>();
        if (allChannels.size() <= 0) {
            LogUtil.warn(LOG_TAG, "queryUpdatedList allList is null");
            return updatedChannels;
        }

        collectUpdatedChannels(tempChannels, allChannels, updatedChannels);

        // 按照 Index 重新排个序
        Collections.sort(updatedChannels, ChannelInfo.channelIdComparator());
        return updatedChannels;
    }

    /**
     * For each temp channel: if it equals a main channel (by ChannelInfo.equals) that is selected,
     * it is marked updated, takes that channel's id and is added. If it equals only unselected
     * main channels it is dropped. If it equals none it is added as a new channel. The inner loop
     * does not stop at a match, so a temp channel equal to several selected ones is added once per
     * match.
     */
    private void collectUpdatedChannels(ArrayList<ChannelInfo> tempChannels, ArrayList<ChannelInfo> allChannels,
            ArrayList<ChannelInfo> updatedChannels) {
        int tempChannelsLen = tempChannels.size();
        // 查找是否有新增项
        for (int i = 0; i < tempChannelsLen; i++) {
            boolean isNewChannel = true;
            boolean isFounded = false;
            ChannelInfo tempInfo = tempChannels.get(i);
            int updatedInfoLen = allChannels.size();
            for (int j = 0; j < updatedInfoLen; j++) {
                ChannelInfo updatedInfo = allChannels.get(j);
                if (tempInfo != null && tempInfo.equals(updatedInfo)) {
                    if (updatedInfo.isSelected()) {
                        tempInfo.setUpdated(true);
                        tempInfo.setChannelId(updatedInfo.getChannelId());
                        updatedChannels.add(tempInfo);
                        isFounded = true;
                    }
                    isNewChannel = false;
                }
            }

            if (!isFounded && isNewChannel && tempInfo != null) {
                updatedChannels.add(tempInfo);
            }
        }
    }

    /**
     * 查询频道信息列表
     *
     * @param onlyAdd {@code true} 只加入图标有效的频道
     */
    public ArrayList<ChannelInfo> queryAllChannels(Context context, boolean onlyAdd) {
        // Reads every main channel row in _id order. A row is skipped when its id is already
        // listed, or when it is 04, 16 or 07. With onlyAdd true only channels that end up with an
        // icon are kept. A non-empty result replaces channelList; an empty one leaves the old
        // cache.
        ArrayList<ChannelInfo> infos = new ArrayList<>();
        if (context == null) {
            LogUtil.warn(LOG_TAG, "query all channels, context is null");
            return infos;
        }
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(CHANNELS_URI, null,
                null, null, ID_COLUMN)) {
            if (cursor == null) {
                return infos;
            }
            while (cursor.moveToNext()) {
                ChannelInfo info = new ChannelInfo(getStringColumn(cursor, CHANNEL_ID_COLUMN), 0,
                        getLongColumn(cursor, DOWNLOAD_ID_COLUMN, -1), FLAG_VALUE_ONE.equalsIgnoreCase(
                        getStringColumn(cursor, IS_SELECTED_COLUMN)), "", getStringColumn(cursor,
                        DESCRIPTION_COLUMN), "", getStringColumn(cursor, VERSION_COLUMN),
                        getStringColumn(cursor, TITLE_COLUMN), getStringColumn(cursor, CN_TITLE_COLUMN),
                        getStringColumn(cursor, COVER_URL_COLUMN), "", 0, false, "",
                        FLAG_VALUE_ONE.equalsIgnoreCase(getStringColumn(cursor, IS_NEW_COLUMN)),
                        getStringColumn(cursor, LOCALE_TITLE_COLUMN));
                addChannelIfNew(context, onlyAdd, infos, cursor, false, info);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryAllChannels SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryAllChannels OperationCanceledException", e);
        }

        if (infos.size() > 0) {
            channelList = infos;
        }

        return infos;
    }

    /**
     * isNewChannel turns true when a channel with the same non-empty id is already in the list.
     * Either that, or a reserved id, returns without adding the channel.
     */
    private void addChannelIfNew(Context context, boolean onlyAdd, ArrayList<ChannelInfo> chnList,
            Cursor cursor, boolean isNewChannel, ChannelInfo info) {
        for (int i = 0, size = chnList.size(); i < size; i++) {
            ChannelInfo tempInfo = chnList.get(i);
            if (!TextUtils.isEmpty(info.getChannelId()) && info.getChannelId().equals(tempInfo.getChannelId())) {
                isNewChannel = true;
                break;
            }
        }
        if (isNewChannel || Objects.equals(info.getChannelId(), RESERVED_CHANNEL_04)
                || Objects.equals(info.getChannelId(), RESERVED_CHANNEL_16)
                || Objects.equals(info.getChannelId(), RESERVED_CHANNEL_07)) {
            return;
        }
        addChannelIfValid(onlyAdd, cursor, info, context, chnList);
    }

    /**
     * With onlyAdd, the icon is first taken from the cursor, then loadFields fills the listed
     * fields, and the channel is kept only if an icon is set afterwards. Without onlyAdd every
     * channel is added as read.
     */
    private void addChannelIfValid(boolean onlyAdd, Cursor cursor, ChannelInfo info, Context context,
            ArrayList<ChannelInfo> chnList) {
        if (onlyAdd) {
            info.setIcon((Bitmap) MagazineUtils2.getChannelIcon(cursor).orElse(null));
            ChannelInfo.ColumnIndex[] columns = new ChannelInfo.ColumnIndex[]{ChannelInfo.ColumnIndex.TITLE,
                    ChannelInfo.ColumnIndex.CNTITLE, ChannelInfo.ColumnIndex.DESCRIPTION,
                    ChannelInfo.ColumnIndex.ICON};
            info.loadFields(context, columns);
            if (info.getIcon() == null) {
                return;
            }
            chnList.add(info);
            return;
        }
        chnList.add(info);
    }

    /**
     * True when the main channel table has at least one row. A null context, a null cursor or an
     * error give false.
     */
    public boolean hasChannel(Context context) {
        if (context == null) {
            return false;
        }

        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(CHANNELS_URI, null,
                null, null, ID_COLUMN)) {
            if (cursor != null) {
                if (cursor.getCount() >= 1) {
                    return true;
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "hasChannel SQLiteException");
        } catch (OperationCanceledException e) {
            LogUtil.warn(LOG_TAG, "hasChannel OperationCanceledException");
        }
        return false;
    }

    /**
     * Answers from the cached channelList, so it reflects the last non-empty queryAllChannels. An
     * empty cache, or an id not in it, counts as selected. The first entry with the id decides.
     */
    public boolean isChannelSelected(Context context, String channelId) {
        if (channelList.size() < 1) {
            return true;
        }

        for (ChannelInfo info : channelList) {
            if (!Objects.equals(channelId, info.getChannelId())) {
                continue;
            }
            return info.isSelected();
        }

        return true;
    }

    /**
     * Marks every channel row selected. channelList is not touched, so isChannelSelected keeps its
     * old answers until queryAllChannels runs again.
     */
    public void resetChannelSelectStatus(Context context) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "resetChannelSelectStatusInDb context is null");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(IS_SELECTED_COLUMN, FLAG_VALUE_ONE);
        try {
            LogUtil.info(LOG_TAG, "resetChannelSelectStatus update rows:"
                    + SafeContentResolver.create(context.getContentResolver()).update(CHANNELS_URI, values, null, null));
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "resetChannelSelectStatusInDb SQLiteException", e);
        } catch (Exception e) {
            LogUtil.logException(LOG_TAG, "resetChannelSelectStatusInDb Exception", e);
        }
    }

    /**
     * Empties the main channel table; channelList keeps its last contents.
     */
    public void deleteAllChannels(Context context) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "delete channelInfo from database, context is null!");
            return;
        }
        SafeContentResolver.create(context.getContentResolver()).delete(CHANNELS_URI, null, null);
    }

    /**
     * Returns the first row with the id in _id order, with title, CN title, description and icon
     * loaded. A null context, no match or an error give an empty ChannelInfo.
     */
    public ChannelInfo queryChannelInfo(Context context, String channelId) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "queryChannelInfo context is null");
            return new ChannelInfo();
        }
        String where = CHANNEL_ID_COLUMN + " = ?";
        String[] selectionArgs = new String[]{channelId};
        LogUtil.debug(false, LOG_TAG, "query channelInfo, where = " + where);
        try (Cursor cursor = SafeContentResolver.create(context.getContentResolver()).query(CHANNELS_URI, null,
                where, selectionArgs, ID_COLUMN)) {
            if (cursor != null && cursor.moveToFirst()) {
                ChannelInfo info = new ChannelInfo(getStringColumn(cursor, CHANNEL_ID_COLUMN), getIntColumn(cursor,
                        PIC_NUM_COLUMN, 0), getLongColumn(cursor, DOWNLOAD_ID_COLUMN, -1),
                        FLAG_VALUE_ONE.equalsIgnoreCase(getStringColumn(cursor, IS_SELECTED_COLUMN)),
                        getStringColumn(cursor, PREVIEW_URL_COLUMN), getStringColumn(cursor, DESCRIPTION_COLUMN),
                        getStringColumn(cursor, SERVICE_ID_COLUMN), getStringColumn(cursor, VERSION_COLUMN),
                        getStringColumn(cursor, TITLE_COLUMN), getStringColumn(cursor, CN_TITLE_COLUMN),
                        getStringColumn(cursor, COVER_URL_COLUMN), getStringColumn(cursor, DOWNLOAD_URL_COLUMN),
                        0, false, "", FLAG_VALUE_ONE.equalsIgnoreCase(getStringColumn(cursor, IS_NEW_COLUMN)),
                        getStringColumn(cursor, LOCALE_TITLE_COLUMN));
                ChannelInfo.ColumnIndex[] indexs = new ChannelInfo.ColumnIndex[]{ChannelInfo.ColumnIndex.TITLE,
                        ChannelInfo.ColumnIndex.CNTITLE, ChannelInfo.ColumnIndex.DESCRIPTION,
                        ChannelInfo.ColumnIndex.ICON};
                info.loadFields(context, indexs);
                LogUtil.debug(false, LOG_TAG, "query channelInfo, info = " + info);
                return info;
            }
            return new ChannelInfo();
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "queryChannelInfo SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "queryChannelInfo OperationCanceledException", e);
        }
        return new ChannelInfo();
    }

    /**
     * 查询选中的频道
     *
     * @param selectedFlag 1 表示只查询选中的频道
     */
    public ArrayList<ChannelInfo> querySelectedChannel(Context context, ChannelInfo.ColumnIndex[] indexs,
            int selectedFlag) {
        // An index list with a derived column gives an empty list. Otherwise the indexes become
        // the projection, and fromCursor fills each ChannelInfo from those columns.
        ArrayList<ChannelInfo> infos = new ArrayList<>();
        if (context == null || ChannelInfo.containsDerivedColumn(indexs)) {
            LogUtil.warn(LOG_TAG, "query selectd channel, context is null or indexs is illegal");
            return infos;
        }
        try {
            String where = null;
            // selectedFlag 1 reads only selected channels; any other value reads all of them.
            if (selectedFlag == 1) {
                where = IS_SELECTED_COLUMN + " = '" + FLAG_VALUE_ONE + "'";
            }
            SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
            try (Cursor cursor = resolver.query(CHANNELS_URI, ChannelInfo.columnNames(indexs), where,
                    null, ID_COLUMN)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        infos.add(ChannelInfo.fromCursor(context, cursor, null, indexs));
                    }
                }
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "querySelectedChannel SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "querySelectedChannel OperationCanceledException", e);
        }

        return infos;
    }

    /**
     * Scans every pictures row from the writable database. A row is kept when its expiration time
     * is set and now is past it, it is expirable, and it has an image id. Example: an expiration
     * that resolves to time T is kept once now > T. Nothing is deleted here.
     */
    public List<BigPictureInfo> queryExpiredPics(Context context) {
        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getWritableDatabase();
        List<BigPictureInfo> expirePicInfoList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        try (Cursor cursor = db.query(PICTURES_TABLE, null, null, null, null, null,
                null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BigPictureInfo picInfo = getBigPictureInfo(cursor, 0);
                    String expirationTime = picInfo.getExpirationTime();
                    String imageId = picInfo.getImageId();
                    if (!StringHelper.isEmpty(expirationTime)
                            && currentTime > ExpireTimeHelper.getExpireTime(expirationTime, LOG_TAG)
                            && picInfo.isExpirable() && !StringHelper.isEmpty(imageId)) {
                        expirePicInfoList.add(picInfo);
                    }
                }
            }
        } catch (SQLiteException ex) {
            LogUtil.logException(LOG_TAG, "queryExpiredPicData SQLiteException:", ex);
        }
        return expirePicInfoList;
    }

    /**
     * Rows of the chosen table whose picType equals the bound argument, plus extraCond. Same
     * empty-list and null-on-query-error cases as queryMediaPicValues.
     */
    public List<ContentValues> queryShownPicturesValues(SQLiteDatabase db, String picType, String extraCond,
            boolean isSystemUi) {
        if (db == null) {
            LogUtil.warn(LOG_TAG, "query pic db is null");
            return new ArrayList<>();
        }

        List<ContentValues> picItemList = null;
        String where = "picType = ?";
        String[] whereArgs = new String[]{picType};
        if (!TextUtils.isEmpty(extraCond)) {
            where = "(" + where + ") AND " + "(" + extraCond + ")";
        }
        String table = PICTURES_TABLE;
        if (BusinessTypeSwitch.isSeparateMagazineTable() && !isSystemUi) {
            table = MAGAZINE_TABLE;
        }
        try (Cursor cursor = db.query(false, table, null, where, whereArgs, null, null, null, null)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "query pic cursor is null");
                return new ArrayList<>();
            }
            picItemList = new ArrayList<>();
            while (cursor.moveToNext()) {
                ContentValues info = toContentValues(cursor);
                if (info != null) {
                    picItemList.add(info);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warn(LOG_TAG, "queryShownPictures ex SQLiteException");
        }
        return picItemList;
    }

    /**
     * Prunes the magazine table to the real-time cache size. Candidates are non-favourite,
     * non-custom rows whose mediaType is not 0, minus ids from filterIds and from the page
     * manager's retain list. A size of 0 deletes every candidate. Otherwise the newest candidates
     * updated within the expiry window are kept, up to the cache size, minus those already read.
     * Every delete is followed by resetting directionFlag to 0 on all magazine rows.
     */
    public boolean cacheMagazineInfoInDB(Context context, List<String> filterIds) {
        long start = System.currentTimeMillis();
        LogUtil.print(LOG_TAG, "cacheMagazineInfoInDB start:" + start);
        String where = buildUnreadWhere();
        if (!CollectionUtils.isEmpty(filterIds)) {
            // Only the part after the comma of each filter id is used, as an _id; see
            // getKeyIndexIdList.
            List<String> keyIdList = getKeyIndexIdList(filterIds);
            String indexIDInCondition = "_id not in (" + ListJoiner.join(keyIdList, ",", "'") + ")";
            where = where + " AND " + indexIDInCondition;
        }

        List<String> retainFileList = MagazinePageManager.getInstance().getRetainIdList();
        if (!CollectionUtils.isEmpty(retainFileList)) {
            String indexIDInCondition = "_id not in (" + ListJoiner.join(retainFileList, ",", "'") + ")";
            where = where + " AND " + indexIDInCondition;
            retainFileList.clear();
        }

        int cacheCnt = MagazinePreferences.getRealTimeCacheSize(AppContext.getContext());
        // 缓存为0的时候，删除全部无效数据，否则只保留配置数量内未过期的数据
        if (cacheCnt == 0) {
            // While ActivityTracker reports that init has started, nothing is deleted and false is
            // returned.
            if (ActivityTracker.getInstance().isInitStarted()) {
                LogUtil.warn(LOG_TAG, "isInitStarted, skip deleteMagazineInfoFromDB-1");
                return false;
            }
            int delCount = getInstance().deleteMagazineInfoFromDb(context, where);
            // A null where resets directionFlag on every magazine row, not only the candidates.
            int updateCount = updateDirectionFlag(null, 0);
            LogUtil.info(LOG_TAG, "cacheMagazineInfoInDB cache size 0, delCount:" + delCount + ", updateCount:"
                    + updateCount);
            LogUtil.print(LOG_TAG, "cacheMagazineInfoInDB end:" + (System.currentTimeMillis() - start));
            return true;
        }

        // Example: at time 1,000,000,000,000 the clause is "updateTime > 999,740,800,000", which
        // keeps rows updated in the last 259,200,000 ms.
        String exceedCacheTimeStr = "updateTime > " + (System.currentTimeMillis() - EXPIRE_DURATION_MS);
        String queryWhere = where + " AND " + exceedCacheTimeStr;
        // The limit is passed as a plain number. For example, a cache count of 10 gives the limit
        // "10". This returns the newest rows by updateTime.
        List<BigPictureInfo> pictureInfoList = queryRealtimePicsFromDb(context, MAGAZINE_TABLE,
                queryWhere, "updateTime DESC", String.valueOf(cacheCnt));
        // No recent candidate means nothing is kept, so every candidate is deleted.
        if (pictureInfoList == null || pictureInfoList.isEmpty()) {
            int delCount = getInstance().deleteMagazineInfoFromDb(context, where);
            int updateCount = updateDirectionFlag(null, 0);
            LogUtil.info(LOG_TAG, "cacheMagazineInfoInDB pictureInfoList empty, delCount:" + delCount + ", update:"
                    + updateCount);
            LogUtil.print(LOG_TAG, "cacheMagazineInfoInDB end:" + (System.currentTimeMillis() - start));
            return true;
        }

        LogUtil.info(LOG_TAG, "cacheMagazineInfoInDB remain count:" + pictureInfoList.size());
        // 已阅读的图片
        Set<String> readStringSet = MagazineReadDataManager.getInstance().getReadIdSet(AppContext.getContext());
        // Read pictures leave the keep list, so the delete below removes them. The match is the
        // key index as text against the read-id set.
        pictureInfoList.removeIf(pictureInfo -> isInSet(readStringSet, pictureInfo));

        ArrayList<String> remainIdList = new ArrayList<>();
        for (BigPictureInfo pictureInfo : pictureInfoList) {
            remainIdList.add(String.valueOf(pictureInfo.getKeyId()));
        }

        // Checked again right before deleting; an init that started during the query still skips
        // the delete and returns false.
        if (ActivityTracker.getInstance().isInitStarted()) {
            LogUtil.warn(LOG_TAG, "isInitStarted, skip deleteMagazineInfoFromDB-2");
            return false;
        }

        // Candidates whose _id is not among the kept ones are deleted.
        int delCount = MagazineDbHelper.getInstance().deleteMagazineInfoFromDb(context,
                where + " AND " + "_id not in (" + ListJoiner.join(remainIdList, ",", "'") + ")");
        LogUtil.info(LOG_TAG, "cacheMagazineInfoInDB delCount:" + delCount);

        // remain图的direction_flag置为0
        int updateCount = updateDirectionFlag(null, 0);
        LogUtil.info(LOG_TAG, "cacheMagazineInfoInDB update count:" + updateCount);
        LogUtil.print(LOG_TAG, "cacheMagazineInfoInDB end:" + (System.currentTimeMillis() - start));
        return true;
    }

    /**
     * Compares the key index, not the key id, with the stored read ids.
     */
    private static boolean isInSet(Set<String> readStringSet, BigPictureInfo pictureInfo) {
        return readStringSet.contains(String.valueOf(pictureInfo.getKeyIndex()));
    }

    /**
     * Writes directionFlag on magazine rows matching where (null means all rows) through
     * PicturesUpdater, and returns its count.
     */
    private int updateDirectionFlag(String where, int value) {
        ContentValues values = new ContentValues();
        values.put("directionFlag", value);
        return PicturesUpdater.getInstance().update(MAGAZINE_URI, AppContext.getContext(), values, where, null);
    }

    /**
     * Only rows still at directionFlag 0 change. Direction -1 sets favourite and custom rows to 1
     * and the rest to -1; any other direction gives -1 and 1. The favourite update runs first and
     * leaves non-zero values, so the second update reaches only the remaining rows.
     */
    public void updateMagazineDirectBySlide(int direction) {
        int favoriteFlag = direction == -1 ? 1 : -1;
        int unreadFlag = direction == -1 ? -1 : 1;
        LogUtil.info(LOG_TAG, "updateMagazineDirectBySlide favCount:" + updateDirectionFlag(
                "(isFavorite = '1' OR isCustom = '1' )" + " AND " + "directionFlag = '0'", favoriteFlag));
        LogUtil.info(LOG_TAG, "updateMagazineDirectBySlide unReadCount:"
                + updateDirectionFlag("directionFlag = '0'", unreadFlag));
    }

    /**
     * 构造未读条件
     */
    private String buildUnreadWhere() {
        // Unread here means non-favourite, non-custom rows whose mediaType is not 0; no read flag
        // is checked.
        return "isFavorite <> '1' AND isCustom <> '1' AND mediaType <> '0'";
    }

    /**
     * Keeps the second comma-separated field of each id, parsed as an int and written back as
     * text. Example: "abc,0042" gives "42". Entries without a second field, or with a non-numeric
     * one, are skipped.
     */
    private List<String> getKeyIndexIdList(List<String> keyIdList) {
        List<String> keyIndexIdList = new ArrayList<>();
        if (!ArrayUtils.isEmpty(keyIdList)) {
            for (int i = 0; i < keyIdList.size(); i++) {
                try {
                    String indexId = String.valueOf(Integer.parseInt(keyIdList.get(i).split(",")[1]));
                    keyIndexIdList.add(indexId);
                } catch (NumberFormatException e) {
                    LogUtil.logException(LOG_TAG, "NumberFormatException occur when keyId convert to int", e);
                } catch (IndexOutOfBoundsException e) {
                    LogUtil.logException(LOG_TAG, "IndexOutOfBoundsException occur when keyId convert to int", e);
                }
            }
        }
        LogUtil.info(LOG_TAG, "getKeyIndexIdListForSystemUi:" + keyIndexIdList);
        return keyIndexIdList;
    }

    /**
     * 删除云图库数据表记录
     *
     * @return 返回删除记录条数
     */
    private int deleteMagazineInfoFromDb(Context context, String where) {
        // The where clause is raw SQL without arguments. Returns the number of rows deleted, or 0
        // for a null context.
        if (context == null) {
            LogUtil.warn(LOG_TAG, "deleteMagazineInfoFromDB context is null");
            return 0;
        }
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        return resolver.delete(MAGAZINE_URI, where, null);
    }

    /**
     * 删除未收藏的广告
     */
    public int deleteAdByContentIds(Context context, List<String> contentIds) {
        // A null context or a null or empty list deletes nothing and returns 0.
        if (context == null || contentIds == null || contentIds.isEmpty()) {
            LogUtil.warn(LOG_TAG, "context = " + context + ", contentIds = " + contentIds);
            return 0;
        }
        String[] whereArgs = new String[contentIds.size()];
        for (int i = 0; i < whereArgs.length; i++) {
            whereArgs[i] = String.valueOf(contentIds.get(i));
        }
        // Example: two ids give "hiadMaterialId in (?,?) AND isFavorite = '0'", so favourites are
        // kept.
        StringBuilder where = new StringBuilder(HIAD_MATERIAL_ID_COLUMN + " in (");
        where.append(buildPlaceholders(whereArgs.length));
        where.append(") AND ").append(IS_FAVORITE_COLUMN);
        where.append(" = '").append(FLAG_FALSE).append("'");
        LogUtil.debug(false, LOG_TAG, "delete ad where = " + where);
        return SafeContentResolver.create(context.getContentResolver()).delete(
                PICTURES_URI,
                where.toString(),
                whereArgs
        );
    }

    /**
     * isExecuting lets one caller run the check at a time; a concurrent caller returns at once.
     * The check itself runs outside the lock, so other methods stay callable while it runs.
     */
    public void checkPictures(Context context) {
        synchronized (this) {
            if (isExecuting) {
                LogUtil.warn(LOG_TAG, "is executing ");
                return;
            }
            isExecuting = true;
        }
        PictureCheckUtils.checkPictureValidity(context);
        synchronized (this) {
            isExecuting = false;
        }
    }

    /**
     * Clears isNew on pictures rows where isNew = 1 and picType = 1; rows of other types keep
     * their tag.
     */
    public void cleanAllNewTag(Context context, boolean isForce) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "cleanAllNewTag context is null");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(IS_NEW_COLUMN, 0);
        SafeContentResolver.create(context.getContentResolver()).update(PICTURES_URI, values,
                "isNew = 1 and picType = 1", null);
    }

    /**
     * For official favourites whose favorite_path file is gone, points favorite_path at the type-2
     * file of the landscape variant, but only if that file exists. Rows with an empty
     * favorite_path are left alone.
     */
    public void updateFavoritePath(Context context) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "updateFavoritePath context is null");
            return;
        }
        try (Cursor cursor = queryWithStatus(context, new String[]{PATH_COLUMN, FAVORITE_PATH_COLUMN},
                "isFavorite = '1' AND isCustom <> '1'", null, null)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "updateFavoritePath cursor is null");
                return;
            }
            SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
            while (cursor.moveToNext()) {
                String favoritePath = getStringColumn(cursor, FAVORITE_PATH_COLUMN);
                if (!TextUtils.isEmpty(favoritePath) && !new File(favoritePath).exists()) {
                    updateFavoritePathInDb(PATH_COLUMN + " = ?", resolver, getStringColumn(cursor, PATH_COLUMN));
                }
            }
        } catch (SQLiteException e) {
            LogUtil.warnException(LOG_TAG, "updateFavoritePath SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.warnException(LOG_TAG, "updateFavoritePath OperationCanceledException", e);
        }
    }

    /**
     * The row is matched by its path, and only MAGAZINE_URI is written.
     */
    private void updateFavoritePathInDb(String where, SafeContentResolver resolver, String path) {
        String favoritePath = MagazineFileUtils.getFilePathByType(MagazineUtils2.getLandPicPath(path), 2);
        if (fileExists(favoritePath)) {
            ContentValues values = new ContentValues();
            values.put(FAVORITE_PATH_COLUMN, favoritePath);
            resolver.update(MAGAZINE_URI, values, where, new String[]{path});
        }
    }

    /**
     * Keeps the user's answer to the agreement and that it was shown, so that it is asked once.
     */
    public void setUserAgreementState(Context context, boolean isAccepted) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "setUserAgreementState context is null");
            return;
        }
        LogUtil.info(LOG_TAG, "setUserAgreementState accepted: " + isAccepted);
        // Both keys are written in one edit, so the shown flag and the answer are stored together.
        MagazineUtils2.editAppPreferences((sp, editor) -> {
            editor.putBoolean(MagazineUtils2.USER_AGREEMENT_SHOWN_KEY, true);
            editor.putBoolean(MagazineUtils2.USER_AGREEMENT_ACCEPTED_KEY, isAccepted);
        });
    }

    /**
     * Keeps in the common table whether the channels are updated from the server.
     */
    public void setMagazineUpdateEnabled(Context context, boolean isEnabled) {
        // Stored as "1" or "0" through putCommonValue.
        putCommonValue(context, MAGAZINE_UPDATE_ENABLED_KEY, isEnabled ? FLAG_VALUE_ONE : "0");
    }

    /**
     * Keeps in the common table whether the lock screen may read the magazine's pictures.
     */
    public void setPictureQueryEnabled(Context context, boolean isEnabled) {
        // Same storage as setMagazineUpdateEnabled, under its own key.
        putCommonValue(context, PICTURE_QUERY_ENABLED_KEY, isEnabled ? FLAG_VALUE_ONE : "0");
    }

    /**
     * Tells the watchers of the magazine table that only the user's own pictures are to be shown
     * now, so that they load the pictures again.
     */
    public void onCustomPicOnlyEnabled(Context context) {
        if (context == null) {
            LogUtil.warn(LOG_TAG, "onCustomPicOnlyEnabled context is null");
            return;
        }
        // Uses the plain resolver rather than SafeContentResolver; no row is written, only a
        // change notice.
        context.getContentResolver().notifyChange(MAGAZINE_URI, null);
    }

    /**
     * Upserts one key of the common table; the key and value go in as parameters.
     */
    private void putCommonValue(Context context, String key, String value) {
        // A null cursor writes nothing. With no row for the key, the key is added to the inserted
        // values; otherwise only the value is updated on every row with that key.
        if (context == null) {
            LogUtil.warn(LOG_TAG, "putCommonValue context is null");
            return;
        }
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String where = KEY_COLUMN + " = ?";
        String[] whereArgs = new String[]{key};
        try (Cursor cursor = resolver.query(COMMON_URI, null, where, whereArgs, ID_COLUMN)) {
            if (cursor == null) {
                LogUtil.warn(LOG_TAG, "putCommonValue no common table");
                return;
            }
            ContentValues values = new ContentValues();
            values.put(VALUE_COLUMN, value);
            if (cursor.getCount() == 0) {
                values.put(KEY_COLUMN, key);
                resolver.insert(COMMON_URI, values);
            } else {
                resolver.update(COMMON_URI, values, where, whereArgs);
            }
        } catch (SQLiteException e) {
            LogUtil.logException(LOG_TAG, "putCommonValue SQLiteException", e);
        } catch (OperationCanceledException e) {
            LogUtil.logException(LOG_TAG, "putCommonValue OperationCanceledException", e);
        }
    }
}
