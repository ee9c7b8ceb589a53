/*
 * Stores and reads lock-screen magazine picture records through content-provider URIs, as one
 * lazily created shared instance that implements MagazinePictureStore. Writes flatten a
 * BigPictureInfo into ContentValues in fillValues, and reads rebuild one from a cursor row through
 * buildInfo, readExtras, readTexts, readDirectUrl and readEventTrack. The batch entry points first
 * swap in an owner-user package context when sharing is off, then run the per-item add, update or
 * remove on each entry, screening inserts against ids already stored, and succeed only if every
 * item did. Deletes from the pictures table are refused while three or fewer visible rows remain,
 * and getPictures moves rows flagged as marked into a five-slot rotating cache held by the
 * instance instead of returning them.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.android.content.ContextEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.keyguard.magazine.mainpage.bean.DirectUrl;
import com.huawei.keyguard.magazine.mainpage.bean.EventTrack;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class PicturesTableImpl implements MagazinePictureStore {
    /**
     * Authority shared by the pictures, mix and mixpictures URIs built below.
     */
    private static final String AUTHORITY_URI = "content://com.android.huawei.magazineunlock";
    // 表示当前的表名
    private static final String  PICTURES_PATH = "pictures";
    /**
     * Only queryRaw reads this path, when sharing is off and the rows come through the owner
     * user's package context.
     */
    private static final String  MIX_PICTURES_PATH = "mixpictures";
    private static final String LOCK_TEXT = "lockText";
    private static final String IS_PRIVATE = "isPrivate";
    private static final String DATE_MODIFIED = "date_modified";
    private static final String PIC_TYPE = "picType";
    private static final String PAGE_ID = "pageId";
    private static final String CLICK_BUTTON = "clickButton";
    /**
     * A supplier rank equal to this sends a picture to the mix table in addPicture, updatePicture
     * and filterDuplicates; any other rank goes to the pictures table.
     */
    private static final int TYPE_MIX = 1;
    private static final int TYPE_INSERT = 1;
    private static final int TYPE_UPDATE = 2;
    private static final int TYPE_DELETE = 3;
    private static final String STATUS = "status";

    /**
     * Batch operation codes that processByType switches on; the batch entry points pass 1 for
     * insert, 2 for update and 3 for delete, and any other value processes nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        // 存入新表
        int TYPE_INSERT = 1;
        int TYPE_UPDATE = 2;
        // 删除
        int TYPE_DELETE = 3;
    }

    /**
     * The column readers test an index against NO_FLAG - 1, which is -1, so any index of 0 or more
     * counts as a present column; it is also the default for the isLike column.
     */
    private static final int NO_FLAG = 0;

    /**
     * Capacity of the rotating cache; putRotating wraps cacheIndex modulo this value, giving slots
     * 0 to 4.
     */
    private static final int MAX_CACHE_SIZE = 5;

    /**
     * Marker for an absent integer: missing bucket id, pic status of a picture that is not
     * downloaded, and the width and height written on insert.
     */
    private static final int NO_VALUE = -1;

    /**
     * A picFormat equal to this is replaced with NO_VALUE when a row is read back in buildInfo.
     */
    private static final int PIC_FORMAT_UNKNOWN = 11;

    private static final int MAX_LIST_SIZE = 5;

    /**
     * Created on first call to getInstance, which is synchronized, so the cache fields below are
     * shared by all callers.
     */
    private static PicturesTableImpl sInstance;

    private static final String TAG = "PicturesTableImpl";
    // 表的id字段
    private static final String ID_COLUMN = "_id";
    // 表的标题字段
    private static final String COLUMN_TITLE = "title";
    // 表的插入时间
    private static final String INSERT_TIME_COLUMN = "insertTime";
    // 当前表的内容
    private static final String CONTENT_COLUMN = "content";
    // 当前表的is收藏字段
    private static final String IS_FAVORITE_COLUMN = "isFavorite";

    private static final String IS_LIKE_COLUMN = "isLike";

    private static final String PATH_COLUMN = "path";
    private static final String ICON_PATH_COLUMN = "iconPath";
    private static final String VERSION_COLUMN = "version";
    private static final String WIDTH_COLUMN = "width";
    private static final String HEIGHT_COLUMN = "height";

    private static final String NAME_COLUMN = "name";
    private static final String THEME_COLUMN = "theme";
    private static final String IS_NEW_COLUMN = "isNew";

    private static final String AI_REC_EXP_ID_COLUMN = "aiRecExpId";
    private static final String SENDER_ID_COLUMN = "SenderId";
    private static final String RECEIVER_ID_COLUMN = "ReceiverId";
    private static final String ALG_ID_COLUMN = "algId";
    private static final String HIAD_MATERIAL_ID_COLUMN = "hiadMaterialId";
    private static final String PIC_STATUS_COLUMN = "pic_status";
    private static final String CHANNEL_ID_COLUMN = "channelId";
    private static final String IMAGE_ID_COLUMN = "imageID";
    private static final String PACKAGE_NAME = "com.android.huawei.magazineunlock";
    /**
     * Two tables receive writes: PICTURES_URI and MIX_URI, the latter named from the table
     * constant in MagazineDbHelper.
     */
    private static final Uri PICTURES_URI = Uri.parse(AUTHORITY_URI + "/" + PICTURES_PATH);
    private static final Uri MIX_URI = Uri.parse(AUTHORITY_URI + "/" + MagazineDbHelper.MAGAZINE_TABLE);
    private static final Uri MIX_PICTURES_URI = Uri.parse(AUTHORITY_URI + "/" + MIX_PICTURES_PATH);

    /**
     * Holds pictures that parseSelected finds marked; getPictures passes it in, and it keeps its
     * entries across calls because it lives on the singleton.
     */
    private SparseArray<BigPictureInfo> recentPictures = new SparseArray<BigPictureInfo>(MAX_CACHE_SIZE);
    /**
     * Slot that putRotating overwrites once the cache is full; it is advanced before each use.
     */
    private int cacheIndex = 0;

    /**
     * A missing column compares the default instead, so for isLike (default 0) a missing column
     * reads as false.
     */
    private boolean isColumnEqual(Cursor cursor, String column, int defaultValue, int value) {
        return getIntColumn(cursor, column, defaultValue) == value;
    }

    /**
     * Boxed Integer so it can sit in the Optional chain of filterDuplicates; unboxing happens in
     * the comparison.
     */
    private static Uri uriForType(Integer type) {
        return type == TYPE_MIX
                ? MIX_URI
                : PICTURES_URI;
    }

    /**
     * Decides whether a new picture survives filterDuplicates: it is dropped when its id is
     * already stored, when its file path is empty, or, on supported devices, when no landscape
     * variant path can be derived.
     */
    private boolean shouldKeep(Set adIds, Set imageIds, BigPictureInfo info) {
        // The double negation leaves the value unchanged; media type 0 is matched by ad id, every
        // other media type by image id.
        if (!!(
                info.getMediaType() == 0
                        ? adIds.contains(info.getAdId())
                        : imageIds.contains(info.getImageId()))) {
            return false;
        }
        String path = info.getFilePath();
        if (!StringUtils.isNotEmpty(path)) {
            return false;
        }
        // On devices that DeviceUtils does not support, the landscape check is skipped and every
        // picture with an id not yet stored and a path is kept.
        if (!DeviceUtils.isSupported()) {
            return true;
        }
        // A picture rejected here for lacking a landscape path is still reported through
        // markDuplicate before it is dropped.
        final boolean hasLandPic = StringUtils.isNotEmpty(MagazineUtils2.getLandPicPath(path));
        if (!hasLandPic) {
            markDuplicate(info);
        }
        return hasLandPic;
    }

    /**
     * Exact string equality against the entry's picture path; markDuplicate uses it to search the
     * tracked list for the landscape path.
     */
    private static boolean hasPath(String path, BigPictureInfo info) {
        return info.getPictures().equals(path);
    }

    /**
     * Builds a new tracker for each report, copying package name and version from the shared
     * TraceTracker instance; markDuplicate passes action 1 or 2, and busiType lands in the extra
     * field.
     */
    private void reportTrack(BigPictureInfo info, int action, String busiType) {
        TraceTracker tracker = new TraceTracker();
        tracker.setPkgName(TraceTracker.getInstance().getPkgName());
        tracker.setVersionName(TraceTracker.getInstance().getVersionName());
        tracker.setType(action);
        tracker.setExtra(busiType);
        tracker.setTitle(info.getTitle());
        tracker.setImageId(info.getImageId());
        tracker.setPath(info.getPictures());
        tracker.track(1);
    }

    /**
     * Returns true when a delete must be refused: only for the pictures table, and only when three
     * or fewer visible rows with status 0 remain.
     */
    private boolean meetsTableLimit(Uri uri, Context context) {
        if (!PICTURES_URI.equals(uri)) {
            return false;
        }
        try {
            try (Cursor cursor = query(uri, context, new String[]{"_id"},
                    "isHidden <> '1' AND status = 0", null, null)) {
                int count = cursor == null ? 0 : cursor.getCount();
                // Example: 4 visible rows gives false and the delete proceeds; 3 rows gives true
                // and delete returns -1.
                return count <= 3;
            }
        } catch (Exception e) {
            Logger.error(TAG, "meetKeyguardTableBottomLimit error", e);
            // A failed count is treated as reaching the limit, so the delete is refused rather
            // than risked.
            return true;
        }
    }

    /**
     * Writes every stored column of a picture into contentValues; addPicture passes the same path
     * for both path and btu, and the file at path supplies the modification time and, when needed,
     * the bucket id.
     */
    private void fillValues(BigPictureInfo info, ContentValues contentValues, String path, String btu) {
        File file = new File(path);
        contentValues.put("expirationTime", info.getExpirationTime());
        contentValues.put(INSERT_TIME_COLUMN, info.getInsertTime());
        contentValues.put(COLUMN_TITLE, info.getTitle());
        contentValues.put(CONTENT_COLUMN, info.getContent());
        contentValues.put("Image_intensity", info.getIntensity());
        contentValues.put(NAME_COLUMN, info.getIdentityName());
        // Downloaded pictures store btu as their path, others their own file path; the hash below
        // follows the same choice.
        contentValues.put(PATH_COLUMN, info.isDownloaded() ? btu : info.getFilePath());
        contentValues.put(VERSION_COLUMN, info.getVersion());
        contentValues.put(CHANNEL_ID_COLUMN, info.getChannelId());
        contentValues.put(THEME_COLUMN, info.getTheme());
        contentValues.put(IS_NEW_COLUMN, info.isNew() ? 1 : 0);
        contentValues.put("isCustom", info.isCustom() ? 1 : 0);
        contentValues.put(IS_PRIVATE, info.isPrivate() ? 1 : 0);
        contentValues.put("isHidden", info.isHidden() ? 1 : 0);
        contentValues.put(DATE_MODIFIED, file.lastModified());
        // Example: a bucket id of -1 is replaced by one derived from the file's parent directory
        // through FloatParser.
        contentValues.put("bucket_id", info.getBucketId() != NO_VALUE ? info.getBucketId() : FloatParser.toBucketId(file.getParent()));
        contentValues.put(IS_FAVORITE_COLUMN, info.isFavorite() ? 1 : 0);
        contentValues.put(IS_LIKE_COLUMN, info.isLike() ? 1 : 0);
        // Status 3 marks a downloaded picture; buildInfo later reads status 2 or 3 back as hidden.
        contentValues.put(PIC_STATUS_COLUMN, info.isDownloaded() ? 3 : NO_VALUE);
        contentValues.put("read", info.isRead() ? 1 : 0);
        contentValues.put("dislike", info.isDislike() ? 1 : 0);
        contentValues.put("position", info.getPosition());
        contentValues.put("mediaType", info.getMediaType());
        contentValues.put("updateTime", System.currentTimeMillis());
        contentValues.put("creativeParam", info.getCreativeParam());
        contentValues.put("dspType", info.getDspType());
        contentValues.put("trackUrl", info.getEventTrack().getTrackUrl());
        contentValues.put("trackParam", info.getEventTrack().getTrackParam());
        contentValues.put("adId", info.getAdId());
        String hiadMaterialId = info.getDescriptionInfo().getContentLinkUrlField();
        contentValues.put("typesetting", info.getTypesettingText());
        contentValues.put("lockText", info.getLockText());
        contentValues.put(CLICK_BUTTON, info.getClickButton());
        contentValues.put("extraParams", info.getExtraParams());
        contentValues.put("topicTargetAppName", info.getTopicTargetAppName());
        contentValues.put("topicTargetPkgName", info.getTopicTargetPkgName());
        // The hash is computed from the file content at the chosen path, so the file should
        // already exist when inserting.
        String hashPath = info.isDownloaded() ? btu : info.getFilePath();
        contentValues.put("hashCode", FileUtils.calculateHash(hashPath));
        // Example: a null or empty material id gives picType 1, any non-empty one gives 2; the
        // material id itself comes from the description's content link URL field.
        int picType = hiadMaterialId == null || hiadMaterialId.length() <= 0 ? 1 : 2;
        contentValues.put("hiadMaterialId", hiadMaterialId);
        contentValues.put(PIC_TYPE, picType);
        contentValues.put("cardInfo", info.getCardInfoJson());
        contentValues.put(IMAGE_ID_COLUMN, info.getImageId());
        contentValues.put("supplier", info.getMediaType() == 0 ? info.getSupplier2()
                : info.getSupplier());
        contentValues.put("contentLinkName", info.getContentLinkName());
        contentValues.put("contentLinkUrl", TextUtils.isEmpty(info.getContentLinkUrl()) ? info.getDescriptionPic()
                : info.getContentLinkUrl());

        contentValues.put(AI_REC_EXP_ID_COLUMN, info.getAiRecExpId());
        contentValues.put(ALG_ID_COLUMN, info.getAlgId());
        // Dimensions are not measured here; both are stored as -1.
        contentValues.put(WIDTH_COLUMN, NO_VALUE);
        contentValues.put(HEIGHT_COLUMN, NO_VALUE);

        contentValues.put("isUnlock", info.getUnlockFlag());
        contentValues.put(PAGE_ID, info.getPageId());

        // Each deep-link group is written only when present, so a missing group leaves its three
        // columns out of the values.
        DirectUrl.Supplier directUrlSupplier = info.getDirectUrlDeep().getSupplier();
        if (directUrlSupplier != null) {
            contentValues.put("supplierDeep", directUrlSupplier.getDeep());
            contentValues.put("supplierQuick", directUrlSupplier.getQuick());
            contentValues.put("supplierDeepLinkPkg", directUrlSupplier.getDeepLinkPkg());
        }

        DirectUrl.Topic directUrlTopic = info.getDirectUrlDeep().getTopic();
        if (directUrlTopic != null) {
            contentValues.put("topicDeep", directUrlTopic.getDeep());
            contentValues.put("topicQuick", directUrlTopic.getQuick());
            contentValues.put("topicDeepLinkPkg", directUrlTopic.getDeepLinkPkg());
        }

        DirectUrl.Content directUrlContent = info.getDirectUrlDeep().getContent();
        if (directUrlContent != null) {
            contentValues.put("contentDeep", directUrlContent.getDeep());
            contentValues.put("contentQuick", directUrlContent.getQuick());
            contentValues.put("contentDeepLinkPkg", directUrlContent.getDeepLinkPkg());
        }

        contentValues.put("lockTopics", info.getLockTopics());
        contentValues.put("lockTopicsUrl", info.getLockTopicsUrl());
        contentValues.put("designerPic", info.getDesignerPic());
        contentValues.put("supplierLink", info.getSupplierLink());
        contentValues.put("styleVersion", info.getStyleVersion());
        contentValues.put(ICON_PATH_COLUMN, info.getIconPath());
        contentValues.put("recommandFlag", info.getRecommendFlag());
        contentValues.put("nuwa_trace_id", info.getAdContentId());
        contentValues.put("videoUrl", info.getVideo().getUrl());
        contentValues.put("videoSize", info.getVideo().getSizeBytes());
        contentValues.put("videoDuration", info.getVideo().getDurationMs());
        contentValues.put("isoCode", info.getIsoCode());
        contentValues.put("interactType", info.getInteractType());
        contentValues.put("directionFlag", info.getDirectionFlag());
        contentValues.put("interactionType", info.getInteractionType());
    }

    /**
     * Reads the rows for getPictures: when sharing is on, the local database is queried through
     * MagazineDataMixer; otherwise the mixpictures URI is queried through a package context for
     * the owner user. It returns null if that context cannot be made, and the caller must close
     * the cursor.
     */
    private Cursor queryRaw(Context context, String selection, boolean shareFunction) {
        Cursor cursor;
        if (shareFunction) {
            SQLiteDatabase database = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
            cursor = MagazineDataMixer.getInstance().queryMixMagazineData(database, selection
                    , true, false);
        } else {
            cursor = null;
            try {
                Context otherContext =
                        ContextEx.createPackageContextAsUser(context, context.getPackageName(), 0,
                                UserHandleEx.OWNER);
                if (otherContext != null) {
                    cursor = SafeContentResolver.create(
                            otherContext.getContentResolver()).query(MIX_PICTURES_URI, null,
                            selection, null, null);
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                Logger.error(TAG, "can not get PackageContextAsUser", e);
            }
        }
        return cursor;
    }

    /**
     * Turns each row into a BigPictureInfo keyed by its key index; marked rows go to the rotating
     * cache instead, so they never appear in the returned array. A null or empty cursor yields an
     * empty array.
     */
    private SparseArray<BigPictureInfo> parseSelected(Cursor cursor, SparseArray<BigPictureInfo> recentPictures) {
        SparseArray<BigPictureInfo> result = new SparseArray<>();
        if (cursor == null || cursor.getCount() == 0) {
            Logger.warn(TAG, "querySelectedPictures pictures maybe all deleted");
            return result;
        }
        // Sort indexes start at 1 and advance for every row, even one that fails to parse, so each
        // picture's index matches its row position.
        int index = 1;
        while (cursor.moveToNext()) {
            try {
                BigPictureInfo bigPictureInfo = buildInfo(cursor, index);
                if (bigPictureInfo.isMarked()) {
                    putRotating(recentPictures, bigPictureInfo);
                } else {
                    result.put(bigPictureInfo.getKeyIndex(), bigPictureInfo);
                }
            } catch (NumberFormatException e) {
                Logger.warn(TAG, "querySelectedPictures fail NumberFormatException");
            }
            index++;
        }
        return result;
    }

    /**
     * Fills the remaining parts of a picture from the same row: ids, deep links, tracking, card
     * JSON, description texts, flags, video and interaction types.
     */
    private void readExtras(BigPictureInfo info, Cursor cursor) {
        info.setImageId(getStringColumn(cursor, IMAGE_ID_COLUMN));
        info.setUnlockFlag(getStringColumn(cursor, "isUnlock"));
        info.setPageId(getStringColumn(cursor, PAGE_ID));

        DirectUrl directUrl = new DirectUrl();
        readDirectUrl(directUrl, cursor);
        info.setDirectUrl(directUrl);

        EventTrack eventTrack = new EventTrack();
        readEventTrack(eventTrack, cursor);
        info.setEventTrack(eventTrack);
        parseCardInfo(info, getStringColumn(cursor, "cardInfo"));
        info.setRecommendFlag(getIntColumn(cursor, "recommandFlag", 0));
        BigPictureInfo.DescriptionInfo textInfo = new BigPictureInfo.DescriptionInfo();
        readTexts(textInfo, cursor);
        info.setDescriptionInfo(textInfo);

        // Flags are true only when the column holds exactly 1; a missing column uses -1 and
        // therefore reads as false.
        info.setReadFlag(isColumnEqual(cursor, "read", NO_VALUE, 1));
        info.setDislike(isColumnEqual(cursor,"dislike", NO_VALUE,1));
        info.setPosition(getIntColumn(cursor, "position", NO_VALUE));
        info.setMediaType(getIntColumn(cursor, "mediaType", NO_VALUE));
        info.setUpdateTime(getLongColumn(cursor, "updateTime", 0));
        info.setCreativeParam(getStringColumn(cursor, "creativeParam"));
        info.setDspType(getStringColumn(cursor, "dspType"));
        info.setAdId(getStringColumn(cursor, "adId"));

        boolean isCustom = isColumnEqual(cursor, "isCustom", NO_VALUE, 1);
        boolean isFavorite = isColumnEqual(cursor, IS_FAVORITE_COLUMN, NO_VALUE, 1);
        // Unlike the other flags, isLike falls back to 0 when its column is absent; either default
        // still yields false.
        boolean isLike = isColumnEqual(cursor, IS_LIKE_COLUMN, NO_FLAG, 1);
        BigPictureInfo.GalleryInfo galleryInfo = new BigPictureInfo.GalleryInfo(isCustom, false, false, isFavorite, isLike);
        // Rows returned here are already filtered on isHidden, so the gallery info is always built
        // as not hidden.
        galleryInfo.setHidden(false);
        info.setGalleryInfo(galleryInfo);

        // Online flag is set only on overseas face-board builds, and only when Image_intensity is
        // exactly 1.
        if (KeyguardConfig.isOverseasFaceBoard() && isColumnEqual(cursor, "Image_intensity", 0, 1)) {
            info.setOnlineFlag(true);
        }

        BigPictureInfo.VideoInfo videoInfo = new BigPictureInfo.VideoInfo();
        videoInfo.setUrl(getStringColumn(cursor, "videoUrl"));
        videoInfo.setSizeBytes(getLongColumn(cursor, "videoSize", 0));
        videoInfo.setDurationMs(getLongColumn(cursor, "videoDuration", 0));
        info.setVideoInfo(videoInfo);
        // Country code comes from GrsManager at read time, not from the stored isoCode column.
        info.setIsoCode(GrsManager.getInstance().getCountryCode());
        info.setInteractType(getIntColumn(cursor, "interactType", -1));
        info.setInteractionType(getIntColumn(cursor, "interactionType",0));
    }

    /**
     * An empty string or null leaves the card info unset; malformed JSON is logged and also leaves
     * it unset.
     */
    private void parseCardInfo(BigPictureInfo info, String cardJson) {
        //卡片
        if (!TextUtils.isEmpty(cardJson)) {
            try {
                BigPictureInfo.CardInfo cardInfo = new BigPictureInfo.CardInfo();
                cardInfo.fromJson(new JSONObject(cardJson));
                info.setCardInfo(cardInfo);
            } catch (JSONException e) {
                Logger.error(TAG, "parse card info JSONException");
            }
        }
    }

    /**
     * Until the cache holds five entries, each new picture is added under its key index; after
     * that the value at position cacheIndex is replaced and that slot keeps its old key. Example:
     * with five entries and cacheIndex 4, the index wraps to 0 and the first position is
     * overwritten.
     */
    private void putRotating(SparseArray<BigPictureInfo> array, BigPictureInfo info) {
        cacheIndex = (cacheIndex + 1) % MAX_CACHE_SIZE;
        if (array.size() == MAX_CACHE_SIZE) {
            array.setValueAt(cacheIndex, info);
        } else {
            array.put(info.getKeyIndex(), info);
        }
    }

    /**
     * Runs the per-item operation for every entry and counts only the items that succeeded; the
     * per-item calls are made with notification off, and an unknown type returns 0.
     */
    private int processByType(Context context, List<BigPictureInfo> mInfos, int uploadType){
        int upDatedCount = 0;
        Logger.info(TAG, "startProcessPictures type:" + uploadType);
        switch (uploadType) {
            case Mode.TYPE_DELETE:
                for (BigPictureInfo info : mInfos) {
                    if (removePicture(context, info, false)) {
                        upDatedCount++;
                    }
                }
                break;
            case Mode.TYPE_UPDATE:
                for (BigPictureInfo info : mInfos) {
                    if (updatePicture(context, info, false)) {
                        upDatedCount++;
                    }
                }
                break;
            case Mode.TYPE_INSERT:
                // Only inserts are screened first, so items dropped by filterDuplicates lower the
                // count and make the batch report failure.
                for (BigPictureInfo info : filterDuplicates(mInfos)) {
                    if (addPicture(context, info, false)) {
                        upDatedCount++;
                    }
                }
                break;
            default:
                Logger.info(TAG, "startProcessPictures default");
                break;
        }
        return upDatedCount;
    }

    /**
     * Copies the description texts from the row; absent columns become empty strings.
     */
    private void readTexts(
            BigPictureInfo.DescriptionInfo descriptionInfo,
            Cursor cursor) {
        descriptionInfo.setTypesetting(getStringColumn(cursor, "typesetting"));
        // Both the link URL and the link URL field come from the single contentLinkUrl column, and
        // supplier and cpName both from supplier.
        descriptionInfo.setContentLinkUrl(getStringColumn(cursor, "contentLinkUrl"));
        descriptionInfo.setContentLinkUrlField(getStringColumn(cursor, "contentLinkUrl"));
        descriptionInfo.setSupplier(getStringColumn(cursor,"supplier"));
        descriptionInfo.setCpName(getStringColumn(cursor,"supplier"));
        descriptionInfo.setContentLinkName(getStringColumn(cursor, "contentLinkName"));
        descriptionInfo.setTitle(getStringColumn(cursor, "title"));
        descriptionInfo.setTitleColorKey(getStringColumn(cursor,"colorPick"));
        descriptionInfo.setContentId(getStringColumn(cursor, HIAD_MATERIAL_ID_COLUMN));
        descriptionInfo.setContent(getStringColumn(cursor, CONTENT_COLUMN));
        descriptionInfo.setLockTopics(getStringColumn(cursor, "lockTopics"));
        descriptionInfo.setLockTopicsUrl(getStringColumn(cursor, "lockTopicsUrl"));
        descriptionInfo.setDesignerPic(getStringColumn(cursor, "designerPic"));
        descriptionInfo.setSupplierLink(getStringColumn(cursor, "supplierLink"));
        descriptionInfo.setStyleVersion(getIntColumn(cursor, "styleVersion", 0));
        descriptionInfo.setIconPath(getStringColumn(cursor, ICON_PATH_COLUMN));
        descriptionInfo.setTopicTargetAppName(getStringColumn(cursor, "topicTargetAppName"));
        descriptionInfo.setTopicTargetPkgName(getStringColumn(cursor, "topicTargetPkgName"));
    }

    /**
     * All three groups are always created and attached, even when their columns are absent, so
     * readers get non-null groups holding empty strings.
     */
    private void readDirectUrl(DirectUrl directUrl, Cursor cursor) {
        DirectUrl.Supplier directUrlSupplier = new DirectUrl.Supplier();
        DirectUrl.Topic directUrlTopic = new DirectUrl.Topic();
        DirectUrl.Content directUrlContent = new DirectUrl.Content();
        directUrlSupplier.setDeep(getStringColumn(cursor, "supplierDeep"));
        directUrlSupplier.setQuick(getStringColumn(cursor, "supplierQuick"));
        directUrlSupplier.setDeepLinkPkg(getStringColumn(cursor, "supplierDeepLinkPkg"));
        directUrlTopic.setDeep(getStringColumn(cursor, "topicDeep"));
        directUrlTopic.setQuick(getStringColumn(cursor, "topicQuick"));
        directUrlTopic.setDeepLinkPkg(getStringColumn(cursor, "topicDeepLinkPkg"));
        directUrlContent.setDeep(getStringColumn(cursor, "contentDeep"));
        directUrlContent.setQuick(getStringColumn(cursor, "contentQuick"));
        directUrlContent.setDeepLinkPkg(getStringColumn(cursor, "contentDeepLinkPkg"));
        directUrl.setSupplier(directUrlSupplier);
        directUrl.setTopic(directUrlTopic);
        directUrl.setContent(directUrlContent);
    }

    private void readEventTrack(EventTrack eventTrack, Cursor cursor) {
        eventTrack.setTrackUrl(getStringColumn(cursor, "trackUrl"));
        eventTrack.setTrackParam(getStringColumn(cursor, "trackParam"));
    }

    // 在查询条件后追加 status = 0
    private String buildStatusSelection(String selection) {
        // Example: "isHidden <> '1'" becomes "(isHidden <> '1') AND  (status = 0)"; an empty or
        // null selection becomes just "status = 0".
        return !TextUtils.isEmpty(selection) ? "(" + selection + ") AND  (status = 0)" : "status = 0";
    }

    /**
     * Returns true only when every item in the list succeeded; a null or empty list, or any
     * exception during processing, gives false.
     */
    private boolean batchProcess(Context context, List<BigPictureInfo> mInfos, int uploadType) {
        if (mInfos == null) {
            Logger.warn(TAG, "list is null");
            return false;
        }
        int listSize = mInfos.size();
        if (listSize <= 0) {
            Logger.warn(TAG, "listsize is 0");
            return false;
        }
        Logger.info(TAG, "batchProcessPictures type:" + uploadType);
        int upDatedCount;
        try {
            upDatedCount = processByType(context, mInfos, uploadType);
        } catch (Exception e) {
            Logger.error(TAG, "batchProcessPictures SQLiteException error:", e);
            return false;
        }
        Logger.info(TAG, "batchProcessPictures count=" + upDatedCount + ","
                + "size=" + listSize);
        // Example: 5 items with 4 successful updates logs count=4,size=5 and returns false.
        return upDatedCount == listSize ? true : false;
    }

    /**
     * When sharing is off, replaces the context with the owner user's package context; if that
     * package is not found, the original context is kept.
     */
    private Context packageContext(Context context) {
        try {
            if (!BusinessTypeSwitch.isShared()) {
                context = ContextEx.createPackageContextAsUser(context, context.getPackageName(), 0,
                        UserHandleEx.OWNER);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "queryPictureFromDB error: " + Logger.getStackTraceString(e));
        }
        return context;
    }

    /**
     * Adds one id per row of the given table to the set, choosing the id by media type: 0 adds the
     * material id prefixed "pps|", 1 adds the page id, 3 and 4 add the image id, and -1 adds
     * nothing. Empty ids are skipped, and the set merges repeats across tables.
     */
    private void collectContentIds(Set<String> contentIds, Uri typeUri) {
        Context context = AppContext.getContext();
        Cursor cursor = query(typeUri, context, null,
                null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String mediaType = cursor.getString(cursor.getColumnIndex("mediaType"));
                String imageId = cursor.getString(cursor.getColumnIndex(IMAGE_ID_COLUMN));
                String pageId = cursor.getString(cursor.getColumnIndex(PAGE_ID));
                // The media type is stored as text and parsed here; a value that is not a number
                // throws NumberFormatException out of this method.
                int mediaTypeValue = Integer.valueOf(mediaType);
                switch (mediaTypeValue) {
                    case 0: {
                        String hiad = cursor.getString(cursor.getColumnIndex(HIAD_MATERIAL_ID_COLUMN));
                        if (!TextUtils.isEmpty(hiad)) {
                            contentIds.add("pps|" + hiad);
                        }
                        break;
                    }
                    case 1:
                        if (!TextUtils.isEmpty(pageId)) {
                            contentIds.add(pageId);
                        }
                        break;
                    case 3:
                    case 4:
                        if (!TextUtils.isEmpty(imageId)) {
                            contentIds.add(imageId);
                        }
                        break;
                    case -1:
                        break;
                    default:
                        Logger.warn(TAG, "getAdContentId: mediaType" + mediaType);
                        break;
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one picture from the current row: identity fields first, then key, expiry, path and
     * bucket, then everything readExtras adds; pos becomes the sort index.
     */
    @NonNull
    private BigPictureInfo buildInfo(Cursor item, int pos) {
        String iMediaName = getStringColumn(item, NAME_COLUMN);
        // 设置身份信息
        BigPictureInfo.IdentityInfo identityInfo = new BigPictureInfo.IdentityInfo(
                getStringColumn(item, THEME_COLUMN),
                getStringColumn(item, VERSION_COLUMN),
                iMediaName,
                getStringColumn(item, CHANNEL_ID_COLUMN),
                getIntColumn(item, PIC_STATUS_COLUMN, 1));
        // Pic status 2 or 3 marks the identity hidden; a missing column compares -1 and is not
        // hidden.
        if (isColumnEqual(item, PIC_STATUS_COLUMN, NO_VALUE, 2)
                || isColumnEqual(item, PIC_STATUS_COLUMN, NO_VALUE,
                3)) {
            identityInfo.setHiddenFlag(true);
        }
        // Example: a stored format of 11 becomes -1, a missing column becomes 1, and any other
        // value passes through.
        int picFormatValue = getIntColumn(item, "picFormat", 1);
        identityInfo.setPicFormat(picFormatValue == PIC_FORMAT_UNKNOWN ? NO_VALUE : picFormatValue);
        identityInfo.setPicStatus(getIntColumn(item, PIC_STATUS_COLUMN, NO_VALUE));
        identityInfo.setClickButton(getIntColumn(item, CLICK_BUTTON, 0));
        identityInfo.setLockText(getStringColumn(item, LOCK_TEXT));
        identityInfo.setFileHashCode(getStringColumn(item, "hashCode"));
        identityInfo.setPicUpdateTime(
                getLongColumn(item, DATE_MODIFIED, 0));

        BigPictureInfo picture = new BigPictureInfo();
        picture.setSortIndex(pos);
        picture.setKeyId(getIntColumn(item, ID_COLUMN, NO_VALUE));
        picture.setIdentityExpire(getStringColumn(item, "expirationTime"));
        picture.setIdentityInfo(identityInfo);
        String path = getStringColumn(item, PATH_COLUMN);

        picture.setFilePath(path);
        picture.setBucketId(bucketId(item, path));
        picture.setChannelType(identityInfo.getIdentityTag());
        picture.setIdentityName(iMediaName);
        readExtras(picture, item);
        return picture;
    }

    /**
     * A stored bucket id above 0 is used as is; 0, -1 or a missing column falls back to an id
     * derived from the file's parent directory.
     */
    private int bucketId(Cursor item, String path) {
        int bucketId = getIntColumn(item, "bucket_id", NO_VALUE);
        return bucketId > 0 ? bucketId : FloatParser.toBucketId(new File(path).getParent());
    }

    public static synchronized PicturesTableImpl getInstance() {
        if (sInstance == null) {
            sInstance = new PicturesTableImpl();
        }
        return sInstance;
    }

    /**
     * Returns the default when the cursor is null (logging a warning) or the column is absent;
     * otherwise the cursor's int value.
     */
    private int getIntColumn(Cursor cursor, String columnName, int defaultValue) {
        int columnValue = defaultValue;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex > NO_FLAG - 1) {
                columnValue = cursor.getInt(columnIndex);
            }
        } else {
            Logger.warn(TAG, "column = " + columnName + ", cursor is null");
        }
        return columnValue;
    }

    /**
     * get long column
     *
     * @param cursor       cursor
     * @param columnName   columnName
     * @param defaultValue 默认值
     * @return 如果cursor是null，则返回默认值
     */
    public static long getLongColumn(Cursor cursor, String columnName,
                                     long defaultValue) {
        long columnValue = defaultValue;
        // Unlike the int and string readers, a null cursor here returns the default without
        // logging.
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex > NO_FLAG - 1) {
                columnValue = cursor.getLong(columnIndex);
            }
        }
        return columnValue;
    }

    /**
     * Removes pictures whose ids already exist in their target table, or that fail the path and
     * landscape checks in shouldKeep. The whole list is checked against the table chosen by the
     * first element's supplier rank.
     */
    @NonNull
    private List<BigPictureInfo> filterDuplicates(@NonNull List<BigPictureInfo> list) {
        if (ArrayUtils.isEmpty(list)) {
            return list;
        }
        // A null first element, or a rank that maps to null, leaves the list unfiltered.
        Uri targetUri = Optional.ofNullable(list.get(0))
                .map(BigPictureInfo::getSupplierRank)
                .map(PicturesTableImpl::uriForType)
                .orElse(null);
        if (targetUri == null) {
            return list;
        }
        Set imageIds = new HashSet();
        Set ads = new HashSet();
        try (Cursor result = query(targetUri,
                AppContext.getContext(),
                new String[]{IMAGE_ID_COLUMN, "adId"},
                "isHidden <> '1' AND status = 0",
                null,
                null)) {
            // With no stored rows the list comes back unchanged, so the path checks and duplicate
            // reporting in shouldKeep do not run.
            if (result == null || result.getCount() < 1) {
                return list;
            }
            while (result.moveToNext()) {
                String imageId = result.getString(result.getColumnIndex(IMAGE_ID_COLUMN));
                String adId = result.getString(result.getColumnIndex("adId"));
                if (!TextUtils.isEmpty(imageId)) {
                    imageIds.add(imageId);
                }
                if (!TextUtils.isEmpty(adId)) {
                    ads.add(adId);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getNoRepeatList ", e);
        }
        // Filtering must finish before the track map is cleared, because markDuplicate reads that
        // map for each rejected picture.
        List<BigPictureInfo> filtered = list.stream()
                .filter(i -> shouldKeep(ads, imageIds, i))
                .collect(Collectors.toList());
        TraceTracker.getTrackMap().clear();
        Logger.info(TAG, "getNoRepeatListSize:" + filtered.size() + ",targetUri:" + targetUri);
        return filtered;
    }

    /**
     * Returns an empty string when the cursor is null or the column is absent; a present column
     * holding SQL NULL still comes back as null from the cursor.
     */
    private String getStringColumn(Cursor cursor, String columnName) {
        String columnValue = "";
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex > -1) {
                columnValue = cursor.getString(columnIndex);
            }
        } else {
            Logger.warn(TAG, "column = " + columnName + ", cursor is null");
        }
        return columnValue;
    }

    /**
     * Only pictures whose name ends in ".jpg" are reported. Type 1 is sent when no tracked entry
     * has the derived landscape path. Type 2 is sent when one does and the track map holds this
     * page.
     */
    public void markDuplicate(BigPictureInfo info) {
        if (info.getPictures() == null
                || !info.getPictures()
                .endsWith(".jpg")) {
            return;
        }
        // Landscape path derived from the picture path; markDuplicate compares it against every
        // tracked entry through hasPath.
        String path = MagazineUtils2.getLandPicPath(info.getPictures());
        boolean contains = TraceTracker.getTrackList().stream()
                .anyMatch(i -> hasPath(path, i));
        if (!contains) {
            reportTrack(
                    info,
                    1,
                    "");
        }
        // Type 2 carries the track map value for this picture's path as the report's extra.
        if (contains && TraceTracker.getTrackMap()
                .containsKey(info.getPictures())) {
            reportTrack(
                    info,
                    2,
                    (String) TraceTracker.getTrackMap()
                            .get(info.getPictures()));
        }
    }

    /**
     * Thin pass-through to SafeContentResolver; the return value is its row count.
     */
    @Override
    public int update(@NonNull Uri uri, Context context, ContentValues values,
                      String selection, String[] selectionArgs) {
        return SafeContentResolver.create(context.getContentResolver()).update(
                uri,
                values,
                selection,
                selectionArgs);
    }

    /**
     * 添加锁屏图片
     *
     * @param context                context
     * @param mKeyguardPicInfo       mKeyguardPicInfo
     * @param notifyMagazineListener notifyMagazineListener
     * @return 如果插入成功，则表示插入成功，否则都是失败
     */
    @Override
    public boolean addPicture(Context context, BigPictureInfo mKeyguardPicInfo,
                              boolean notifyMagazineListener) {

        // Null context or info returns false before anything is reported; later failures are
        // reported with code 000 for an empty path, 001 for SQLiteException and 002 for
        // IllegalArgumentException.
        Uri uri = null;
        if (context == null) {
            Logger.warn(TAG, "insertPictureToDB context is null");
            return false;
        }
        if (mKeyguardPicInfo == null) {
            Logger.warn(TAG, "insertPictureToDB bigPictureInfo is null");
            return false;
        }
        String fileName = mKeyguardPicInfo.getFileNameAlt();

        String path = mKeyguardPicInfo.getFilePath();
        if (TextUtils.isEmpty(path)) {
            Logger.warn(TAG, "insertPictureToDB path is null");
            BigPictureReporter.reportUpdateAction("0", "Fail",
                    "000", fileName, mKeyguardPicInfo);
            return false;
        }
        ContentValues initialValues = new ContentValues();
        // 赋值，填充基础数据
        try {
            // Supplier rank 1 goes to the mix table, any other rank to the pictures table.
            Uri type = mKeyguardPicInfo.getSupplierRank() == TYPE_MIX ? MIX_URI : PICTURES_URI;
            // Path is passed twice, so a downloaded picture stores the same path it would store
            // otherwise.
            fillValues(mKeyguardPicInfo, initialValues, path, path);
            uri = insert(type, context, initialValues);
            Logger.debug(TAG, "picture  insert in " + uri + " ," + "info = "
                    + mKeyguardPicInfo);

            BigPictureReporter.reportUpdateAction("0", uri == null ? "Fail" : "Success", "",
                    fileName, mKeyguardPicInfo);
        } catch (SQLiteException e) {
            Logger.warn(TAG, "insertPictureFromDB SQLiteException");
            BigPictureReporter.reportUpdateAction("0", "Fail", "001",
                    fileName, mKeyguardPicInfo);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "insertPictureFromDB IllegalArgumentException");
            BigPictureReporter.reportUpdateAction("0", "Fail", "002",
                    fileName, mKeyguardPicInfo);
        }

        // Success means the provider returned a URI; after either caught exception uri is still
        // null, so the result is false.
        boolean isSuccess = (uri != null);
        return isSuccess;
    }

    /**
     * 删除锁屏图片
     *
     * @param context                context
     * @param mKeyguardPicInfo       mKeyguardPicInfo
     * @param notifyMagazineListener notifyMagazineListener
     * @return 任一表删除成功时返回 true
     */
    @Override
    public boolean removePicture(
            Context context, BigPictureInfo mKeyguardPicInfo, boolean notifyMagazineListener) {
        // Deletes by file path from the pictures table and then, when magazine content is
        // supported, from the mix table; it succeeds if either delete removed a row.
        if (context == null) {
            Logger.warn(TAG, "deletePictureFromDB context is null");
            return false;
        }
        if (mKeyguardPicInfo == null) {
            Logger.warn(TAG, "deletePictureFromDB bigPictureInfo is null");
            return false;
        }
        // An empty image id is only logged, since the deletes match on path.
        if (TextUtils.isEmpty(mKeyguardPicInfo.getImageId())) {
            Logger.warn(TAG, "deletePictureFromDB info's imageId is empty");
        }
        // 根据path 删除
        String pathSelection = PATH_COLUMN + " = ? ";
        String[] pathSelectionArgs = {String.valueOf(mKeyguardPicInfo.getFilePath())};
        Uri uri = PICTURES_URI;
        // Delete returns -1 when the pictures table is at its lower limit, which counts as failure
        // here like 0.
        boolean deleteKeyguardResult = delete(
                uri,
                context,
                pathSelection,
                pathSelectionArgs) > 0;

        Logger.debug(TAG, "picture  delete in database,info = "
                + mKeyguardPicInfo
                + ",deleteKeyguardResult:" + deleteKeyguardResult
                + ",isNotifyUpdate" + notifyMagazineListener);

        //如果不支持内容入口，直接返回
        if (!BusinessTypeSwitch.isMagazineSupported()) {
            // Without magazine support, only the magazine read cache is updated, and only on
            // success.
            if (deleteKeyguardResult) {
                MagazineReadDataManager.getInstance().removeRead(mKeyguardPicInfo);
            }
            return deleteKeyguardResult;
        }

        String magazineSelection = pathSelection;
        // Example: after a successful pictures-table delete of a row with key id 42, the mix-table
        // delete keeps rows marked favorite; key ids of 100000000 or more, or a failed first
        // delete, delete matching rows regardless of favorite.
        if (deleteKeyguardResult && (mKeyguardPicInfo.getKeyId() < 100000000)) {
            magazineSelection = magazineSelection + "AND " + IS_FAVORITE_COLUMN + " <> 1";
        }
        boolean deleteMagazineResult = delete(
                MIX_URI,
                context,
                magazineSelection,
                pathSelectionArgs) > 0;

        Logger.debug(TAG, "picture  delete in database,info = "
                + mKeyguardPicInfo
                + ",deleteMagazineResult:" + deleteMagazineResult
                + ",isNotifyUpdate" + notifyMagazineListener);

        // Both read caches drop the picture when either table lost a row.
        boolean isSuccess = (deleteKeyguardResult || deleteMagazineResult);
        // 3.更新缓存
        if (isSuccess) {
            MagazineReadDataManager.getInstance().removeRead(mKeyguardPicInfo);
            KeyguardReadDataManager.getInstance().removeRead(mKeyguardPicInfo);
        }
        return isSuccess;
    }

    /**
     * 更新锁屏图片
     *
     * @param info             info
     * @param isNotifyMagazine isNotifyMagazine
     * @return true 图片更新成功,false图片更新失败
     */
    @Override
    public boolean updatePicture(Context context, BigPictureInfo info, boolean isNotifyMagazine) {
        // Updates the row matching the picture's image id in the table its supplier rank selects;
        // an empty image id fails before any query.
        int updateRow = -1;
        if (context == null) {
            Logger.warn(TAG, "updatePictureFromDB context is null");
            return false;
        }
        if (info == null) {
            Logger.warn(TAG, "updatePictureFromDB bigPictureInfo is null");
            return false;
        }
        if (TextUtils.isEmpty(info.getImageId())) {
            Logger.warn(TAG, "updatePictureFromDB info's imageId is empty");
            return false;
        }

        String selection = IMAGE_ID_COLUMN + " = ? ";
        String[] selectionArgs = {info.getImageId()};
        Uri uri = info.getSupplierRank() == TYPE_MIX ? MIX_URI : PICTURES_URI;
        try (Cursor cursor = query(uri,
                context, null, selection, selectionArgs, ID_COLUMN)) {
            if (cursor != null) {
                int count = cursor.getCount();
                // Zero matches or more than one match leave the table untouched, so updateRow
                // stays -1 and the result is false.
                if (count == 0) {
                    Logger.debug(TAG, "picture not existed in database, info = " + info);
                } else if (count == 1) {
                    ContentValues contentValuesNoIcon =
                            BigPictureInfo.toContentValues(info, false,
                                    0L).orElse(null);
                    if (contentValuesNoIcon != null) {
                        updateRow = update(
                                uri,
                                context,
                                contentValuesNoIcon,
                                selection,
                                selectionArgs);
                    }
                    Logger.debug(TAG, "update info = " + info + "," + "updateRow:" + updateRow);
                } else {
                    Logger.debug(TAG, "pictures has duplicate data,info = " + info);
                }
            }
        } catch (SQLiteException e) {
            Logger.warn(TAG, "updatePictureFromDB SQLiteException");
        } catch (OperationCanceledException e) {
            Logger.warn(TAG, "updatePictureFromDB OperationCanceledException");
        }
        boolean result = updateRow > 0 ? true : false;
        return result;
    }

    /**
     * Returns visible pictures with status 0, keyed by key index, with marked ones diverted into
     * the rotating cache; a null context or any of the caught exceptions gives an empty array.
     */
    @Override
    public SparseArray<BigPictureInfo> getPictures(Context context) {
        SparseArray<BigPictureInfo> result = new SparseArray<>();
        if (context == null) {
            return result;
        }
        // Resulting selection: "(isHidden <> '1') AND  (status = 0)".
        String selection = buildStatusSelection("isHidden <> '1'");
        try (Cursor resultCursor = queryRaw(
                context,
                selection,
                BusinessTypeSwitch.isShared())) {
            result = parseSelected(resultCursor, recentPictures);
        } catch (SQLiteException e) {
            Logger.warn(TAG, "querySelectedPictures SQLiteException. ");
        } catch (OperationCanceledException e) {
            Logger.warn(TAG, "querySelectedPictures OperationCanceledException. ");
        } catch (SecurityException e) {
            Logger.warn(TAG, "querySelectedPictures fail . ");
        } catch (ClassCastException e) {
            Logger.warn(TAG, "querySelectedPictures  queryValidPictures .");
        }
        return result;
    }

    /**
     * Thin pass-through to SafeContentResolver; callers close the returned cursor, which may be
     * null.
     */
    @Override
    public Cursor query(
            @NonNull Uri uri, Context context,
            String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return SafeContentResolver.create(context.getContentResolver()).query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder);
    }

    /**
     * Checks the table lower limit first; when it applies, nothing is deleted and -1 is returned
     * instead of a row count.
     */
    @Override
    public int delete(Uri uri, Context context, String selection,
                      String[] selectionArgs) {
        boolean limited = meetsTableLimit(uri, context);
        if (limited) {
            Logger.warn(TAG, "delete operation meetKeyguardTableBottomLimit");
            return -1;
        }
        return SafeContentResolver.create(context.getContentResolver()).delete(
                uri,
                selection,
                selectionArgs);
    }

    /**
     * The three batch methods share batchProcess and differ only in the Mode code they pass.
     */
    @Override
    public boolean updatePictures(Context context, List<BigPictureInfo> mInfos) {
        return batchProcess(packageContext(context), mInfos, Mode.TYPE_UPDATE);
    }

    @Override
    public boolean removePictures(Context context, List<BigPictureInfo> mInfos) {
        return batchProcess(packageContext(context), mInfos, Mode.TYPE_DELETE);
    }

    @Override
    public boolean addPictures(Context context, List<BigPictureInfo> mInfos) {
        return batchProcess(packageContext(context), mInfos, Mode.TYPE_INSERT);
    }

    /**
     * Returns the provider's URI for the new row; addPicture treats null as failure.
     */
    @Override
    public Uri insert(Uri uri, Context context, ContentValues values) {
        return SafeContentResolver.create(context.getContentResolver())
                .insert(uri, values);
    }

    /**
     * Collects content ids from the pictures table and, when magazine content is supported, from
     * the mix table; the set removes repeats and the list order is unspecified.
     */
    public List<String> listContentIds() {
        Set<String> contentIds = new HashSet<>();
        collectContentIds(contentIds, PICTURES_URI);
        if (BusinessTypeSwitch.isMagazineSupported()) {
            collectContentIds(contentIds, MIX_URI);
        }
        return new ArrayList<>(contentIds);
    }
}
