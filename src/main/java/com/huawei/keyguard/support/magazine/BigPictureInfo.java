/*
 * Models one magazine lock-screen picture and moves it between server JSON, in-memory state, a
 * Parcel and the pictures and magazine content-provider tables. The outer object keeps a few ids,
 * flags and ad fields itself and hands many accessors on to five nested holders: IdentityInfo
 * (file, names, hashes, lock text), DescriptionInfo (texts, links, style colours), VideoInfo,
 * GalleryInfo (user flags) and CardInfo. parseSingleBigPictureInfo or createByGepInfo fill an
 * instance from JSON; insertOrUpdatePicToDb and insertOrUpdateAdToDb then build a row with
 * putPicValues or fillPicValues and insert it, or update the single matching row. Only keyId,
 * sortIndex, bucketId, channelInfo and the online flag survive parceling.
 */
package com.huawei.keyguard.support.magazine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.bean.DirectUrl;
import com.huawei.keyguard.magazine.mainpage.bean.EventTrack;
import com.huawei.keyguard.page.basebean.CardGroupMetaDataBean;
import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.BusinessTypeSwitch;
import unnamed.DeviceUtils;
import unnamed.ExtensionUtils;
import unnamed.FileHelper;
import unnamed.FloatParser;
import unnamed.GrsManager;
import unnamed.JsonField;
import unnamed.LoadDrawableRunnable;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineFileUtils;
import unnamed.MagazineUtils;
import unnamed.MagazineUtils2;
import unnamed.MobileInfo;
import androidx.annotation.NonNull;
import unnamed.NotchUtils;
import unnamed.PathChecker;
import unnamed.PicVisibilityChecker;
import unnamed.PictureBeanLoader;
import unnamed.SafeContentResolver;
import unnamed.StringHelper;
import unnamed.TextValidator;

/**
 * Serves LoadDrawableRunnable as a LoadBean through the overridden getFilePath, getCacheIndex,
 * getKeyIndex, getSourceType, isCustom and isExpanded; the cache and key indexes mix the online
 * flag into sortIndex and keyId through BigPictureInfoUtils.encodeCodeByFlag.
 */
public class BigPictureInfo implements Parcelable, LoadDrawableRunnable.LoadBean {
    /**
     * Rebuilds instances through the protected Parcel constructor, so that constructor and
     * writeToParcel must keep the same field order.
     */
    public static final Creator<BigPictureInfo> CREATOR = new Creator<BigPictureInfo>() {
        @Override
        public BigPictureInfo createFromParcel(Parcel in) {
            return new BigPictureInfo(in);
        }

        @Override
        public BigPictureInfo[] newArray(int size) {
            return new BigPictureInfo[size];
        }
    };
    /**
     * Column names shared by toContentValues, putPicValues and fillPicValues; in
     * insertOrUpdatePicToDb the same map goes to both the pictures and the magazine table, so
     * renaming a key changes the column written in both.
     */
    private static final String CONTENT_LINK_NAME_KEY = "contentLinkName";
    private static final String CONTENT_LINK_URL_KEY = "contentLinkUrl";
    private static final String LOCK_TEXT_KEY = "lockText";
    private static final String CLICK_BUTTON_KEY = "clickButton";
    private static final String LOCK_TOPICS_KEY = "lockTopics";
    private static final String AI_REC_EXP_ID_KEY = "aiRecExpId";
    private static final String ALG_ID_KEY = "algId";
    private static final String TOPIC_TARGET_APP_NAME_KEY = "topicTargetAppName";
    private static final String TOPIC_TARGET_PKG_NAME_KEY = "topicTargetPkgName";
    private static final String SUPPLIER_DEEP_KEY = "supplierDeep";
    private static final String SUPPLIER_QUICK_KEY = "supplierQuick";
    private static final String SUPPLIER_DEEP_LINK_PKG_KEY = "supplierDeepLinkPkg";
    private static final String TOPIC_DEEP_KEY = "topicDeep";
    private static final String TAG = "BigPictureInfo";
    private static final String TOPIC_QUICK_KEY = "topicQuick";
    private static final String TOPIC_DEEP_LINK_PKG_KEY = "topicDeepLinkPkg";
    private static final boolean IS_DEBUG = false;
    private static final String CONTENT_DEEP_KEY = "contentDeep";
    private static final String CONTENT_QUICK_KEY = "contentQuick";
    private static final String CONTENT_DEEP_LINK_PKG_KEY = "contentDeepLinkPkg";
    private static final String IS_UNLOCK_KEY = "isUnlock";
    private static final String PAGE_ID_KEY = "pageId";
    private static final String LOCK_TOPICS_URL_KEY = "lockTopicsUrl";
    private static final String DESIGNER_PIC_KEY = "designerPic";
    private static final String SUPPLIER_LINK_KEY = "supplierLink";
    private static final String STYLE_VERSION_KEY = "styleVersion";
    private static final String ICON_PATH_KEY = "iconPath";
    /**
     * Written to the width and height columns by the row builders that do not know the picture
     * size; putPicValues writes neither, and insertOrUpdatePicToDb then adds both from its
     * arguments.
     */
    private static final int NO_VALUE = -1;
    private static final String PATH_KEY = "path";
    private static final String VERSION_KEY = "version";
    private static final String CHANNEL_ID_KEY = "channelId";
    private static final String THEME_KEY = "theme";
    private static final String IS_NEW_KEY = "isNew";
    private static final String IS_CUSTOM_KEY = "isCustom";
    private static final String IS_PRIVATE_KEY = "isPrivate";
    private static final String IS_HIDDEN_KEY = "isHidden";
    private static final String DATE_MODIFIED_KEY = "date_modified";
    private static final String BUCKET_ID_KEY = "bucket_id";
    /**
     * Threshold for DescriptionInfo.setTypesetting: a typesetting value of 48 characters or fewer
     * is stored as plain text, a longer one is also parsed as style JSON for the text colours.
     */
    public static final int MAX_TEXT_LENGTH = 48;
    private static final String IS_FAVORITE_KEY = "isFavorite";
    private static final String IS_LIKE_KEY = "isLike";
    private static final String PIC_STATUS_KEY = "pic_status";
    /**
     * pic_status value for a downloaded picture; each row builder writes -1 for any other picture.
     */
    private static final int PIC_STATUS_DOWNLOADED = 3;
    /**
     * Markers of the tagged description string: toDescriptionString writes all eight in one fixed
     * order and DescriptionInfo.parse finds each by its first position; the text after a marker up
     * to the next marker is that field's value.
     */
    private static final String CONTENT_TAG = "<mgzn-content>";
    private static final String TITLE_TAG = "<mgzn-title>";
    private static final String CP_NAME_TAG = "<mgzn-cpname>";
    private static final String DOWNLOAD_TAG = "<mgzn-download>";
    private static final String CONTENT_URI_TAG = "<mgzn-contenturi>";
    private static final String PKG_NAME_TAG = "<mgzn-pkgname>";
    private static final String APP_VER_TAG = "<mgzn-appver>";
    private static final String CONTENT_ID_TAG = "<mgzn-contentid>";
    private static final String TEMP_PIC_FILE_NAME = "_kg_wallpaper.jpg.tmp.tmp";
    private static final String NAME_KEY = "name";
    private static final String IMAGE_ID_KEY = "imageID";
    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";
    private static final String SUPPLIER_KEY = "supplier";
    private static final String FAVORITE_PATH_KEY = "favorite_path";
    private static final String HIAD_MATERIAL_ID_KEY = "hiadMaterialId";
    private static final String PIC_TYPE_KEY = "picType";
    /**
     * Values getFileSuffixType returns; fillPicValues also stores the picType column as the first
     * two of these strings, while toContentValues and putPicValues store the integers 1 and 2 for
     * the same cases.
     */
    public static final String PIC_TYPE_JPG = "1";
    public static final String PIC_TYPE_HEIC = "2";
    public static final String PIC_TYPE_LAND = "3";
    private static final String TYPESETTING_KEY = "typesetting";
    private static final String CARD_INFO_KEY = "cardInfo";
    private static final String INTENSITY_KEY = "Image_intensity";
    private static final String DISLIKE_KEY = "dislike";
    private static final String WIDTH_KEY = "width";
    private static final String HEIGHT_KEY = "height";
    private static final String READ_KEY = "read";
    private static final int CACHE_LIMIT = 5;
    /**
     * Stays -1 until setKeyId; getKeyIndex combines it with isOnlineFlag, and it is one of the
     * five values carried through a Parcel.
     */
    private int keyId = -1;
    /**
     * Starts at 1; getCacheIndex reports it, encoded with the online flag, and it crosses a
     * Parcel.
     */
    private int sortIndex = 1;
    private String anchor;
    private String algRecId;
    private String creativeId;
    private String imageId;
    private String imageDescription;
    private String isoCode;
    private String description;
    private int position;
    /**
     * -1 means unknown: putPicValues and fillPicValues then write a hash of the picture file's
     * parent directory as bucket_id, otherwise this value; toContentValues with isAllUpdate writes
     * the hash whatever this holds.
     */
    private int bucketId = -1;
    private ChannelInfo channelInfo;
    private IdentityInfo identityInfo;
    private DescriptionInfo descriptionInfo;
    private VideoInfo videoInfo;
    private GalleryInfo galleryInfo;
    private boolean isDislike;
    private boolean isRead;
    private CardInfo cardInfo;
    private DirectUrl directUrl;
    private EventTrack eventTrack;
    private String dspType;
    private String creativeParam;
    /**
     * -1 until set; parseSingleBigPictureInfo writes the JSON value or 0 when it is absent, and
     * createByGepInfo writes 1. A value of 0 makes getClickButton return 0 and isShowable false.
     */
    private int mediaType = -1;
    private int recommendFlag;
    private String deepLinkParam;
    private String fileName;
    private int directionFlag;
    private int supplierRank;
    /**
     * createByGepInfo sets it to the current time in milliseconds; each row builder writes it to
     * the updateTime column.
     */
    private long updateTime = 0L;
    private String adId;
    private String pageId;
    private String unlockFlag;
    /**
     * Carried through a Parcel and mixed into getKeyIndex and getCacheIndex; isMarked returns it.
     */
    private boolean isOnlineFlag;
    private int interactType = -1;
    private long insertTime = 0L;
    /**
     * -1 means no row id: toContentValues writes the _id column only for any other value.
     */
    private int entryId = -1;
    private int interactionType;
    private boolean isSelected = false;
    private boolean isTemporary;
    private boolean isFromCloudRecommend;
    private boolean isFromCloudQueue;

    /**
     * Creates each holder except cardInfo first, so an instance built without a Parcel, as the
     * no-argument constructor does, starts with no null holder. With a Parcel it then reads keyId,
     * sortIndex, bucketId, channelInfo and the online flag in the order writeToParcel writes them;
     * all other state keeps its defaults.
     */
    protected BigPictureInfo(Parcel in) {
        channelInfo = new ChannelInfo();
        identityInfo = new IdentityInfo();
        directUrl = new DirectUrl();
        descriptionInfo = new DescriptionInfo();
        videoInfo = new VideoInfo();
        galleryInfo = new GalleryInfo();
        eventTrack = new EventTrack();
        if (in != null) {
            keyId = in.readInt();
            sortIndex = in.readInt();
            bucketId = in.readInt();
            channelInfo = in.readParcelable(ChannelInfo.class.getClassLoader());
            isOnlineFlag = in.readByte() != 0;
        }
    }

    /**
     * Passing null skips the Parcel reads and leaves the defaults.
     */
    public BigPictureInfo() {
        this(null);
    }

    /**
     * Builds a complete row for any instance: the common columns every time, and with isAllUpdate
     * also the gallery flags, pic_status, date_modified (taken from dateModify rather than the
     * file), name, path, version, theme and a bucket_id hashed from the file's parent directory.
     * Returns empty only for a null info; otherwise the Optional holds the map.
     */
    public static Optional<ContentValues> toContentValues(BigPictureInfo info, boolean isAllUpdate, long dateModify) {
        if (info == null) {
            Logger.w(TAG, "getContentValues error, info is null");
            return Optional.empty();
        }
        String path = info.getFilePath();
        // The File is only used with isAllUpdate, for its parent directory; getParent returns null
        // for a path without a separator, and that null is what parseHash then receives.
        File file = new File(path);
        ContentValues defaultPictureContent = new ContentValues();

        defaultPictureContent.put("expirationTime", info.getExpirationTime());
        defaultPictureContent.put(INTENSITY_KEY,
                info.getIntensity());
        defaultPictureContent.put(TITLE_KEY, info.getTitle());
        defaultPictureContent.put(CONTENT_KEY, info.getContent());
        defaultPictureContent.put(SUPPLIER_KEY, info.getSupplier());
        defaultPictureContent.put(IMAGE_ID_KEY, info.getImageId());

        defaultPictureContent.put(CONTENT_LINK_NAME_KEY, info.getContentLinkName());
        defaultPictureContent.put(CONTENT_LINK_URL_KEY, info.getContentLinkUrl());
        defaultPictureContent.put(LOCK_TOPICS_KEY, info.getLockTopics());
        defaultPictureContent.put(LOCK_TOPICS_URL_KEY, info.getLockTopicsUrl());
        defaultPictureContent.put(DESIGNER_PIC_KEY, info.getDesignerPic());
        defaultPictureContent.put(SUPPLIER_LINK_KEY, info.getSupplierLink());
        defaultPictureContent.put(STYLE_VERSION_KEY, info.getStyleVersion());
        defaultPictureContent.put(ICON_PATH_KEY, info.getIconPath());
        defaultPictureContent.put(TYPESETTING_KEY, info.getTypesettingText());

        defaultPictureContent.put(CHANNEL_ID_KEY, info.getChannelId());

        defaultPictureContent.put(WIDTH_KEY, NO_VALUE);
        defaultPictureContent.put(HEIGHT_KEY, NO_VALUE);

        // picType follows the description's content id: a non-empty id gives 2, an empty or null
        // one 1. For example createByGepInfo copies pageId "p1" into the content id, so its row
        // gets picType 2.
        String picDescstr = info.getDescriptionInfo().getContentId();
        defaultPictureContent.put(HIAD_MATERIAL_ID_KEY, picDescstr);
        defaultPictureContent.put(PIC_TYPE_KEY,
                (picDescstr != null && picDescstr.length() > 0) ? 2 : 1);

        defaultPictureContent.put(LOCK_TEXT_KEY, info.getLockText());
        defaultPictureContent.put(CLICK_BUTTON_KEY, info.getClickButton());
        defaultPictureContent.put(AI_REC_EXP_ID_KEY, info.getAiRecExpId());
        defaultPictureContent.put(ALG_ID_KEY, info.getAlgId());
        defaultPictureContent.put(IS_UNLOCK_KEY, info.getUnlockFlag());
        defaultPictureContent.put(PAGE_ID_KEY, info.getPageId());

        // These nine link columns read the supplier, topic and content parts of directUrl without
        // the null checks fillPicValues makes, so this builder needs directUrl and all three parts
        // to be non-null.
        defaultPictureContent.put(SUPPLIER_DEEP_KEY, info.getDirectUrlDeep().getSupplier().getDeep());
        defaultPictureContent.put(SUPPLIER_QUICK_KEY, info.getDirectUrlDeep().getSupplier().getQuick());
        defaultPictureContent.put(SUPPLIER_DEEP_LINK_PKG_KEY,
                info.getDirectUrlDeep().getSupplier().getDeepLinkPkg());
        defaultPictureContent.put(TOPIC_DEEP_KEY, info.getDirectUrlDeep().getTopic().getDeep());
        defaultPictureContent.put(TOPIC_QUICK_KEY, info.getDirectUrlDeep().getTopic().getQuick());
        defaultPictureContent.put(TOPIC_DEEP_LINK_PKG_KEY,
                info.getDirectUrlDeep().getTopic().getDeepLinkPkg());
        defaultPictureContent.put(CONTENT_DEEP_KEY, info.getDirectUrlDeep().getContent().getDeep());
        defaultPictureContent.put(CONTENT_QUICK_KEY, info.getDirectUrlDeep().getContent().getQuick());
        defaultPictureContent.put(CONTENT_DEEP_LINK_PKG_KEY,
                info.getDirectUrlDeep().getContent().getDeepLinkPkg());

        // Booleans are stored as 1 or 0 here and in the other row builders.
        defaultPictureContent.put(READ_KEY, info.isRead() ? 1 : 0);
        defaultPictureContent.put("recommandFlag", info.getRecommendFlag());
        defaultPictureContent.put(DISLIKE_KEY, info.isDislike() ? 1 : 0);
        defaultPictureContent.put("position", info.getPosition());
        defaultPictureContent.put("mediaType", info.getMediaType());
        defaultPictureContent.put("updateTime", info.getUpdateTime());
        defaultPictureContent.put("creativeParam", info.getCreativeParam());
        defaultPictureContent.put("dspType", info.getDspType());
        defaultPictureContent.put("trackUrl", info.getEventTrack().getTrackUrl());
        defaultPictureContent.put("trackParam", info.getEventTrack().getTrackParam());
        defaultPictureContent.put("adId", info.getAdId());
        defaultPictureContent.put("extraParams", info.getExtraParams());
        BigPictureInfoUtils.setColumnCardInfo(info, defaultPictureContent);
        // Only an instance given a row id through setEntryId carries _id; the default -1 leaves
        // the column out of the map.
        if (info.getEntryId() != -1) {
            defaultPictureContent.put("_id", info.getEntryId());
        }
        // Without isAllUpdate the gallery flags, status, file identity and bucket columns are left
        // out of the map, so an update made with it does not set those columns.
        if (isAllUpdate) {
            defaultPictureContent.put(IS_NEW_KEY, info.isNew() ? 1 : 0);
            defaultPictureContent.put(IS_CUSTOM_KEY, info.isCustom() ? 1 : 0);
            defaultPictureContent.put(IS_PRIVATE_KEY, info.isPrivate() ? 1 : 0);
            defaultPictureContent.put(IS_HIDDEN_KEY, info.isHidden() ? 1 : 0);
            defaultPictureContent.put(IS_FAVORITE_KEY, info.isFavorite() ? 1 : 0);
            defaultPictureContent.put(IS_LIKE_KEY, info.isLike() ? 1 : 0);
            defaultPictureContent.put(PIC_STATUS_KEY, info.isDownloaded() ? PIC_STATUS_DOWNLOADED : -1);
            defaultPictureContent.put(DATE_MODIFIED_KEY, dateModify);
            defaultPictureContent.put(NAME_KEY, info.getIdentityName());
            defaultPictureContent.put(PATH_KEY, info.getFilePath());
            defaultPictureContent.put(VERSION_KEY, info.getVersion());
            defaultPictureContent.put(THEME_KEY, info.getTheme());
            defaultPictureContent.put(BUCKET_ID_KEY, FloatParser.parseHash(file.getParent()));
        }
        // The video columns read getVideo directly, so videoInfo must not have been set to null
        // through setVideoInfo(VideoInfo).
        defaultPictureContent.put("videoUrl", info.getVideo().getUrl());
        defaultPictureContent.put("videoSize", info.getVideo().getSizeBytes());
        defaultPictureContent.put("videoDuration", info.getVideo().getDurationMs());
        defaultPictureContent.put(TOPIC_TARGET_APP_NAME_KEY, info.getTopicTargetAppName());
        defaultPictureContent.put(TOPIC_TARGET_PKG_NAME_KEY, info.getTopicTargetPkgName());
        defaultPictureContent.put("isoCode", info.getIsoCode());
        defaultPictureContent.put("interactType", info.getInteractType());
        defaultPictureContent.put("directionFlag", info.getDirectionFlag());
        defaultPictureContent.put("interactionType", info.getInteractionType());
        return Optional.ofNullable(defaultPictureContent);
    }

    /**
     * Builds the row for insertOrUpdatePicToDb. filePath is where the picture file is now (the
     * download directory for a downloaded picture) and desPath the default path the row is keyed
     * by; a downloaded picture's path column gets desPath, any other its own getFilePath. When the
     * file step of a download fails the map is cleared, which the caller takes as the signal to
     * write nothing.
     */
    private void putPicValues(boolean isDownload, ContentValues defaultPictureContent, String filePath, String desPath) {
        String title;
        String content;
        // For a download, title and content come from the description bean stored with the file,
        // when one loads. The file is then scaled and moved. If that fails, the related files are
        // removed and the values are cleared.
        if (isDownload) {
            PictureBeanLoader.load(null, filePath)
                    .ifPresent(descInfoBean -> putTitleAndContent(defaultPictureContent, descInfoBean));
            // The file step runs after the description was read from filePath, because on success
            // it moves the file to its backup path and deletes the file at filePath.
            if (!encryptPicFileChecked(filePath)) {
                Logger.w(TAG, " operate file fail and ignore insert into DB");
                defaultPictureContent.clear();
                return;
            }
        } else {
            if (isDownloaded()) {
                PictureBeanLoader.load(null, filePath)
                        .ifPresent(descInfoBean -> putTitleAndContentFromDesc(defaultPictureContent, descInfoBean));
            } else {
                // A picture that was not downloaded keeps the title and content it already holds
                // in memory.
                title = getTitle();
                content = getContent();
                defaultPictureContent.put(TITLE_KEY, title);
                defaultPictureContent.put(CONTENT_KEY, content);
            }
        }
        // After a successful file step the file at filePath has been deleted unless that delete
        // failed; File.lastModified then returns 0, while getParent still gives the directory for
        // the bucket hash.
        File desFile = new File(filePath);
        defaultPictureContent.put(INTENSITY_KEY, getIntensity());

        defaultPictureContent.put(NAME_KEY, getIdentityName());
        defaultPictureContent.put(PATH_KEY, isDownloaded() ? desPath : getFilePath());

        defaultPictureContent.put(VERSION_KEY, getVersion());
        defaultPictureContent.put(CHANNEL_ID_KEY, getChannelId());
        defaultPictureContent.put(THEME_KEY, getTheme());
        defaultPictureContent.put(IS_NEW_KEY, isNew() ? 1 : 0);
        defaultPictureContent.put(IS_CUSTOM_KEY, isCustom() ? 1 : 0);
        defaultPictureContent.put(IS_PRIVATE_KEY, isPrivate() ? 1 : 0);
        defaultPictureContent.put(IS_HIDDEN_KEY, isHidden() ? 1 : 0);
        defaultPictureContent.put(DATE_MODIFIED_KEY, desFile.lastModified());
        defaultPictureContent.put(BUCKET_ID_KEY, bucketId == -1
                ? FloatParser.parseHash(desFile.getParent()) : bucketId);
        defaultPictureContent.put(IS_FAVORITE_KEY, isFavorite() ? 1 : 0);
        defaultPictureContent.put(IS_LIKE_KEY, isLike() ? 1 : 0);
        defaultPictureContent.put(PIC_STATUS_KEY, isDownloaded() ? PIC_STATUS_DOWNLOADED : -1);
        defaultPictureContent.put(READ_KEY, isRead() ? 1 : 0);
        defaultPictureContent.put(DISLIKE_KEY, isDislike() ? 1 : 0);
        defaultPictureContent.put("position", getPosition());
        defaultPictureContent.put("mediaType", getMediaType());
        defaultPictureContent.put("updateTime", getUpdateTime());
        defaultPictureContent.put("creativeParam", getCreativeParam());
        defaultPictureContent.put("dspType", getDspType());
        defaultPictureContent.put("trackUrl", getEventTrack().getTrackUrl());
        defaultPictureContent.put("trackParam", getEventTrack().getTrackParam());
        defaultPictureContent.put("adId", getAdId());
        defaultPictureContent.put("extraParams", getExtraParams());

        String picDescstr = getDescriptionInfo().getContentId();
        defaultPictureContent.put(TYPESETTING_KEY, getTypesettingText());
        defaultPictureContent.put(LOCK_TEXT_KEY, getLockText());
        defaultPictureContent.put(CLICK_BUTTON_KEY, getClickButton());
        int picType = (picDescstr != null && picDescstr.length() > 0) ? 2 : 1;
        defaultPictureContent.put(HIAD_MATERIAL_ID_KEY, picDescstr);
        defaultPictureContent.put(PIC_TYPE_KEY, picType);
        // The card column gets the card's JSON, or an empty string when no card was set.
        defaultPictureContent.put(CARD_INFO_KEY, getCardInfoJson());
        defaultPictureContent.put("interactType", getInteractType());
        defaultPictureContent.put("interactionType", getInteractionType());
    }

    // Counts matching rows in the magazine table; -1 when the query fails.
    private int queryCsrPicCount(SafeContentResolver safeContentResolver, String where, String[] selectionArgs) {
        // A count of -1 from a failed query matches neither 0 nor 1 in the callers, so it leads to
        // neither an insert nor an update, only a log line.
        int csrPicCount = -1;
        Cursor cursor = null;
        try {
            cursor = safeContentResolver.query(MagazineDbHelper.MAGAZINE_URI, null, where, selectionArgs, null);
            if (cursor != null) {
                csrPicCount = cursor.getCount();
            }
        } catch (SQLiteException e) {
            Logger.w(TAG, "queryInsertOrUpdatePicToDB ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return csrPicCount;
    }

    // Counts matching rows in the pictures table; -1 when the query fails.
    private int querySysPicCount(SafeContentResolver safeContentResolver, String where, String[] selectionArgs) {
        // Same pattern as queryCsrPicCount, against the pictures table, which both insert methods
        // write.
        int sysPicCount = -1;
        Cursor cursor = null;
        try {
            cursor = safeContentResolver.query(MagazineDbHelper.PICTURES_URI, null, where, selectionArgs, null);
            if (cursor != null) {
                sysPicCount = cursor.getCount();
            }
        } catch (SQLiteException e) {
            Logger.w(TAG, "queryInsertOrUpdatePicToDB ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sysPicCount;
    }

    /**
     * Builds the row for insertOrUpdateAdToDb from the in-memory state plus the given title and
     * content. Unlike putPicValues it writes the supplier column from the cp name, falls back from
     * the content link URL to the content URI, adds insertTime and nuwa_trace_id, skips DirectUrl
     * parts that are null and stores picType as a string; path is getFilePath.
     */
    private void fillPicValues(File desFile, ContentValues defaultPictureContent, String title, String content) {
        defaultPictureContent.put(INTENSITY_KEY, getIntensity());

        defaultPictureContent.put(TITLE_KEY, title);
        defaultPictureContent.put(CONTENT_KEY, content);

        defaultPictureContent.put(NAME_KEY, getIdentityName());
        defaultPictureContent.put(IMAGE_ID_KEY, getImageId());
        defaultPictureContent.put(PATH_KEY, getFilePath());

        defaultPictureContent.put(VERSION_KEY, getVersion());
        defaultPictureContent.put(CHANNEL_ID_KEY, getChannelId());
        defaultPictureContent.put(THEME_KEY, getTheme());
        defaultPictureContent.put(IS_NEW_KEY, isNew() ? 1 : 0);
        defaultPictureContent.put(IS_CUSTOM_KEY, isCustom() ? 1 : 0);
        defaultPictureContent.put(IS_PRIVATE_KEY, isPrivate() ? 1 : 0);
        defaultPictureContent.put(IS_HIDDEN_KEY, isHidden() ? 1 : 0);
        defaultPictureContent.put(SUPPLIER_KEY, getSupplier2());

        defaultPictureContent.put(CONTENT_LINK_NAME_KEY, getContentLinkName());
        // An empty content link URL is replaced by the content URI: with contentLinkUrl "" and
        // contentUri "u" the column gets "u".
        defaultPictureContent.put(CONTENT_LINK_URL_KEY, !TextUtils.isEmpty(getContentLinkUrl()) ?
                getContentLinkUrl() : getDescriptionPic());
        defaultPictureContent.put(TYPESETTING_KEY, getTypesettingText());

        defaultPictureContent.put(WIDTH_KEY, NO_VALUE);
        defaultPictureContent.put(HEIGHT_KEY, NO_VALUE);

        // date_modified comes from the file on disk, which insertOrUpdateAdToDb has checked
        // exists.
        defaultPictureContent.put(DATE_MODIFIED_KEY, desFile.lastModified());
        defaultPictureContent.put(LOCK_TEXT_KEY, getLockText());
        defaultPictureContent.put(CLICK_BUTTON_KEY, getClickButton());
        defaultPictureContent.put(AI_REC_EXP_ID_KEY, getAiRecExpId());
        defaultPictureContent.put(ALG_ID_KEY, getAlgId());
        defaultPictureContent.put(BUCKET_ID_KEY, bucketId ==
                -1 ? FloatParser.parseHash(desFile.getParent()) : bucketId);
        defaultPictureContent.put(IS_FAVORITE_KEY, isFavorite() ? 1 : 0);
        defaultPictureContent.put(PIC_STATUS_KEY, isDownloaded() ? PIC_STATUS_DOWNLOADED : -1);

        String picDescstr = getDescriptionInfo().getContentId();
        String picType = (picDescstr != null && picDescstr.length() > 0) ? PIC_TYPE_HEIC : PIC_TYPE_JPG;
        defaultPictureContent.put(IS_LIKE_KEY, isLike() ? 1 : 0);
        defaultPictureContent.put(READ_KEY, isRead() ? 1 : 0);
        defaultPictureContent.put(DISLIKE_KEY, isDislike() ? 1 : 0);
        defaultPictureContent.put("position", getPosition());
        defaultPictureContent.put("mediaType", getMediaType());
        defaultPictureContent.put("updateTime", getUpdateTime());
        defaultPictureContent.put("insertTime", getInsertTime());
        defaultPictureContent.put("creativeParam", getCreativeParam());
        defaultPictureContent.put("dspType", getDspType());
        defaultPictureContent.put("trackUrl", getEventTrack().getTrackUrl());
        defaultPictureContent.put("trackParam", getEventTrack().getTrackParam());
        defaultPictureContent.put("adId", getAdId());
        defaultPictureContent.put(HIAD_MATERIAL_ID_KEY, picDescstr);
        defaultPictureContent.put(PIC_TYPE_KEY, picType);
        defaultPictureContent.put(CARD_INFO_KEY, getCardInfoJson());
        defaultPictureContent.put(IS_UNLOCK_KEY, getUnlockFlag());
        defaultPictureContent.put(PAGE_ID_KEY, getPageId());

        // A null part leaves its three columns out of the map, so the update that uses this row
        // does not set them.
        DirectUrl.Supplier supplier = getDirectUrlDeep().getSupplier();
        if (supplier != null) {
            defaultPictureContent.put(SUPPLIER_DEEP_KEY, supplier.getDeep());
            defaultPictureContent.put(SUPPLIER_QUICK_KEY, supplier.getQuick());
            defaultPictureContent.put(SUPPLIER_DEEP_LINK_PKG_KEY, supplier.getDeepLinkPkg());
        }
        DirectUrl.Topic topic = getDirectUrlDeep().getTopic();
        if (topic != null) {
            defaultPictureContent.put(TOPIC_DEEP_KEY, topic.getDeep());
            defaultPictureContent.put(TOPIC_QUICK_KEY, topic.getQuick());
            defaultPictureContent.put(TOPIC_DEEP_LINK_PKG_KEY, topic.getDeepLinkPkg());
        }
        DirectUrl.Content directContent = getDirectUrlDeep().getContent();
        if (directContent != null) {
            defaultPictureContent.put(CONTENT_DEEP_KEY, directContent.getDeep());
            defaultPictureContent.put(CONTENT_QUICK_KEY, directContent.getQuick());
            defaultPictureContent.put(CONTENT_DEEP_LINK_PKG_KEY, directContent.getDeepLinkPkg());
        }

        defaultPictureContent.put(LOCK_TOPICS_KEY, getLockTopics());
        defaultPictureContent.put(LOCK_TOPICS_URL_KEY, getLockTopicsUrl());
        defaultPictureContent.put(DESIGNER_PIC_KEY, getDesignerPic());
        defaultPictureContent.put(SUPPLIER_LINK_KEY, getSupplierLink());
        defaultPictureContent.put(STYLE_VERSION_KEY, getStyleVersion());
        defaultPictureContent.put(ICON_PATH_KEY, getIconPath());
        defaultPictureContent.put("recommandFlag", getRecommendFlag());
        defaultPictureContent.put("extraParams", getExtraParams());
        // nuwa_trace_id takes getAdContentId, which returns the deepLinkParam field set by
        // setDeepLinkParam.
        defaultPictureContent.put("nuwa_trace_id", getAdContentId());
        defaultPictureContent.put(TOPIC_TARGET_APP_NAME_KEY, getTopicTargetAppName());
        defaultPictureContent.put(TOPIC_TARGET_PKG_NAME_KEY, getTopicTargetPkgName());
        defaultPictureContent.put("videoUrl", getVideo().getUrl());
        defaultPictureContent.put("videoSize", getVideo().getSizeBytes());
        defaultPictureContent.put("videoDuration", getVideo().getDurationMs());
        defaultPictureContent.put("isoCode", getIsoCode());
        defaultPictureContent.put("interactType", getInteractType());
        defaultPictureContent.put("interactionType", getInteractionType());
    }

    // Returns the text between the given tag and the next registered tag (or the end of the string).
    private static String extractDescSegment(String drscContent, SparseArray<String> sa, String segment) {
        // SparseArray.indexOfValue compares with ==, which finds the tag because parse appends
        // these same constant strings. Keys are tag positions and append keeps them sorted, so the
        // next index is the nearest following tag. Each tag missing from the text is keyed -1; a
        // repeated key overwrites the value, so only the last missing tag keeps an entry and the
        // others are not found, which yields an empty value.
        int index = sa.indexOfValue(segment);
        int size = sa.size() - 1;
        if (index < 0 || index >= size) {
            // The last registered tag runs to the end of the text; if nothing follows it the value
            // is empty.
            if (index == size) {
                int startIndex = sa.keyAt(index) + segment.length();
                if (startIndex - segment.length() >= 0 && startIndex < drscContent.length()) {
                    drscContent = drscContent.substring(startIndex);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            // A tag keyed -1 (absent from the text) fails the startIndex - segment.length() check
            // and gives an empty value. Example: in "<mgzn-title>Sea<mgzn-cpname>..." the title
            // tag is at 0, so startIndex is 12, the cp name tag at 15 ends it, and substring(12,
            // 15) is "Sea".
            int startIndex = sa.keyAt(index) + segment.length();
            int endIndex = sa.keyAt(index + 1);
            if (startIndex >= endIndex || startIndex - segment.length() < 0 || endIndex >= drscContent.length()) {
                return "";
            }
            drscContent = drscContent.substring(startIndex, endIndex);
        }
        return trimAfterTag(drscContent);
    }

    /**
     * Cuts a value at its first '<', so "Sea<i>" becomes "Sea"; an empty or null value comes back
     * unchanged.
     */
    private static String trimAfterTag(String value) {
        if (!TextUtils.isEmpty(value) && value.indexOf("<") != -1) {
            value = value.substring(0, value.indexOf("<"));
        }
        return value;
    }

    /**
     * Consumer of the loaded description bean: it stores the ad content id in the bean and makes
     * the bean the picture's description, replacing every description field in memory, including
     * texts, links and style.
     */
    private void setDescriptionAndSync(String adContentId, DescriptionInfo descInfo) {
        descInfo.setContentId(adContentId);
        setDescriptionInfo(descInfo);
    }

    /**
     * Copies the loaded description's title and content into the row; putPicValues uses it for a
     * download before the file is moved.
     */
    private static void putTitleAndContent(ContentValues defaultPictureContent, DescriptionInfo descriptionInfo) {
        defaultPictureContent.put(TITLE_KEY, descriptionInfo.getTitle());
        defaultPictureContent.put(CONTENT_KEY, descriptionInfo.getContent());
    }

    private int parseScreenIntensity(JSONObject jsonOpject) {
        int intensity = 0;
        try {
            if (jsonOpject.has("extension")) {
                String extension = jsonOpject.getString("extension");
                if (DeviceUtils.isFoldDevice()) {
                    extension = new JSONObject(extension).getString("expand_vertical_screen");
                }
                String[] splitStrs = extension.split(":");
                String str = "";
                int size = splitStrs.length;
                for (int i = 0; i < size; i++) {
                    if (splitStrs[i].contains("\"Image_intensity\"") && i + 1 < size) {
                        str = splitStrs[i + 1].substring(0, 1);
                        break;
                    }
                }
                intensity = Integer.parseInt(str);
            }
        } catch (JSONException e) {
            Logger.i(TAG, "JSONException error");
        } catch (NumberFormatException e) {
            Logger.i(TAG, "intensity is error");
        }
        return intensity;
    }

    private static void putTitleAndContentFromDesc(ContentValues defaultPictureContent, DescriptionInfo descriptionInfo) {
        defaultPictureContent.put(TITLE_KEY, descriptionInfo.getTitle());
        defaultPictureContent.put(CONTENT_KEY, descriptionInfo.getContent());
    }

    public int getInteractType() {
        return interactType;
    }

    public String getDescriptionPkg() {
        return descriptionInfo.toDescriptionString();
    }

    public void setUnlockFlag(String unlockFlag) {
        this.unlockFlag = unlockFlag;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Fills this instance from one picture object of a server response and returns it for
     * chaining; a null object changes nothing. Absent string keys give empty strings and absent
     * numbers 0 through optString and optInt, except where a default is named. The ISO code comes
     * from GrsManager, not from the JSON, and intensity is reset to 0.
     */
    public BigPictureInfo parseSingleBigPictureInfo(JSONObject object) {
        if (object == null) {
            Logger.w(TAG, "parseSingleBigPictureInfo json is null");
            return this;
        }
        setChannelType(object.optString("channelType"));
        setImageId(object.optString("imageId"));
        setAdId(object.optString("adId"));
        setTitle(object.optString("title"));
        setMediaType(object.optInt("mediaType"));
        setDescriptionText(object.optString("description"));
        setSupplier(object.optString("supplier"));
        setPictures(object.optString("pictures"));
        setVideoInfo(object.optJSONObject("video"));
        setHeifPic(object.optString("heifPic"));
        setAiRecExpId(object.optString("aiRecExpId", "defaultAiRecExpId"));
        setAlgId(object.optString("algId", "defaultAlgId"));
        setContentLinkNameValue(object.optString("anchor"));
        // contentUrl is stored twice: as the content link URL and, on the next line, as the
        // content URI that getDescriptionPic and getDeepLinkAlt read.
        setContentUrl(object.optString("contentUrl"));
        setContentUrlAlt(object.optString("contentUrl"));
        // Goes through setTypesetting, which also derives the text colours from a long style
        // value.
        setTextStyle(object.optString("textStyle"));
        setPicSize(object.optLong("picSize"));
        setHeifHashCode(object.optString("heifHashCode"));
        setIdentityHash(object.optString("fileHashCode"));
        setIdentityExpire(object.optString("expirationTime"));
        setLockText(object.optString("lockText"));
        // Stored as sent; getClickButton applies the media type and device overrides when it is
        // read.
        setClickButton(object.optInt("clickButton"));
        setLockTopics(object.optString("lockTopics"));
        setLockTopicsUrl(object.optString("lockTopicsUrl"));
        setDesignerPic(object.optString("designerPic"));
        setSupplierLink(object.optString("supplierLink"));
        setStyleVersion(object.optInt("styleVersion"));
        setIntensity(0);
        setPageId(object.optString("pageId"));
        setUnlockFlag(object.optString("isUnlock"));
        setRecommendFlag(object.optInt("recommandFlag", 0));
        setDirectUrl(DirectUrl.jsonToDirectUrl(object));
        // IdentityInfo.setExtraParams rewrites the value with the app version name in front.
        setExtraParams(object.optString("extraParams"));
        setIsoCode(GrsManager.getInstance().getIsoCode());
        setTopicTargetAppName(object.optString("topicTargetAppName"));
        setTopicTargetPkgName(object.optString("topicTargetPkgName"));
        setInteractType(object.optInt("interactType", -1));
        return this;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public boolean isDownloaded() {
        return identityInfo.isDownloaded();
    }

    /**
     * A null object leaves the current video unchanged. Absent keys give an empty URL and zero
     * sizes, and an empty URL makes isVideoPic false.
     */
    public void setVideoInfo(JSONObject video) {
        if (video != null) {
            videoInfo.setUrl(video.optString("url"));
            videoInfo.setDurationMs(video.optLong("duration"));
            videoInfo.setSizeBytes(video.optLong("size"));
        }
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public boolean isHidden() {
        return galleryInfo.isHidden();
    }

    public void setOnlineFlag(boolean onlineFlag) {
        this.isOnlineFlag = onlineFlag;
    }

    /**
     * Reads the field written by setDescriptionRaw; setDescriptionText writes the description
     * holder's content instead, which getContent returns.
     */
    public String getDescription() {
        return this.description;
    }

    public boolean isNew() {
        return galleryInfo.isNew();
    }

    public void setLike(boolean isLike) {
        galleryInfo.setLike(isLike);
    }

    public String getDescriptionAlt() {
        return descriptionInfo.getAppVer();
    }

    public boolean isPrivate() {
        return galleryInfo.isPrivate();
    }

    public void setLockText(String lockText) {
        identityInfo.setLockText(lockText);
    }

    public String getDescriptionSub() {
        return descriptionInfo.getPackageName();
    }

    public String getUnlockFlag() {
        return unlockFlag;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLockTopics(String lockTopics) {
        this.descriptionInfo.setLockTopics(lockTopics);
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLockTopicsUrl(String lockTopicsUrl) {
        this.descriptionInfo.setLockTopicsUrl(lockTopicsUrl);
    }

    public Optional<CardInfo> getCardInfo() {
        return Optional.ofNullable(this.cardInfo);
    }

    public int getKeyId() {
        return keyId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getCardInfoJson() {
        return cardInfo != null ? cardInfo.toJson() : "";
    }

    public boolean isLike() {
        return galleryInfo.isLike();
    }

    public void setAiRecExpId(String aiRecExpId) {
        identityInfo.setAiRecExpId(aiRecExpId);
    }

    public void setDeepLinkParam(String deepLinkParam) {
        this.deepLinkParam = deepLinkParam;
    }

    public String getChannelId() {
        return channelInfo.getChannelId();
    }

    public String getLockText() {
        return identityInfo.getLockText();
    }

    public void setAlgId(String algId) {
        identityInfo.setAlgId(algId);
    }

    public void setPkgName(String pkgName) {
        this.descriptionInfo.setPkgName(pkgName);
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public String getLockTopics() {
        return descriptionInfo.getLockTopics();
    }

    public void setDescriptionRaw(String description) {
        this.description = description;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getChannelName() {
        return channelInfo.getTitle();
    }

    /**
     * Names the picture's channel; read back by getChannelName.
     */
    public void setChannelName(String channelName) {
        channelInfo.setTitle(channelName);
    }

    public String getLockTopicsUrl() {
        return descriptionInfo.getLockTopicsUrl();
    }

    public void setAppVer(String appVer) {
        this.descriptionInfo.setAppVer(appVer);
    }

    public void setPicName(String picName) {
        identityInfo.setPicName(picName);
    }

    /**
     * The stored value is overridden with 0 for media type 0 and on pad devices. The row builders
     * write this adjusted value.
     */
    public int getClickButton() {
        if (getMediaType() == 0) {
            return 0;
        }
        if (DeviceUtils.isPadDevice()) {
            return 0;
        }
        return identityInfo.getClickButton();
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setFilePath(String filePath) {
        identityInfo.setPath(filePath);
    }

    /**
     * Returns the creativeId field, written by setImageDesc.
     */
    public String getImageDesc() {
        return this.creativeId;
    }

    public String getAdContentId() {
        return this.deepLinkParam;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setPicSize(long picSize) {
        identityInfo.setPicSize(picSize);
    }

    public String getImageDescAlt() {
        return this.imageDescription;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * Writes the channel id that getChannelId and the channelId column read; createByGepInfo sets
     * it to "gep".
     */
    public void setChannelType(String channelId) {
        this.channelInfo.setChannelId(channelId);
    }

    public void setIdentityName(String identityName) {
        identityInfo.setPicUniqueName(identityName);
    }

    public String getAnchor() {
        return anchor;
    }

    public String getPicName() {
        return identityInfo.getPicName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null argument is ignored, so this setter never makes channelInfo null for getChannelId and
     * getChannelName.
     */
    public void setChannelInfo(ChannelInfo channelInfo) {
        if (channelInfo == null) {
            return;
        }
        this.channelInfo = channelInfo;
    }

    public void setPictures(String pictures) {
        this.descriptionInfo.setPictures(pictures);
    }

    public String getContent() {
        return this.descriptionInfo.getContent();
    }

    public long getPicSize() {
        return identityInfo.getPicSize();
    }

    public void setClickButton(int clickButton) {
        identityInfo.setClickButton(clickButton);
    }

    public void setSupplierRank(int supplierRank) {
        this.supplierRank = supplierRank;
    }

    public String getContentLinkName() {
        return descriptionInfo.getContentLinkName();
    }

    public String getIdentityName() {
        return identityInfo.getPicUniqueName();
    }

    public void setImageDesc(String imageDesc) {
        this.creativeId = imageDesc;
    }

    public void setReadFlag(boolean readFlag) {
        isRead = readFlag;
    }

    public String getContentLinkUrl() {
        return descriptionInfo.getContentLinkUrl();
    }

    public String getPictures() {
        return descriptionInfo.getPictures();
    }

    public void setImageDescAlt(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    /**
     * Stores into the outer imageId field, which only getRecommendFlagStr reads; the image id
     * written to the rows is the one in identityInfo, set by setImageId.
     */
    public void setRecommendFlagStr(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Classifies a file by picture type code. A non-empty video URL on the given info wins with
     * "3" whatever the name; otherwise only the last four characters of a name longer than four
     * decide, case-sensitively: "sea.heic" gives "2", "sea.jpg" gives "1", and "sea.png",
     * "SEA.JPG" or ".jpg" give an empty string.
     */
    public String getFileSuffixType(String fileName, BigPictureInfo mBigPictureInfo) {
        if (mBigPictureInfo != null && mBigPictureInfo.getVideo() != null
                && !TextUtils.isEmpty(mBigPictureInfo.getVideo().url)) {
            return PIC_TYPE_LAND;
        }
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (fileName.length() > 4) {
            String suffix = fileName.substring(fileName.length() - 4);
            if (suffix.equals("heic")) {
                return PIC_TYPE_HEIC;
            }
            if (suffix.equals(".jpg")) {
                return PIC_TYPE_JPG;
            }
        }
        return "";
    }

    public int getSupplierRank() {
        return supplierRank;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getDescriptionPic() {
        return this.descriptionInfo.getContentUri();
    }

    /**
     * Sets the picture shown with the description; read back by getDescriptionPic.
     */
    public void setDescriptionPic(String descriptionPic) {
        this.descriptionInfo.setContentUri(descriptionPic);
    }

    /**
     * Picks the quick link of one DirectUrl part: "topic", "supplier", or "content" and "detail"
     * alike for the content part. An empty or unknown type gives null; a known type whose
     * DirectUrl or part is missing gives an empty string.
     */
    public String getQuickLink(String linkType) {
        if (TextUtils.isEmpty(linkType)) {
            return null;
        }
        if (linkType.equals("topic")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getTopic() != null) {
                return getDirectUrlDeep().getTopic().getQuick();
            }
        } else if (linkType.equals("supplier")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getSupplier() != null) {
                return getDirectUrlDeep().getSupplier().getQuick();
            }
        } else if (linkType.equals("content") || linkType.equals("detail")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getContent() != null) {
                return getDirectUrlDeep().getContent().getQuick();
            }
        } else {
            return null;
        }
        return "";
    }

    public void setDescriptionText(String description) {
        this.descriptionInfo.setContent(description);
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getRecommendFlagStr() {
        return imageId;
    }

    public void setContentLinkNameValue(String anchor) {
        this.descriptionInfo.setContentLinkName(anchor);
    }

    public void setAlgRecId(String algId) {
        this.algRecId = algId;
    }

    /**
     * Returns the cp name, not the supplier field; fillPicValues writes it into the supplier
     * column, while toContentValues writes getSupplier there.
     */
    public String getSupplier2() {
        return this.descriptionInfo.getCpName();
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setContentUrl(String contentUrl) {
        this.descriptionInfo.setContentLinkUrl(contentUrl);
    }

    public void setStyleVersion(int styleVersion) {
        this.descriptionInfo.setStyleVersion(styleVersion);
    }

    public String getCreativeParam() {
        return creativeParam;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setContentUrlAlt(String contentUrl) {
        this.descriptionInfo.setContentUri(contentUrl);
    }

    public void setSupplier(String supplier) {
        this.descriptionInfo.setSupplier(supplier);
    }

    /**
     * Returns identityInfo's picUpdateTime.
     */
    public long getIdentityPicSize() {
        return identityInfo.getPicUpdateTime();
    }

    public String getAlgRecId() {
        return algRecId;
    }

    public void setSupplierLink(String supplierLink) {
        this.descriptionInfo.setSupplierLink(supplierLink);
    }

    /**
     * Same type rules and results as getQuickLink, returning the part's deep-link package instead.
     */
    public String getQuickLinkPkg(String linkType) {
        if (TextUtils.isEmpty(linkType)) {
            return null;
        }
        if (linkType.equals("topic")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getTopic() != null) {
                return getDirectUrlDeep().getTopic().getDeepLinkPkg();
            }
        } else if (linkType.equals("supplier")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getSupplier() != null) {
                return getDirectUrlDeep().getSupplier().getDeepLinkPkg();
            }
        } else if (linkType.equals("content") || linkType.equals("detail")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getContent() != null) {
                return getDirectUrlDeep().getContent().getDeepLinkPkg();
            }
        } else {
            return null;
        }
        return "";
    }

    public int getStyleVersion() {
        return this.descriptionInfo.getStyleVersion();
    }

    /**
     * Writes the cp name that getSupplier2 and hasContent read.
     */
    public void setDescriptionBody(String cpName) {
        this.descriptionInfo.setCpName(cpName);
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    /**
     * Same type rules and results as getQuickLink, returning the part's deep link.
     */
    public String getDeepLink(String linkType) {
        if (TextUtils.isEmpty(linkType)) {
            return null;
        }
        if (linkType.equals("topic")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getTopic() != null) {
                return getDirectUrlDeep().getTopic().getDeep();
            }
        } else if (linkType.equals("supplier")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getSupplier() != null) {
                return getDirectUrlDeep().getSupplier().getDeep();
            }
        } else if (linkType.equals("content") || linkType.equals("detail")) {
            if (getDirectUrlDeep() != null && getDirectUrlDeep().getContent() != null) {
                return getDirectUrlDeep().getContent().getDeep();
            }
        } else {
            return null;
        }
        return "";
    }

    public void setCreativeParam(String creativeParam) {
        this.creativeParam = creativeParam;
    }

    public void setTheme(String theme) {
        identityInfo.setTheme(theme);
    }

    public DescriptionInfo getDescriptionInfo() {
        return descriptionInfo;
    }

    public String getSupplier() {
        return this.descriptionInfo.getSupplier();
    }

    /**
     * Ignores null, so this setter never leaves the description holder null for the many accessors
     * that dereference it.
     */
    public void setDescriptionInfo(DescriptionInfo descriptionInfo) {
        if (descriptionInfo == null) {
            return;
        }
        this.descriptionInfo = descriptionInfo;
    }

    public void setTitle(String title) {
        this.descriptionInfo.setTitle(title);
    }

    public String getDesignerPic() {
        return this.descriptionInfo.getDesignerPic();
    }

    public String getSupplierLink() {
        return this.descriptionInfo.getSupplierLink();
    }

    public void setDesignerPic(String designerPic) {
        this.descriptionInfo.setDesignerPic(designerPic);
    }

    public void setTopicTargetAppName(String topicTargetAppName) {
        this.descriptionInfo.setTopicTargetAppName(topicTargetAppName);
    }

    /**
     * May be null: setDirectUrl accepts null, unlike the holder setters, and the link getters
     * check for it.
     */
    public DirectUrl getDirectUrlDeep() {
        return directUrl;
    }

    /**
     * Returns false in this class; getCacheIndex and isShowable consult it.
     */
    @Override
    public boolean isExpanded() {
        return false;
    }

    public int getEntryId() {
        return entryId;
    }

    public void setDirectUrl(DirectUrl directUrl) {
        this.directUrl = directUrl;
    }

    public void setTopicTargetPkgName(String topicTargetPkgName) {
        this.descriptionInfo.setTopicTargetPkgName(topicTargetPkgName);
    }

    @Override
    public String getFilePath() {
        // Empty by default, as the default IdentityInfo starts the path as an empty string;
        // insertOrUpdateAdToDb returns early on an empty path.
        return identityInfo.getPath();
    }

    public int getDirectionFlag() {
        return directionFlag;
    }

    public String getTheme() {
        return identityInfo.getTheme();
    }

    public void setDirectionFlag(int directionFlag) {
        this.directionFlag = directionFlag;
    }

    /**
     * Stores the server's textStyle as typesetting, which may also set the text colours and
     * titleColorKey.
     */
    public void setTextStyle(String textStyle) {
        this.descriptionInfo.setTypesetting(textStyle);
    }

    public String getDownloadUrl() {
        return this.descriptionInfo.getDownloadUrl();
    }

    public String getTitle() {
        return this.descriptionInfo.getTitle();
    }

    public void setDislike(boolean isDislike) {
        this.isDislike = isDislike;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The tag of the channel a picture file came with (the channel's version for channel pictures,
     * the slot's channel id for ad pictures); kept in memory only.
     */
    private String fileTag;

    public String getFileTag() {
        return fileTag;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    @Override
    public boolean isCustom() {
        return galleryInfo.isCustom();
    }

    /**
     * Whether this is the interactive (super) wallpaper's entry. Pictures of the channels are not;
     * the entry that BigPictureInfoUtils makes for that wallpaper says yes.
     */
    public boolean isSupper() {
        return false;
    }

    /**
     * Whether this is the entry of the wallpaper the user set; the entry that BigPictureInfoUtils
     * makes for it says yes.
     */
    public boolean isWidthFlag() {
        return false;
    }

    /**
     * Whether this is one of the channels' pictures; the entries made for the user's wallpaper and
     * for the interactive wallpaper say no.
     */
    public boolean isFeatured() {
        return true;
    }

    /**
     * Whether the picture comes with a video, that is, has a non-empty video URL.
     */
    public boolean isVideoPic() {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl());
    }

    public long getIdentityTime() {
        return identityInfo.getPicTime();
    }

    public String getTopicTargetAppName() {
        return this.descriptionInfo.getTopicTargetAppName();
    }

    public void setDownloadUrl(String downloadUrl) {
        this.descriptionInfo.setDownloadUrl(downloadUrl);
    }

    public void setVersion(String version) {
        identityInfo.setVersion(version);
    }

    /**
     * In this class isPlayableOnly and isExpanded both return false, so the result is sortIndex
     * encoded with the online flag unless a subclass overrides one of them to return true.
     */
    @Override
    public int getCacheIndex() {
        if (isPlayableOnly() || isExpanded()) {
            return this.sortIndex;
        }
        return BigPictureInfoUtils.encodeCodeByFlag(this.isOnlineFlag, this.sortIndex);
    }

    /**
     * 0 until setTypesetting parses a style; parseTextColors sets it for land types and
     * parseContentTextStyle for vertical types.
     */
    public int getDspFontColor() {
        return descriptionInfo.dspFontColor;
    }

    public String getTopicTargetPkgName() {
        return this.descriptionInfo.getTopicTargetPkgName();
    }

    public void setIdentityTime(long picTime) {
        identityInfo.setPicTime(picTime);
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        // Replaces the holder itself and accepts null; isVideoPic then returns false.
        this.videoInfo = videoInfo;
    }

    /**
     * 0 unless a land-type style with a three-element text_mask_color array was parsed.
     */
    public int getDspMaskColor() {
        return descriptionInfo.dspMaskColor;
    }

    public String getTypesettingText() {
        return this.descriptionInfo.getTypesetting();
    }

    public void setDspType(String dspType) {
        this.dspType = dspType;
    }

    /**
     * identityIndex is 0 after the default IdentityInfo constructor and 1 after the three-argument
     * one.
     */
    @Override
    public int getSourceType() {
        return identityInfo.getIdentityIndex();
    }

    public String getDspType() {
        return dspType;
    }

    public String getFileNameAlt() {
        return this.fileName;
    }

    public void setEventTrack(EventTrack eventTrack) {
        this.eventTrack = eventTrack;
    }

    @Override
    public int getKeyIndex() {
        // Combines keyId with the online flag through BigPictureInfoUtils.encodeCodeByFlag; unlike
        // getCacheIndex it encodes in every case.
        return BigPictureInfoUtils.encodeCodeByFlag(this.isOnlineFlag, this.keyId);
    }

    public EventTrack getEventTrack() {
        return eventTrack;
    }

    public String getVersion() {
        return identityInfo.getVersion();
    }

    public void setIdentityExpire(String identityExpire) {
        identityInfo.setExpirationTime(identityExpire);
    }

    /**
     * Prepares a picture file for storage: it makes sure UNLOCK_DIR_PATH exists (a failure there
     * is only logged), shrinks the file with MagazineFileUtils.saveLowDensityFile, then moves it
     * to the path MagazineFileUtils.getFilePathByType(filePath, 1) gives. False is returned when
     * the shrink fails, the file is then missing, or the move fails.
     */
    public boolean encryptPicFile(String filePath) {
        File headerFile = new File(MagazineUtils2.UNLOCK_DIR_PATH);
        if (!headerFile.exists() && !headerFile.mkdirs()) {
            Logger.e(TAG, "encryptPicFile tmpFileDir create fail");
        }
        File desFile = new File(filePath);
        if (!MagazineFileUtils.saveLowDensityFile(desFile)) {
            Logger.w(TAG, "scale file failed");
            return false;
        }
        if (!desFile.exists()) {
            return false;
        }
        String backupPicPath = MagazineFileUtils.getFilePathByType(filePath, 1);
        File backupFile;
        boolean success = false;
        if (!TextUtils.isEmpty(backupPicPath)) {
            backupFile = new File(backupPicPath);
            // A file already at the target path is deleted before the move; a failed delete is
            // logged and the move is tried anyway.
            if (backupFile.exists()) {
                Logger.w(TAG, "file is too many : " + backupFile.getName());
                success = backupFile.delete();
                if (!success) {
                    Logger.w(TAG, "delete file failed");
                }
            }
        }
        try {
            success = FileHelper.moveFile(desFile.getCanonicalPath(), backupPicPath);
        } catch (IOException e) {
            Logger.e(TAG, "IOException");
        }
        if (!success) {
            Logger.w(TAG, "move file failed");
            return false;
        } else {
            // After a successful move the file at filePath is deleted; a failed delete is only
            // logged.
            if (!desFile.delete()) {
                Logger.w(TAG, "delete temp file failed");
            }
            return success;
        }
    }

    public String getExpirationTime() {
        return identityInfo.getExpirationTime();
    }

    public VideoInfo getVideo() {
        return videoInfo;
    }

    public void setExtraParams(String extraParams) {
        identityInfo.setExtraParams(extraParams);
    }

    /**
     * Fills this instance from one ad object and returns it; a null object changes nothing. The
     * media type is fixed at 1, the channel id at "gep", the HEIF picture cleared and the update
     * time set to now. pageId is also copied into the description's content id, so with a
     * non-empty pageId the row builders give picType 2 and getMenuType returns 1.
     */
    public BigPictureInfo createByGepInfo(JSONObject object) {
        if (object == null) {
            Logger.w(TAG, "createByGEPInfo json is null");
            return this;
        }
        setContentLinkNameValue(object.optString("anchor"));
        setDescriptionText(object.optString("description"));
        setPosition(object.optInt("position"));
        setClickButton(object.optInt("clickButton"));
        setMediaType(1);
        setPictures(object.optString("pictures"));
        setVideoInfo(object.optJSONObject("video"));
        setTitle(object.optString("title"));
        setCreativeParam(object.optString("creativeParam"));
        setPageId(object.optString("pageId"));
        getDescriptionInfo().setContentId(object.optString("pageId"));
        setImageId(object.optString("creativeId"));
        setDirectUrl(DirectUrl.jsonToDirectUrl(object));
        setUnlockFlag(object.optString("isUnlock"));
        setHeifPic("");
        setChannelType("gep");
        setUpdateTime(System.currentTimeMillis());
        setDspType(object.optString("dspType"));
        setEventTrack(EventTrack.jsonToEventTrack(object));
        setSupplier(object.optString("supplier"));
        setAdId(object.optString("adId"));
        setLockTopics(object.optString("lockTopics"));
        setLockTopicsUrl(object.optString("lockTopicsUrl"));
        setDirectUrl(DirectUrl.jsonToDirectUrl(object));
        setVideoInfo(object.optJSONObject("video"));
        setIsoCode(GrsManager.getInstance().getIsoCode());
        setTopicTargetAppName(object.optString("topicTargetAppName"));
        setTopicTargetPkgName(object.optString("topicTargetPkgName"));
        setInteractType(object.optInt("interactType", -1));
        setTextStyle(object.optString("textStyle"));
        return this;
    }

    public String getExtraParams() {
        return identityInfo.getExtraParams();
    }

    /**
     * Stores an ad picture in the pictures table only. It needs a context and an existing file at
     * getFilePath, then counts rows with the same imageID: none inserts, one updates, any other
     * count only logs. Database errors and illegal arguments are caught and logged.
     */
    public void insertOrUpdateAdToDb(Context context, String adContentId) {
        if (context == null) {
            Logger.w(TAG, "insertOrUpdateAdToDb error, context is null");
            return;
        }
        String filePath = getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File desFile = new File(filePath);
        if (!desFile.exists()) {
            Logger.e(TAG, "insertOrUpdateAdToDb but file not exists");
            return;
        }
        // Ad rows are matched by imageID rather than by path, unlike channel pictures.
        String[] selectionArgs = {getImageId()};
        SafeContentResolver safeContentResolver = SafeContentResolver.create(context.getContentResolver());
        int sysPicCount = querySysPicCount(safeContentResolver, "imageID = ? ", selectionArgs);
        ContentValues defaultPictureContent = new ContentValues();
        try {
            // The description is loaded from the file before the row is built, because
            // fillPicValues takes title and content from the replaced description. When no bean
            // loads, the in-memory description stays and adContentId is not applied.
            PictureBeanLoader.load(null, filePath)
                    .ifPresent(descInfoBean -> setDescriptionAndSync(adContentId, descInfoBean));
            fillPicValues(desFile, defaultPictureContent, getTitle(), getContent());
            if (sysPicCount == 0) {
                safeContentResolver.insert(MagazineDbHelper.PICTURES_URI, defaultPictureContent);
            } else if (sysPicCount == 1) {
                safeContentResolver.update(MagazineDbHelper.PICTURES_URI, defaultPictureContent, "imageID = ? ",
                        selectionArgs);
            } else {
                Logger.w(TAG, "csrSize not match");
            }
        } catch (SQLiteException e) {
            Logger.w(TAG, "SQLiteException");
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "IllegalArgumentException", e);
        }
    }

    public void setFavorite(boolean isFavorite) {
        galleryInfo.setFavorite(isFavorite);
    }

    /**
     * A failed step is followed by MagazineFileUtils.removeRelatedFiles on the same path before
     * false is returned.
     */
    public boolean encryptPicFileChecked(String filePath) {
        boolean isSuccess = encryptPicFile(filePath);
        if (!isSuccess) {
            Logger.i(TAG, "encrypt pic failed ,delete relative file");
            MagazineFileUtils.removeRelatedFiles(filePath);
        }
        return isSuccess;
    }

    public boolean isFavorite() {
        return galleryInfo.isFavorite();
    }

    public void insertOrUpdatePicToDb(Context context, int width, int height) {
        insertOrUpdatePicToDb(context, width, height, false);
    }

    public void setIdentityHash(String identityHash) {
        identityInfo.setFileHashCode(identityHash);
    }

    public String getIdentityDate() {
        return identityInfo.getFileHashCode();
    }

    /**
     * Stores a channel picture in the pictures table and, when BusinessTypeSwitch.isCsrSupported,
     * in the magazine table too. The row is keyed by the default path (picture root plus identity
     * name) even for a downloaded picture, whose file first lives in the download directory and is
     * moved by putPicValues. Each table gets an insert when no row has that path, an update when
     * exactly one does, and nothing otherwise.
     */
    public void insertOrUpdatePicToDb(Context context, int width, int height, boolean isForceUpdate) {
        if (context == null) {
            Logger.w(TAG, "insertOrUpdatePicToDB context is null");
            return;
        }
        boolean isDownload = isDownloaded();
        // The default path is checked for every picture because it becomes the row key; a
        // downloaded picture's download path is checked as well.
        String defaultPath = MagazineUtils2.getPicPathRoot() + getIdentityName();
        if (!PathChecker.isValidPath(defaultPath)) {
            Logger.w(TAG, "insertOrUpdatePicToDB default path check failed");
            return;
        }
        String filePath;
        if (isDownload) {
            // A downloaded picture is still in the download directory under the same identity
            // name; putPicValues moves it away from there.
            filePath = MagazineUtils2.getDownloadDirPath() + getIdentityName();
            if (!PathChecker.isValidPath(filePath)) {
                Logger.w(TAG, "insertOrUpdatePicToDB isDownload path check failed");
                return;
            }
        } else {
            filePath = defaultPath;
        }
        // filePath must contain a '.', else lastIndexOf returns -1 and substring throws. For
        // identity name "sea_land.jpg" the name without suffix ends with "_land", so no row is
        // written, though a downloaded one still gets its file step.
        String nameWithoutSuffix = filePath.substring(0, filePath.lastIndexOf('.'));
        Logger.i(TAG, "insertOrUpdatePicToDb getIsDownload = " + isDownloaded() + ", " + nameWithoutSuffix);
        if (nameWithoutSuffix.endsWith("_land")) {
            Logger.w(TAG, " name: " + filePath + " is port resource, skip insert");
            if (isDownload && !encryptPicFileChecked(filePath)) {
                Logger.w(TAG, " operate land file fail and ignore insert into DB0");
            }
            return;
        }
        String[] selectionArgs = {defaultPath};
        SafeContentResolver safeContentResolver = SafeContentResolver.create(context.getContentResolver());
        // The count is taken before putPicValues runs the file step, and with the default path,
        // not filePath.
        int sysPicCount = querySysPicCount(safeContentResolver, "path = ? ", selectionArgs);
        ContentValues defaultPictureContent = new ContentValues();
        try {
            putPicValues(isDownload, defaultPictureContent, filePath, defaultPath);
            // An empty map means the file step of a download failed and putPicValues cleared the
            // values.
            if (defaultPictureContent.size() == 0) {
                return;
            }
            // putPicValues writes no width or height, so the sizes passed in are the only ones in
            // the row.
            defaultPictureContent.put(WIDTH_KEY, width);
            defaultPictureContent.put(HEIGHT_KEY, height);
            if (sysPicCount == 0) {
                safeContentResolver.insert(MagazineDbHelper.PICTURES_URI, defaultPictureContent);
            } else if (sysPicCount == 1) {
                safeContentResolver.update(MagazineDbHelper.PICTURES_URI, defaultPictureContent, "path = ? ",
                        selectionArgs);
            } else {
                Logger.w(TAG, "sysPicSize not match");
            }
            // The same map goes to the magazine table with its own count, so both tables receive
            // the same values for the path.
            if (BusinessTypeSwitch.isCsrSupported()) {
                int csrPicCount = queryCsrPicCount(safeContentResolver, "path = ? ", selectionArgs);
                if (csrPicCount == 0) {
                    safeContentResolver.insert(MagazineDbHelper.MAGAZINE_URI, defaultPictureContent);
                } else if (csrPicCount == 1) {
                    safeContentResolver.update(MagazineDbHelper.MAGAZINE_URI, defaultPictureContent, "path = ? ",
                            selectionArgs);
                } else {
                    Logger.w(TAG, "csrSize not match");
                }
            }
        } catch (SQLiteException e) {
            // Errors are caught around both tables together, so a failure on the pictures table
            // also skips the magazine table.
            Logger.w(TAG, "queryInsertOrUpdatePicToDB SQLiteException");
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "where = path = ? , value = " + defaultPictureContent.toString());
        }
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getAdId() {
        return adId;
    }

    public GalleryInfo getGalleryInfo() {
        return this.galleryInfo;
    }

    /**
     * titleColorKey is the "id" of a parsed typesetting style; it stays null until one is parsed
     * or set, and parseDspColor resets it to null when the style JSON fails to parse.
     */
    public boolean isRecommendable() {
        return ExtensionUtils.isSupportedType(this.descriptionInfo.titleColorKey);
    }

    public void setGalleryInfo(GalleryInfo galleryInfo) {
        if (galleryInfo == null) {
            return;
        }
        this.galleryInfo = galleryInfo;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Same type rules as getQuickLink, but reads the links stored in the description: lock topics
     * URL for "topic", supplier link for "supplier", content URI for "content" or "detail".
     */
    public String getDeepLinkAlt(String linkType) {
        if (TextUtils.isEmpty(linkType)) {
            return null;
        }
        if (linkType.equals("topic")) {
            return getLockTopicsUrl();
        }
        if (linkType.equals("supplier")) {
            return getSupplierLink();
        }
        if (!linkType.equals("content") && !linkType.equals("detail")) {
            return null;
        }
        return getDescriptionPic();
    }

    /**
     * A picture is shown only when it is none of these: the user's own, expanded, playable-only, a
     * favourite, or excluded by PicVisibilityChecker, and its media type is not 0. The default
     * media type -1 passes, so an instance that never received one is shown if the other checks
     * pass.
     */
    public boolean isShowable() {
        if (isCustom() || isExpanded()) {
            return false;
        }
        if (isPlayableOnly()) {
            return false;
        }
        if (isFavorite()) {
            return false;
        }
        if (PicVisibilityChecker.isExcluded(this)) {
            return false;
        }
        return getMediaType() != 0;
    }

    public void setHeifHashCode(String heifHashCode) {
        identityInfo.setHeifHashCode(heifHashCode);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getHeifHashCode() {
        return identityInfo.getHeifHashCode();
    }

    public boolean isDislike() {
        return isDislike;
    }

    public void setHeifPic(String heifPic) {
        this.descriptionInfo.setHeifPic(heifPic);
    }

    public String getHeifPic() {
        return this.descriptionInfo.getHeifPic();
    }

    public boolean isPlayableOnly() {
        return false;
    }

    public void setIconPath(String iconPath) {
        this.descriptionInfo.setIconPath(iconPath);
    }

    /**
     * The full dump, which calls getKeyIndex and getCacheIndex, is built only when the app is
     * debuggable; otherwise the picture's title is returned, which may be empty.
     */
    @Override
    public String toString() {
        if (MagazineUtils.isApkDebuggable(AppContext.getContext())) {
            return "BigPictureInfo : keyId = " + this.keyId + ", keyIndexId = " +
                    getKeyIndex() + ", sortIndex = " + this.sortIndex + ", cacheIndex = " +
                    getCacheIndex() + ", mediaType = " + getMediaType() +
                    ", descriptionInfo = " + this.descriptionInfo + ", channelInfo = " +
                    this.channelInfo + ", identityInfo = " + this.identityInfo +
                    ", galleryInfo = " + this.galleryInfo + ", insertTime = "
                    + getInsertTime() + ", interactType = " + getInteractType()
                    + ", interactionType = " + getInteractionType();
        }
        return getTitle();
    }

    public String getIconPath() {
        return this.descriptionInfo.getIconPath();
    }

    public boolean isSelectedFlag() {
        return isSelected;
    }

    public void setTemporary(boolean isTemporary) {
        this.isTemporary = isTemporary;
    }

    public boolean isTemporary() {
        return this.isTemporary;
    }

    public boolean isFromCloudRecommend() {
        return this.isFromCloudRecommend;
    }

    public void setFromCloudRecommend(boolean isFromCloudRecommend) {
        this.isFromCloudRecommend = isFromCloudRecommend;
    }

    public boolean isFromCloudQueue() {
        return this.isFromCloudQueue;
    }

    public void setFromCloudQueue(boolean isFromCloudQueue) {
        this.isFromCloudQueue = isFromCloudQueue;
    }

    /**
     * Pictures the user added himself stay in the pictures table. When the magazine pictures have
     * a table of their own, all other pictures live there; otherwise there is only one table.
     */
    public boolean isInPicturesTable() {
        return !BusinessTypeSwitch.isSeparateMagazineTable() || isCustom();
    }

    /**
     * Pictures the user keeps (his own or marked as favourite) never expire.
     */
    public boolean isExpirable() {
        return !isCustom() && !isFavorite();
    }

    /**
     * Whether the picture shows the lock area: it carries a lock text.
     */
    public boolean isLockAreaShown() {
        return !TextUtils.isEmpty(getLockText());
    }

    /**
     * Whether the picture may be cleared from the cache once read: not the user's own, not a favourite.
     */
    public boolean isCanClear() {
        return isExpirable();
    }

    public String getContentId() {
        return descriptionInfo.getContentId();
    }

    /**
     * Entries made on the device for the user's wallpaper and the interactive wallpaper are local:
     * they have no row in the magazine tables and are not reported.
     */
    public boolean isLocal() {
        return !isFeatured();
    }

    /**
     * How the toolbox's detail button opens this picture: 1 through its landing page (it names a
     * page id), 0 through its content link only, -1 for a local entry, which has neither.
     */
    public int getMenuType() {
        if (isLocal()) {
            return -1;
        }
        return TextUtils.isEmpty(pageId) ? 0 : 1;
    }

    /**
     * The kind of picture the menus offer their items for: 0 for a picture of the channels, 1 for
     * one the user added himself, 2 for a local entry.
     */
    public int getPictureType() {
        if (isLocal()) {
            return 2;
        }
        return isCustom() ? 1 : 0;
    }

    /**
     * Ad pictures hand their clicks on to the advertiser: they carry an ad id or a DSP type.
     */
    public boolean isRedirect() {
        return !TextUtils.isEmpty(adId) || !TextUtils.isEmpty(dspType);
    }

    /**
     * Pictures that may not be saved out of the app: ad pictures, whose rights stay with the
     * advertiser, and pictures of the private album.
     */
    public boolean isRestricted() {
        return isRedirect() || isPrivate();
    }

    /**
     * The interactive wallpaper's entry offers sharing only.
     */
    public boolean isShareType() {
        return isSupper();
    }

    /**
     * A picture that promotes an app names the app's package.
     */
    public boolean isProductType() {
        return !TextUtils.isEmpty(getTopicTargetPkgName());
    }

    /**
     * A picture whose click opens something carries the interact type the server gave it; -1
     * means none.
     */
    public boolean isInteractiveType() {
        return interactType != -1;
    }

    /**
     * Whether the picture shows a description: a title, a content or a provider name.
     */
    public boolean hasDescription() {
        return descriptionInfo != null && descriptionInfo.hasContent();
    }

    /**
     * How the picture is displayed: as a video when it has one, alone when it has no description,
     * else with its description card.
     */
    public PictureExtraInfo getExtraInfo() {
        if (isVideoPic()) {
            return new PictureExtraInfo(PictureExtraInfo.DISPLAY_VIDEO);
        }
        return new PictureExtraInfo(hasDescription() ? PictureExtraInfo.DISPLAY_WITH_DESCRIPTION
                : PictureExtraInfo.DISPLAY_PICTURE_ONLY);
    }

    /**
     * A magazine picture that came with the app: neither added by the user nor downloaded.
     */
    public boolean isPresetPicture() {
        return !isCustom() && !isDownloaded();
    }

    /**
     * Ignores null, like the other holder setters.
     */
    public void setIdentityInfo(IdentityInfo identityInfo) {
        if (identityInfo == null) {
            return;
        }
        this.identityInfo = identityInfo;
    }

    public String getAiRecExpId() {
        return identityInfo.getAiRecExpId();
    }

    public IdentityInfo getIdentityInfo() {
        return this.identityInfo;
    }

    public boolean isMarked() {
        return this.isOnlineFlag;
    }

    public void setImageId(String imageId) {
        identityInfo.setImageId(imageId);
    }

    public String getImageId() {
        return identityInfo.getImageId();
    }

    /**
     * The picture's own key: its image id, empty for a picture that has none (a local one).
     */
    public String getKey() {
        return getImageId();
    }

    /**
     * The key of the kind of content the picture belongs to: its channel.
     */
    public String getTypeKey() {
        return getChannelId();
    }

    public boolean isRead() {
        return isRead;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Writes the same five values the Parcel constructor reads, in the same order; a field added
     * here must be read there at the same position. A null Parcel writes nothing.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (out == null) {
            return;
        }
        out.writeInt(keyId);
        out.writeInt(sortIndex);
        out.writeInt(bucketId);
        out.writeParcelable(channelInfo, flags);
        out.writeByte((byte) (isOnlineFlag ? 1 : 0));
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setIntensity(int intensity) {
        identityInfo.setIntensity(intensity);
    }

    public int getIntensity() {
        return identityInfo.getIntensity();
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public String getAlgId() {
        return identityInfo.getAlgId();
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    /**
     * Holds the picture's file identity (path, names, hashes, size, times) and several server
     * fields; the outer class calls its private accessors, which Java allows for nested classes.
     * The default constructor sets most string fields to empty strings, the others leave all but
     * the ones they name null, and expirationTime and heifHashCode start null in each constructor.
     */
    public static class IdentityInfo {
        private boolean isDownload;
        // True for an ad picture stored after its checks, false for one only built for display.
        private boolean isVerified;
        private String heifHashCode;
        private String expirationTime;
        private int bucketIndex;
        private long picUpdateTime;
        private String theme;
        private String version;
        private String picName;
        private String picUniqueName;
        private String path;
        private String imageId;
        private long picSize;
        private long picTime;
        private String fileHashCode;
        private int intensity;
        private String lockText;
        private int clickButton;
        private String aiRecExpId;
        private String algId;
        private String extraParams;
        private int identityStyle;
        private String identityTag;
        private int identityIndex;
        private boolean isFavorite;
        private int picFormat;
        private int picStatus;
        private boolean isUnlocked;
        private boolean isHidden;

        public IdentityInfo() {
            this.theme = "";
            this.version = "";
            this.picName = "";
            this.picUniqueName = "";
            this.path = "";
            this.imageId = "";
            this.picSize = 0L;
            this.picTime = -1L;
            this.fileHashCode = "";
            this.intensity = 0;
            this.lockText = "";
            this.clickButton = 0;
            this.aiRecExpId = "";
            this.algId = "";
            this.extraParams = "";
        }

        /**
         * Chains to the five-argument form with an empty tag and index 1, then sets name, path and
         * image id to empty strings and the style to 1; lock text, hashes, AI and algorithm ids
         * and extra params stay null, and picTime stays 0 rather than -1.
         */
        public IdentityInfo(String theme, String version, String picUniqueName) {
            this(theme, version, picUniqueName, "", 1);
            this.picName = "";
            this.path = "";
            this.identityStyle = 1;
            this.imageId = "";
        }

        /**
         * Sets only the five given values; all other fields keep the Java defaults, null or 0.
         */
        public IdentityInfo(String theme, String version, String picUniqueName, String identityTag, int identityIndex) {
            this.theme = theme;
            this.version = version;
            this.picUniqueName = picUniqueName;
            this.identityTag = identityTag;
            this.identityIndex = identityIndex;
        }

        private String getFileHashCode() {
            return this.fileHashCode;
        }

        private String getLockText() {
            return this.lockText;
        }

        private String getPicName() {
            return this.picName;
        }

        private long getPicSize() {
            return this.picSize;
        }

        private String getPicUniqueName() {
            return this.picUniqueName;
        }

        /**
         * The unique name under which a downloaded picture is kept; empty for a picture that never came online.
         *
         * @return the unique name, or an empty string
         */
        public String getPicUniqueDir() {
            return this.picUniqueName;
        }

        private String getTheme() {
            return this.theme;
        }

        private String getVersion() {
            return this.version;
        }

        private void setPicTime(long picTime) {
            this.picTime = picTime;
        }

        private void setImageId(String imageId) {
            this.imageId = imageId;
        }

        private void setPicName(String picName) {
            this.picName = picName;
        }

        private void setPath(String path) {
            this.path = path;
        }

        private void setPicSize(long picSize) {
            this.picSize = picSize;
        }

        private void setPicUniqueName(String picUniqueName) {
            this.picUniqueName = picUniqueName;
        }

        private void setTheme(String theme) {
            this.theme = theme;
        }

        private void setVersion(String version) {
            this.version = version;
        }

        private String getAiRecExpId() {
            return this.aiRecExpId;
        }

        private String getAlgId() {
            return this.algId;
        }

        private int getClickButton() {
            return this.clickButton;
        }

        private long getPicTime() {
            return this.picTime;
        }

        public String getExpirationTime() {
            return this.expirationTime;
        }

        public String getHeifHashCode() {
            return this.heifHashCode;
        }

        public String getImageId() {
            return this.imageId;
        }

        public int getIntensity() {
            return this.intensity;
        }

        public boolean isDownloaded() {
            return this.isDownload;
        }

        public void setVerified(boolean isVerified) {
            this.isVerified = isVerified;
        }

        public boolean isDownload() {
            return this.isDownload;
        }

        public int getIdentityStyle() {
            return this.identityStyle;
        }

        public String getPath() {
            return this.path;
        }

        public int getIdentityIndex() {
            return this.identityIndex;
        }

        public String getExtraParams() {
            return this.extraParams;
        }

        public void setAiRecExpId(String aiRecExpId) {
            this.aiRecExpId = aiRecExpId;
        }

        public void setAlgId(String algId) {
            this.algId = algId;
        }

        public void setClickButton(int clickButton) {
            this.clickButton = clickButton;
        }

        public void setPicUpdateTime(long picUpdateTime) {
            this.picUpdateTime = picUpdateTime;
        }

        public void setBucketIndex(int bucketIndex) {
            this.bucketIndex = bucketIndex;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setFileHashCode(String fileHashCode) {
            this.fileHashCode = fileHashCode;
        }

        public void setHeifHashCode(String heifHashCode) {
            this.heifHashCode = heifHashCode;
        }

        public void setIntensity(int intensity) {
            this.intensity = intensity;
        }

        public void setDownload(boolean isDownload) {
            this.isDownload = isDownload;
        }

        public void setLockText(String lockText) {
            this.lockText = lockText;
        }

        public void setIdentityStyle(int identityStyle) {
            this.identityStyle = identityStyle;
        }

        // Prefixes the app version and drops the last character of the joined value.
        public void setExtraParams(String extraParams) {
            StringBuffer sb = new StringBuffer();
            sb.append(MobileInfo.getVersionName(MagazineApplication.getInstance()));
            sb.append(",");
            sb.append(extraParams);
            Logger.d(TAG, "extraParams: " + sb);
            // With version name V and extraParams "a=1;" the buffer is "V,a=1;" and the stored
            // value "V,a=1"; an empty extraParams, as parseSingleBigPictureInfo passes for an
            // absent key, gives "V".
            this.extraParams = sb.substring(0, sb.length() - 1);
        }

        @Override
        public String toString() {
            return "IdentityInfo : " + ", picName = " + this.picName + ", picUniqueName = " + this.picUniqueName
                    + ", picSize = " + this.picSize + ", fileHashCode = " + this.fileHashCode + ", imageId = "
                    + this.imageId + ", expirationTime = " + this.expirationTime;
        }

        public String getIdentityTag() {
            return this.identityTag;
        }

        public long getPicUpdateTime() {
            return this.picUpdateTime;
        }

        public int getBucketIndex() {
            return this.bucketIndex;
        }

        public boolean isFavorite() {
            return this.isFavorite;
        }

        public void setFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public int getPicFormat() {
            return this.picFormat;
        }

        public void setUnlocked(boolean isUnlocked) {
            this.isUnlocked = isUnlocked;
        }

        public void setHiddenFlag(boolean isHidden) {
            this.isHidden = isHidden;
        }

        public void setPicFormat(int picFormat) {
            this.picFormat = picFormat;
        }

        public int getPicStatus() {
            return this.picStatus;
        }

        public void setPicStatus(int picStatus) {
            this.picStatus = picStatus;
        }
    }

    /**
     * Holds the picture's texts, links and style. The default constructor gives each string it
     * names a non-null value, and the six-argument one leaves all but its six arguments and the
     * content id null. dspFontColor and dspMaskColor are only set by parsing a typesetting value.
     */
    public static class DescriptionInfo {
        private String titleColorKey;
        private String textStyleKey;
        private int dspFontColor = 0;
        private int dspMaskColor = 0;
        private String title;
        private String content;
        private String cpName;
        private String downloadUrl;
        private String contentUri;
        private String pkgName;
        private String appVer;
        private String contentId;
        private String supplier;
        private String pictures;
        private String heifPic;
        private String contentLinkName;
        private String contentLinkUrl;
        // The stored contentLinkUrl column, kept apart from contentLinkUrl; compared and copied on
        // update.
        private String contentLinkUrlField;
        private String typesetting;
        private String lockTopics;
        private String designerPic;
        private String lockTopicsUrl;
        private String supplierLink;
        private int styleVersion;
        private String iconPath;
        private String topicTargetAppName;
        private String topicTargetPkgName;
        private String detailText;
        private String appName;
        private String label;

        public DescriptionInfo() {
            this.title = "";
            this.content = "";
            this.cpName = "";
            this.downloadUrl = "";
            this.contentUri = "";
            this.pkgName = "";
            this.appVer = "";
            this.contentId = "";
            this.supplier = "";
            this.pictures = "";
            this.heifPic = " ";
            this.contentLinkName = "";
            this.contentLinkUrl = "";
            this.typesetting = "";
            this.lockTopics = "";
            this.designerPic = "";
            this.lockTopicsUrl = "";
            this.supplierLink = "";
            this.styleVersion = 0;
            this.iconPath = "";
            this.topicTargetAppName = "";
            this.topicTargetPkgName = "";
        }

        public DescriptionInfo(String title, String content, String cpName, String downloadUrl, String contentUri,
                String pkgName) {
            this.title = title;
            this.content = content;
            this.cpName = cpName;
            this.downloadUrl = downloadUrl;
            this.contentUri = contentUri;
            this.pkgName = pkgName;
            this.contentId = "";
        }

        private String getPictures() {
            return this.pictures;
        }

        private String getSupplier() {
            return this.supplier;
        }

        private String getTypesetting() {
            return this.typesetting;
        }

        /**
         * Inverse of toDescriptionString: each tag's first position becomes its key in a
         * SparseArray, and extractDescSegment cuts the text between a tag and the next one. Empty
         * text, or text TextValidator rejects, gives a bean with the default empty fields. A round
         * trip keeps each field up to its first '<', so a title "A<B" comes back as "A".
         */
        public static DescriptionInfo parse(String drscContent) {
            DescriptionInfo bean = new DescriptionInfo();
            if (!TextUtils.isEmpty(drscContent) && !TextValidator.isInvalid(drscContent)) {
                SparseArray<String> sa = new SparseArray<>();
                sa.append(drscContent.indexOf(TITLE_TAG), TITLE_TAG);
                sa.append(drscContent.indexOf(CP_NAME_TAG), CP_NAME_TAG);
                sa.append(drscContent.indexOf(DOWNLOAD_TAG), DOWNLOAD_TAG);
                sa.append(drscContent.indexOf(CONTENT_URI_TAG), CONTENT_URI_TAG);
                sa.append(drscContent.indexOf(PKG_NAME_TAG), PKG_NAME_TAG);
                sa.append(drscContent.indexOf(CONTENT_TAG), CONTENT_TAG);
                sa.append(drscContent.indexOf(APP_VER_TAG), APP_VER_TAG);
                sa.append(drscContent.indexOf(CONTENT_ID_TAG), CONTENT_ID_TAG);
                bean.setTitle(extractDescSegment(drscContent, sa, TITLE_TAG));
                bean.setCpName(extractDescSegment(drscContent, sa, CP_NAME_TAG));
                bean.setDownloadUrl(extractDescSegment(drscContent, sa, DOWNLOAD_TAG));
                bean.setContentUri(extractDescSegment(drscContent, sa, CONTENT_URI_TAG));
                bean.setPkgName(extractDescSegment(drscContent, sa, PKG_NAME_TAG));
                bean.setContent(extractDescSegment(drscContent, sa, CONTENT_TAG));
                bean.setAppVer(extractDescSegment(drscContent, sa, APP_VER_TAG));
                bean.setContentId(extractDescSegment(drscContent, sa, CONTENT_ID_TAG));
            }
            return bean;
        }

        /**
         * Derives the display colours from a style JSON. Both colours are reset first; on a fold
         * device a sub-object under getExpandKey's key replaces the root when present. The style
         * "id" becomes titleColorKey: vertical types take the contentTextStyle colour, land types
         * the RGB arrays, and an empty id stops with both colours 0. A JSON error resets both
         * colours and titleColorKey.
         */
        private void parseDspColor(String jsonStr) {
            this.dspFontColor = 0;
            this.dspMaskColor = 0;
            try {
                JSONObject styObject = new JSONObject(jsonStr);
                // The root is replaced only when the sub-object exists, so a style without
                // per-mode keys is read from its root even on a fold device.
                if (DeviceUtils.isFoldDevice()) {
                    String targetKey = getExpandKey();
                    JSONObject foldData = styObject.optJSONObject(targetKey);
                    if (foldData != null) {
                        Logger.d(TAG, "parseDspColor use oldFoldRule targetKey" + targetKey);
                        styObject = foldData;
                    }
                }
                this.titleColorKey = styObject.optString("id");
                if (TextUtils.isEmpty(this.titleColorKey)) {
                    return;
                }
                if (ExtensionUtils.isVerticalType(this.titleColorKey)) {
                    parseContentTextStyle(styObject);
                } else if (ExtensionUtils.isLandType(this.titleColorKey)) {
                    parseTextColors(styObject);
                }
                Logger.d(TAG, "parseDspColor title" + this.title + ",typeID:" + this.titleColorKey
                        + ",dspFontColor:" + Integer.toHexString(this.dspFontColor));
            } catch (JSONException e) {
                this.dspFontColor = 0;
                this.dspMaskColor = 0;
                this.titleColorKey = null;
                Logger.e(TAG, "parseTypeSettings fail.");
            }
        }

        private void parseContentTextStyle(JSONObject styObject) {
            JSONObject contentTextStyle = styObject.optJSONObject("contentTextStyle");
            if (contentTextStyle != null) {
                String textColor = contentTextStyle.optString("color");
                // StringHelper.isNullOrLiteralNull filters missing colours before
                // Color.parseColor, which takes forms such as "#RRGGBB".
                if (!StringHelper.isNullOrLiteralNull(textColor)) {
                    this.dspFontColor = Color.parseColor(textColor);
                }
            }
        }

        /**
         * Both arrays must be present, since getJSONArray throws and parseDspColor then resets the
         * colours; each is used only with exactly three entries. For example text_color [255, 0,
         * 0] gives Color.rgb(255, 0, 0), opaque red.
         */
        private void parseTextColors(JSONObject jsonObj) throws JSONException {
            JSONArray textColorArray = jsonObj.getJSONArray("text_color");
            JSONArray textMaskColorArray = jsonObj.getJSONArray("text_mask_color");
            if (textColorArray.length() == 3) {
                this.dspFontColor = Color.rgb(
                        ((Integer) textColorArray.get(0)).intValue(),
                        ((Integer) textColorArray.get(1)).intValue(),
                        ((Integer) textColorArray.get(2)).intValue());
            }
            if (textMaskColorArray.length() == 3) {
                this.dspMaskColor = Color.rgb(
                        ((Integer) textMaskColorArray.get(0)).intValue(),
                        ((Integer) textMaskColorArray.get(1)).intValue(),
                        ((Integer) textMaskColorArray.get(2)).intValue());
            }
        }

        private void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        private void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        /**
         * Sets the text of the details link shown with an ad picture.
         */
        public void setDetailText(String detailText) {
            this.detailText = detailText;
        }

        /**
         * Sets the name of the app an ad picture promotes.
         */
        public void setAppName(String appName) {
            this.appName = appName;
        }

        /**
         * Sets the ad label shown instead of the click hint.
         */
        public void setLabel(String label) {
            this.label = label;
        }

        public String getDetailText() {
            return this.detailText;
        }

        public String getLabel() {
            return this.label;
        }

        private String getAppVer() {
            return this.appVer;
        }

        private String getContentLinkName() {
            return this.contentLinkName;
        }

        public String getContentLinkUrl() {
            return this.contentLinkUrl;
        }

        private String getContentUri() {
            return this.contentUri;
        }

        private String getPackageName() {
            return this.pkgName;
        }

        /**
         * Chooses the style sub-object key for a fold device: landscape first, then display mode
         * 2, else the expanded vertical key.
         */
        @NonNull
        private static String getExpandKey() {
            Context context = AppContext.getContext();
            if (NotchUtils.isLandscape(context)) {
                return "expand_Landscape";
            }
            if (HwFoldScreenManagerEx.getDisplayMode() == 2) {
                return "flod_vertical_screen";
            }
            return "expand_vertical_screen";
        }

        public String getHeifPic() {
            return this.heifPic;
        }

        public String getIconPath() {
            return this.iconPath;
        }

        public String getLockTopics() {
            return this.lockTopics;
        }

        public String getLockTopicsUrl() {
            return this.lockTopicsUrl;
        }

        public String getPkgName() {
            return this.pkgName;
        }

        public int getStyleVersion() {
            return this.styleVersion;
        }

        public String getSupplierLink() {
            return this.supplierLink;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTopicTargetAppName() {
            return this.topicTargetAppName;
        }

        public String getTopicTargetPkgName() {
            return this.topicTargetPkgName;
        }

        public boolean hasContent() {
            if (!TextUtils.isEmpty(this.content)) {
                return true;
            }
            if (!TextUtils.isEmpty(this.title)) {
                return true;
            }
            return !TextUtils.isEmpty(this.cpName);
        }

        /**
         * True when any of the eight tagged fields is non-empty, tested on their concatenation.
         */
        public boolean hasAnyText() {
            return !TextUtils.isEmpty(this.title + this.cpName + this.downloadUrl
                    + this.contentUri + this.pkgName + this.content
                    + this.appVer + this.contentId);
        }

        /**
         * Writes all eight fields behind their tags in the order parse expects; a null field is
         * written as the text "null".
         */
        public String toDescriptionString() {
            return TITLE_TAG + this.title + CP_NAME_TAG + this.cpName + DOWNLOAD_TAG + this.downloadUrl
                    + CONTENT_URI_TAG + this.contentUri + PKG_NAME_TAG + this.pkgName + CONTENT_TAG + this.content
                    + APP_VER_TAG + this.appVer + CONTENT_ID_TAG + this.contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setTextStyleKey(String textStyleKey) {
            this.textStyleKey = textStyleKey;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentLinkName(String contentLinkName) {
            this.contentLinkName = contentLinkName;
        }

        public void setContentLinkUrl(String contentLinkUrl) {
            this.contentLinkUrl = contentLinkUrl;
        }

        public String getContentLinkUrlField() {
            return this.contentLinkUrlField;
        }

        public void setContentLinkUrlField(String contentLinkUrlField) {
            this.contentLinkUrlField = contentLinkUrlField;
        }

        public void setContentUri(String contentUri) {
            this.contentUri = contentUri;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }

        public void setDesignerPic(String designerPic) {
            this.designerPic = designerPic;
        }

        public void setHeifPic(String heifPic) {
            this.heifPic = heifPic;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setLockTopics(String lockTopics) {
            this.lockTopics = lockTopics;
        }

        public void setLockTopicsUrl(String lockTopicsUrl) {
            this.lockTopicsUrl = lockTopicsUrl;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setStyleVersion(int styleVersion) {
            this.styleVersion = styleVersion;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public void setSupplierLink(String supplierLink) {
            this.supplierLink = supplierLink;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContentId() {
            return this.contentId;
        }

        public void setTopicTargetAppName(String topicTargetAppName) {
            this.topicTargetAppName = topicTargetAppName;
        }

        public void setTopicTargetPkgName(String topicTargetPkgName) {
            this.topicTargetPkgName = topicTargetPkgName;
        }

        public String getTextStyleKey() {
            return this.textStyleKey;
        }

        /**
         * Lets a caller set the style type directly; parseDspColor overwrites it whenever it
         * parses a style.
         */
        public void setTitleColorKey(String titleColorKey) {
            this.titleColorKey = titleColorKey;
        }

        // Long typesetting values are parsed as style JSON for the text colours.
        public void setTypesetting(String typesetting) {
            if (typesetting == null) {
                this.typesetting = "";
            } else {
                this.typesetting = typesetting;
            }
            // Example: a 48-character value is stored without parsing, a 49-character one is also
            // parsed by parseDspColor; a null argument is stored as an empty string.
            if (this.typesetting.length() > MAX_TEXT_LENGTH) {
                parseDspColor(this.typesetting);
            }
        }

        public String getContent() {
            return this.content;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DescriptionInfo : ");
            sb.append(" title = ");
            sb.append(this.title);
            sb.append(" content = ");
            sb.append(this.content);
            sb.append(" cpName = ");
            sb.append(this.cpName);
            sb.append(" contentUrl = ");
            sb.append(this.contentUri);
            sb.append(" packagename = ");
            sb.append(this.pkgName);
            sb.append(" appVer = ");
            sb.append(this.appVer);
            sb.append(" adcontentid = ");
            sb.append(this.contentId);
            sb.append(" contentLinkName = ");
            sb.append(this.contentLinkName);
            sb.append(" contentLinkUrl = ");
            sb.append(this.contentLinkUrl);
            sb.append(" lockTopics = ");
            sb.append(this.lockTopics);
            sb.append(" designerPic = ");
            sb.append(this.designerPic);
            sb.append(" lockTopicsUrl = ");
            sb.append(this.lockTopicsUrl);
            sb.append(" supplierLink = ");
            sb.append(this.supplierLink);
            sb.append(" typesetting = ");
            sb.append(this.typesetting);
            sb.append(" topicTargetAppName = ");
            sb.append(this.topicTargetAppName);
            sb.append(" topicTargetPkgName = ");
            sb.append(this.topicTargetPkgName);
            return sb.toString();
        }

        public String getCpName() {
            return this.cpName;
        }

        public String getDesignerPic() {
            return this.designerPic;
        }

        public String getDownloadUrl() {
            return this.downloadUrl;
        }
    }

    /**
     * Video attached to a picture: the URL decides isVideoPic and getFileSuffixType, and the row
     * builders write all three values to the video columns. Fields start null and 0.
     */
    public static class VideoInfo {
        private String url;
        private long durationMs;
        private long sizeBytes;

        public long getDurationMs() {
            return this.durationMs;
        }

        public long getSizeBytes() {
            return this.sizeBytes;
        }

        public String getUrl() {
            return this.url;
        }

        public void setDurationMs(long durationMs) {
            this.durationMs = durationMs;
        }

        public void setSizeBytes(long sizeBytes) {
            this.sizeBytes = sizeBytes;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * User-facing flags of a picture. A new instance is marked new and nothing else; fromPath
     * derives private and hidden from marker files.
     */
    public static class GalleryInfo {
        private static final String PRIVATE_ALBUM_SUFFIX = ".private_album";
        private static final String HIDDEN_SUFFIX = ".hidden";
        private boolean isNew = true;
        private boolean isCustom;
        private boolean isPrivate;
        private boolean isHidden;
        private boolean isFavorite;
        private boolean isLike;
        private boolean isProcessed;

        public GalleryInfo() {
            this(false, false, false, false, false);
            this.isNew = true;
        }

        public GalleryInfo(boolean isCustom, boolean isPrivate, boolean isHidden, boolean isFavorite, boolean isLike) {
            this.isCustom = isCustom;
            this.isPrivate = isPrivate;
            this.isHidden = isHidden;
            this.isFavorite = isFavorite;
            this.isLike = isLike;
        }

        private boolean isFavorite() {
            return this.isFavorite;
        }

        /**
         * Builds flags for a directory: it is private when a ".private_album" file and hidden when
         * a ".hidden" file exists inside path, joined by FileHelper.ensureTrailingSeparator; the
         * other flags keep the defaults, with isNew true.
         */
        public static GalleryInfo fromPath(String path) {
            File privateFile = new File(FileHelper.ensureTrailingSeparator(path) + PRIVATE_ALBUM_SUFFIX);
            File hiddenFile = new File(FileHelper.ensureTrailingSeparator(path) + HIDDEN_SUFFIX);
            GalleryInfo galleryInfo = new GalleryInfo();
            galleryInfo.setPrivate(privateFile.exists());
            galleryInfo.setHidden(hiddenFile.exists());
            return galleryInfo;
        }

        private boolean isCustom() {
            return this.isCustom;
        }

        private boolean isHidden() {
            return this.isHidden;
        }

        private boolean isNew() {
            return this.isNew;
        }

        private boolean isPrivate() {
            return this.isPrivate;
        }

        private boolean isLike() {
            return this.isLike;
        }

        private void setFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public void setHidden(boolean isHidden) {
            this.isHidden = isHidden;
        }

        private void setPrivate(boolean isPrivate) {
            this.isPrivate = isPrivate;
        }

        private void setLike(boolean isLike) {
            this.isLike = isLike;
        }

        public void setProcessed(boolean isProcessed) {
            this.isProcessed = isProcessed;
        }

        public void setCustom(boolean isCustom) {
            this.isCustom = isCustom;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        @Override
        public String toString() {
            return "GalleryInfo : " +
                    " isNew = " + this.isNew +
                    " isCustom = " + this.isCustom +
                    " isPrivate = " + this.isPrivate +
                    " isHidden = " + this.isHidden +
                    " mIsFavorite = " + this.isFavorite +
                    " mIsLike = " + this.isLike;
        }
    }

    public static class CardInfo extends RestorableJsonBean {
        @JsonField
        private ComboPictureInfoBean cardData;
        @JsonField
        private CardGroupMetaDataBean cardMetadata;

        /**
         * Stores a new CardGroupMetaDataBean built from the given one rather than the given
         * reference.
         */
        public void fromCardMetadata(CardGroupMetaDataBean cardMetaData) {
            this.cardMetadata = new CardGroupMetaDataBean(cardMetaData);
        }

        public Optional<ComboPictureInfoBean> getCardData() {
            return Optional.ofNullable(this.cardData);
        }

        public Optional<CardGroupMetaDataBean> getCardMetadata() {
            return Optional.ofNullable(this.cardMetadata);
        }

        public void setCardData(ComboPictureInfoBean cardData) {
            this.cardData = cardData;
        }
    }
}
