package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.huawei.android.content.ContextEx;
import com.huawei.keyguard.support.magazine.BigPictureManager;
import com.huawei.keyguard.util.HwSfpPolicyManagerHelper;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances come only from getInstance, which keeps a single helper whose database, once opened,
 * runs onCreate or onUpgrade as the framework decides from DATABASE_VERSION.
 */
public class MagazineDbOpenHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = "MagazineDBHelper";
    private static final String DATABASE_NAME = "magazine_wallpaper.db";
    /**
     * When this value rises, SQLiteOpenHelper calls onUpgrade with the stored version, so each new
     * step needs a case keyed by the version being left, and the matching column must also appear
     * in createTable so fresh installs get the same schema.
     */
    private static final int DATABASE_VERSION = 28;
    public static final String CHANNELS_TABLE = "channels";
    public static final String PICTURES_TABLE = "pictures";
    private static final String MIXPICTURES_TABLE = "mixpictures";
    private static final String THEME_SHARE_INFO_TABLE = "theme_share_info";
    public static final String COMMON_TABLE = "common";
    public static final String AD_SLOT_INFO_TABLE = "ad_slot_info";
    public static final String TEMP_UPDATED_CHANNELS_TABLE = "temp_updated_channels";
    public static final String PICTURES_MAGAZINE_TABLE = "pictures_magazine";
    public static final String DELETED_HIADS_TABLE = "deletedhiads";
    private static final String KEY_COLUMN = "key";
    public static final String VERSION_KEY = "version";
    private static final String STATE_COLUMN = "state";
    public static final String HASH_CODE_COLUMN = "hashCode";
    private static final String TYPE_COLUMN = "type";
    public static final String TYPE = "type";
    private static final String DELETE_TIME_COLUMN = "deletetime";
    /**
     * Column type fragment with spaces on both sides, so it can be concatenated straight after a
     * column name.
     */
    private static final String COLUMN_TYPE_TEXT = " TEXT ";
    public static final String VALUE = "value";
    public static final String VALUE_2 = "value_2";
    public static final String STATUS = "status";
    public static final String UPDATED = "updated";
    public static final String LOCALE_TITLE = "localeTitle";
    public static final String IS_FAVORITE = "isFavorite";
    public static final String FILESIZE = "filesize";
    public static final String PPS_ID = "ppsId";
    public static final String STATUS_ALT = "status";
    public static final String POOL_IDX = "poolIdx";
    public static final String CN_TITLE = "cnTitle";
    public static final String ICON_PATH = "iconPath";
    public static final String ICON = "icon";
    public static final String STYLE_VERSION = "styleVersion";
    public static final String VERSION = "version";
    public static final String CHANNEL_ID = "channelId";
    public static final String IS_SELECTED = "isSelected";
    public static final String DOWNLOAD_ID = "downloadId";
    public static final String PIC_NUM = "picNum";
    public static final String PREVIEW_URL = "previewUrl";
    public static final String DESCRIPTION = "description";
    public static final String SERVICE_ID = "serviceId";
    public static final String COVER_URL = "coverUrl";
    public static final String DOWNLOAD_URL = "downloadUrl";
    public static final String SIZE = "size";
    public static final String SUPPLIER_LINK = "supplierLink";
    public static final String DESIGNER_PIC = "designerPic";
    public static final String LOCK_TOPICS_URL = "lockTopicsUrl";
    public static final String LOCK_TOPICS = "lockTopics";
    public static final String ROLL_POLL_SIZE = "rollPollSize";
    public static final String COLOR_PICK = "colorPick";
    public static final String ID_COLUMN = "_id";
    public static final String NAME = "name";
    public static final String PATH = "path";
    public static final String THEME_COLUMN = "theme";
    public static final String FAVORITE_PATH = "favorite_path";
    public static final String PIC_FORMAT = "picFormat";
    public static final String IS_NEW = "isNew";
    public static final String IS_NEW_FLAG = "isNew";
    public static final String HIAD_MATERIAL_ID = "hiadMaterialId";
    public static final String UPDATE_TIME = "updateTime";
    public static final String INSERT_TIME = "insertTime";
    public static final String EXPIRATION_TIME_COLUMN = "expirationTime";
    public static final String IS_CUSTOM = "isCustom";
    public static final String IS_PRIVATE = "isPrivate";
    public static final String IS_HIDDEN = "isHidden";
    public static final String IS_LIKE = "isLike";
    public static final String DATE_MODIFIED = "date_modified";
    public static final String BUCKET_ID = "bucket_id";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";

    public static final String IMAGE_ID = "imageID";
    public static final String SUPPLIER = "supplier";
    // 排版类型
    public static final String TYPESETTING = "typesetting";
    //外链跳转标题
    public static final String CONTENT_LINK_NAME = "contentLinkName";
    //外链链接
    public static final String CONTENT_LINK_URL = "contentLinkUrl";
    public static final String INTENSITY_UNUSED = "Image_intensity";

    public static final String CARD_INFO = "cardInfo";

    public static final String LOCK_TEXT = "lockText";

    public static final String CLICK_BUTTON = "clickButton";

    public static final String AI_REC_EXP_ID = "aiRecExpId";
    public static final String ALG_ID = "algId";

    // supplier deeplink url
    public static final String SUPPLIER_DEEP = "supplierDeep";
    // supplier quick link url
    public static final String SUPPLIER_QUICK = "supplierQuick";
    // supplier deeplink pkg
    public static final String SUPPLIER_DEEP_LINK_PKG = "supplierDeepLinkPkg";

    // topic deeplink url
    public static final String TOPIC_DEEP = "topicDeep";
    // topic quick link url
    public static final String TOPIC_QUICK = "topicQuick";
    // topic deeplink pkg
    public static final String TOPIC_DEEP_LINK_PKG = "topicDeepLinkPkg";

    // content deeplink url
    public static final String CONTENT_DEEP = "contentDeep";
    // content quick link url
    public static final String CONTENT_QUICK = "contentQuick";
    // content deeplink pkg
    public static final String CONTENT_DEEP_LINK_PKG = "contentDeepLinkPkg";

    // hwstartupguide的pkg名
    public static final String HWSTARTUPGUIDE_PKG = "com.huawei.hwstartupguide";
    // hwouc的pkg名
    public static final String HWOUC_PKG = "com.huawei.android.hwouc";

    public static final String PAGE_ID = "pageId";
    public static final String IS_UNLOCK = "isUnlock";
    public static final String HASHCODE = "hashcode";

    public static final String READ_COLUMN = "read";
    public static final String RECOMMAND_FLAG = "recommandFlag";
    public static final String DISLIKE = "dislike";

    public static final String PIC_STATUS = "pic_status";

    public static final String POSITION = "position";
    public static final String CREATIVE_PARAM = "creativeParam";
    public static final String MEDIA_TYPE = "mediaType";
    public static final String DSP_TYPE = "dspType";

    public static final String AD_ID = "adId";
    public static final String TRACK_URL = "trackUrl";
    public static final String TRACK_PARAM = "trackParam";
    public static final String EXTRA_PARAMS = "extraParams";

    public static final String VIDEO_URL = "videoUrl";
    public static final String VIDEO_SIZE = "videoSize";
    public static final String VIDEO_DURATION = "videoDuration";
    public static final String ISO_CODE = "isoCode";

    public static final String TOPIC_TARGET_APP_NAME = "topicTargetAppName";
    public static final String TOPIC_TARGET_PKG_NAME = "topicTargetPkgName";
    public static final String INTERACT_TYPE = "interactType";
    public static final String DIRECTION_FLAG = "directionFlag";
    public static final String INTERACTION_TYPE = "interactionType";

    public static final String PIC_TYPE = "picType";

    private static final String LIKE = "like";

    /**
     * Membership set read by isSupportedColumn; the static block fills it once with the table
     * names plus "like" and "type", and nothing in this class adds to it afterwards.
     */
    private static final HashSet<String> SUPPORTED_COLUMN_NAMES = new HashSet<>();

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    /**
     * Kept for the preference, label and permission calls in onCreate, onOpen, verifyYouthStyle
     * and setDbFileLabel.
     */
    private final Context context;

    static {
        SUPPORTED_COLUMN_NAMES.add(LIKE);
        SUPPORTED_COLUMN_NAMES.add(TYPE);
        SUPPORTED_COLUMN_NAMES.add(PICTURES_TABLE);
        SUPPORTED_COLUMN_NAMES.add(PICTURES_MAGAZINE_TABLE);
        SUPPORTED_COLUMN_NAMES.add(CHANNELS_TABLE);
        SUPPORTED_COLUMN_NAMES.add(THEME_SHARE_INFO_TABLE);
        SUPPORTED_COLUMN_NAMES.add(COMMON_TABLE);
        SUPPORTED_COLUMN_NAMES.add(TEMP_UPDATED_CHANNELS_TABLE);
        SUPPORTED_COLUMN_NAMES.add("deletedhiads");
        SUPPORTED_COLUMN_NAMES.add(AD_SLOT_INFO_TABLE);
        SUPPORTED_COLUMN_NAMES.add(MIXPICTURES_TABLE);
    }

    private static final boolean DEBUG_ENABLED = true;

    /**
     * Create sign record table.
     *
     * @param db database
     */
    private void createSignRecordTable2(final SQLiteDatabase db) {

        // The statement uses IF NOT EXISTS, so both onCreate and upgrade step 7 can call it and
        // the second call leaves an existing sign_record table untouched.
        Logger.info(LOG_TAG, "createSignRecordTable");
        try {
            StringBuilder str = new StringBuilder();
            str.append("CREATE TABLE IF NOT EXISTS ").append("sign_record").append(" (");
            str.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT ,");
            str.append("user_id").append(" TEXT,");
            str.append("agr_type").append(" INTEGER NOT NULL ,");
            str.append("country").append(" TEXT,");
            str.append("language").append(" TEXT,");
            str.append(VERSION).append(" INTEGER NOT NULL,");
            str.append("sign_time").append(" INTEGER NOT NULL,");
            str.append("is_agree").append(" INTEGER NOT NULL,");
            str.append("latest_version").append(" INTEGER NOT NULL,");
            str.append("need_sign").append(" INTEGER NOT NULL,");
            str.append("upload_result").append(" INTEGER NOT NULL,");
            str.append("update_time").append(" INTEGER NOT NULL,");
            str.append("branch_id").append(" TEXT NOT NULL,");
            str.append("app_version").append(" TEXT,");
            str.append("app_id").append(" TEXT ");
            str.append("); ");
            // A rejected statement is only logged, so the upgrade or creation continues without
            // this table.
            db.execSQL(str.toString());
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in createSignRecordTable()", e);
        }
    }

    /**
     * Add app version and app id columns to the sign record table.
     *
     * @param db database
     */
    private void addSignRecordAppColumns(final SQLiteDatabase db) {
        // When app_version is already present the method returns here, before app_id is examined,
        // so app_id is added only in runs where app_version was missing.
        if (columnExists(db, "sign_record", "app_version")) {
            Logger.warn(LOG_TAG, "extendSignRecordTableOfVersion18 APP_VERSION has existed and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + "sign_record" + " ADD COLUMN " + "app_version" + " TEXT");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendSignRecordTableOfVersion18()", e);
        }
        // Checked separately from app_version, so a run that added app_version but failed before
        // app_id can still reach this statement.
        if (columnExists(db, "sign_record", "app_id")) {
            Logger.warn(LOG_TAG, "extendSignRecordTableOfVersion18 APP_ID has existed and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + "sign_record" + " ADD COLUMN " + "app_id" + " TEXT");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendSignRecordTableOfVersion18()", e);
        }
    }

    private static final String WIDTH_COLUMN = "width";
    private static final String HEIGHT_COLUMN = "height";
    public static final String TITLE_COLUMN = "title";

    private static final String COMMENTS = "comments";
    private static final String SENDER_ID = "SenderId";
    private static final String RECEIVER_ID = "ReceiverId";

    public static final String NUWA_TRACE_ID = "nuwa_trace_id";

    /**
     * volatile so that the double-checked read in getInstance sees a fully constructed helper from
     * another thread.
     */
    private static volatile MagazineDbOpenHelper sInstance = null;
    /**
     * -1 means the counter has not yet been seeded from the database; nextPicKeyId and
     * resetPicKeyCounter replace it with a real maximum.
     */
    private static AtomicInteger PIC_KEY_COUNTER = new AtomicInteger(-1);

    private MagazineDbOpenHelper(Context context) {
        // Passing DATABASE_VERSION here is what makes the framework choose between onCreate, for
        // an empty database, and onUpgrade, for a lower stored version.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        Logger.debug(LOG_TAG, "DatabaseHelper construct");
    }

    private void addExpirationTimeColumn(SQLiteDatabase db) {
        try {
            // No existence check: if expirationTime is already present, SQLite rejects the ALTER
            // with a duplicate-column error, which is logged and ignored.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + EXPIRATION_TIME_COLUMN + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesTableOfVersion14()", e);
        }
    }

    private void addVideoColumns(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion21");
        try {
            // Each call goes through addPicturesColumn, so every video column is added to both
            // pictures and pictures_magazine and skipped in each table where it already exists.
            addPicturesColumn(db, VIDEO_URL, " TEXT ");
            addPicturesColumn(db, VIDEO_SIZE, " TEXT ");
            addPicturesColumn(db, VIDEO_DURATION, " TEXT ");
            addPicturesColumn(db, ISO_CODE, " TEXT ");
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "fixPicturesTableOfVersion21 occur SQLiteException: " + e.getMessage());
        }
    }

    private void addTopicTargetColumns(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion23");
        try {
            // Same pattern as addVideoColumns: both picture tables receive the two columns, and
            // existing ones are skipped per table.
            addPicturesColumn(db, TOPIC_TARGET_APP_NAME, " TEXT ");
            addPicturesColumn(db, TOPIC_TARGET_PKG_NAME, " TEXT ");
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "fixPicturesTableOfVersion23 occur SQLiteException: " + e.getMessage());
        }
    }

    private void addInteractTypeColumn(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion25");
        try {
            addPicturesColumn(db, INTERACT_TYPE, " TEXT ");
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "fixPicturesTableOfVersion25 occur SQLiteException: " + e.getMessage());
        }
    }

    private void addDirectionFlagColumn(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion26");
        try {
            // The DEFAULT 0 clause makes SQLite report 0 for this column on rows that existed
            // before the ALTER.
            addPicturesColumn(db, DIRECTION_FLAG, " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "extendPicturesTableOfVersion26 occur SQLiteException:", e);
        }
    }


    private void addInteractionTypeColumn(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion27");
        try {
            // Existing rows read as 0 here as well, because the column default applies to them.
            addPicturesColumn(db, INTERACTION_TYPE, " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "extendPicturesTableOfVersion27 occur SQLiteException:", e);
        }
    }

    private void addIsLikeAndLockColumns(SQLiteDatabase db) {
        // isLike serves as the marker for the whole group of seven columns: if it exists, none of
        // the others are attempted.
        boolean hasExecutionThisMethode = columnExists(db, PICTURES_TABLE, IS_LIKE);
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion5 hasExecutionThisMethode:" + hasExecutionThisMethode);
        if (hasExecutionThisMethode) {
            return;
        }
        try {
            // Statements run in order, and the first one SQLite rejects ends the try block, so the
            // columns after it stay missing in this run.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + IS_LIKE + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + LOCK_TOPICS + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + LOCK_TOPICS_URL + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + DESIGNER_PIC + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + SUPPLIER_LINK + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + STYLE_VERSION + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + ICON_PATH + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "SQLiteException happened in extendPicturesTableOfVersion5", e);
        }
    }

    private void addReadAndRecommendColumns(SQLiteDatabase db) {
        // The three checks return if any one of read, recommandFlag or dislike is present; only a
        // table with none of them gets the three ALTERs.
        if (columnExists(db, PICTURES_TABLE, READ_COLUMN)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion9 COLUMN_READ has executed and return");
            return;
        }
        if (columnExists(db, PICTURES_TABLE, RECOMMAND_FLAG)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion9 DATABASE_ADD_COLUMN_TEXT has executed and return");
            return;
        }
        if (columnExists(db, PICTURES_TABLE, DISLIKE)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion9 DATABASE_ADD_COLUMN_TEXT has executed and return");
            return;
        }

        try {
            // All three columns are TEXT with no default, so rows that existed before the ALTER
            // hold NULL in them.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + READ_COLUMN + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + RECOMMAND_FLAG + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + DISLIKE + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPersonalizationTable()", e);
        }

    }

    private void addReadColumnsV10(SQLiteDatabase db) {

        // Only the read column is probed; if it is missing, all three columns are attempted, and a
        // rejected statement stops the remaining ones.
        if (columnExists(db, PICTURES_TABLE, READ_COLUMN)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion10 COLUMN_READ has executed and return");
            return;
        }

        try {
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + READ_COLUMN + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + RECOMMAND_FLAG + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + DISLIKE + " TEXT ");
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "fixPicturesTableOfVersion12 occur SQLiteException: " + e.getMessage());
        }
    }

    public static Context getCredentialContext(Context context) {
        // Returns the given context unchanged when it already uses credential-protected storage;
        // otherwise a credential-protected context is created from it.
        return ContextEx.isCredentialProtectedStorage(context)
                ? context : ContextEx.createCredentialProtectedStorageContext(context);
    }

    /**
     * get instance
     *
     * @param context context
     * @return instance
     */
    public static MagazineDbOpenHelper getInstance(Context context) {
        // The unsynchronized null check keeps later calls lock-free; the second check inside the
        // lock stops two racing first callers from both constructing.
        if (sInstance == null) {
            synchronized (MagazineDbOpenHelper.class) {
                if (sInstance == null) {
                    // The first caller's context is the one kept; context arguments of all later
                    // calls are ignored.
                    sInstance = new MagazineDbOpenHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * get max pic key id from magazine pic database
     *
     * @param db database, or null to use the shared instance's readable database
     * @return max key id, at least 100000000
     */
    public static synchronized int queryMaxMagazinePicKeyId(SQLiteDatabase db) {
        // A null argument falls back to the shared helper's readable database, opened through the
        // application context.
        if (db == null) {
            db = MagazineDbOpenHelper.getInstance(AppContext.getContext()).getReadableDatabase();
        }
        int current = 0;
        try {
            // Sorting by _id descending with a limit of 1 returns only the row with the largest
            // _id, or no row when the table is empty.
            try (Cursor cursor = db.query(
                    "pictures_magazine", null, null, null, null, null, "_id DESC", "1")) {
                if (cursor != null && cursor.moveToNext()) {
                    // The getIntColumn call passes 0 as its fallback argument; current also stays
                    // 0 when the cursor has no row or the query throws.
                    current = MagazineDbHelper.getIntColumn(cursor, "_id", 0);
                }
            }
        } catch (SQLiteException | IllegalStateException e) {
            Logger.error("MagazineDBHelper", "getMaxMagazinePicKeyId occur error: "
                    + Logger.formatThrowable(e));
        }
        int result = current;
        // Floors the result at 100000000: an empty table or a largest _id of 57 yields 100000000,
        // while 100000042 is returned unchanged.
        if (result < 100000000) {
            result = 100000000;
        }
        return result;
    }

    /**
     * gen pic key id
     *
     * @param db get db param
     * @return next pic key id
     */
    public static synchronized int nextPicKeyId(SQLiteDatabase db) {
        // Only query the database once when it's never queried.
        if (PIC_KEY_COUNTER.get() == -1) {
            // Seeding happens once per process while the counter is still -1; after that every id
            // comes from memory without touching the database.
            int current = queryMaxMagazinePicKeyId(db);
            PIC_KEY_COUNTER.set(current);
        }
        // Example: with a largest _id of 100000005 the counter is set to 100000005 and this call
        // returns 100000006; with an empty table it returns 100000001.
        return PIC_KEY_COUNTER.incrementAndGet();
    }

    /**
     * 是否支持的列
     *
     * @param colName 列名
     * @return 是否支持
     */
    public static boolean isSupportedColumn(String colName) {
        // Exact, case-sensitive membership test against the fixed set built in the static block;
        // null simply yields false for this HashSet.
        return SUPPORTED_COLUMN_NAMES.contains(colName);
    }

    /**
     * verify youth style
     */
    private void verifyYouthStyle(String newVersion) {
        // The preset version is recorded only when verification succeeds, so after a failed check
        // onOpen still sees a differing version and posts the check again on the next open.
        if (YouthStyleUtils.verifyPicYouthStyles(context)) {
            MagazineUtils2.setPresetVersion(context, newVersion);
        }
    }

    /**
     * 提高数据库的 label
     *
     * @param db
     */
    private void setDbFileLabel(SQLiteDatabase db) {
        // A null database gets only a warning; no label is applied.
        if (db == null) {
            Logger.warn(LOG_TAG, "setDbFileLabel db == null");
            return;
        }
        String mDatabaseFilePath = db.getPath();
        final String label = "S1";
        // Applies the fixed label string to the database file path reported by SQLite.
        HwSfpPolicyManagerHelper.INSTANCE.setLabel(context, mDatabaseFilePath, label);
    }

    /**
     * reAssign key id
     */
    public static void resetPicKeyCounter() {
        // Example: with a largest _id of 100000010 the counter becomes 100000011, so the next
        // nextPicKeyId call returns 100000012.
        int currentMax = queryMaxMagazinePicKeyId(null);
        PIC_KEY_COUNTER.set(currentMax + 1);
    }

    private void addChannelColumnIfNeeded(SQLiteDatabase db, String colName, String colDefinition) {
        // The column is probed first so that running the step again logs a message instead of
        // raising a duplicate-column error.
        if (columnExists(db, MagazineDbOpenHelper.CHANNELS_TABLE, colName)) {
            Logger.info(LOG_TAG, "addColumnNoNeed colName:" + colName);
            return;
        }
        try {
            // colDefinition is appended directly after the column name, so it must begin with a
            // space, as " TEXT " does.
            db.execSQL("ALTER TABLE " + MagazineDbOpenHelper.CHANNELS_TABLE + " ADD COLUMN "
                    + colName + colDefinition);
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG,
                    "addPicturesColumnIfNeed:" + colName + " occur SQLiteException: " + e);
        }
    }

    /**
     * Add certain column in picture table.
     *
     * @param db            database
     * @param colName       column name
     * @param colDefinition column definition
     */
    private void addPicturesColumn(SQLiteDatabase db, String colName, String colDefinition) {
        try {
            // Each table is probed on its own, so a run that added the column to pictures but not
            // to pictures_magazine completes the second table on a later call.
            if (columnExists(db, PICTURES_TABLE, colName)) {
                Logger.info(LOG_TAG, "addColumnNoNeed colName in pictures:" + colName);
            } else {
                // If this ALTER fails, the exception skips the pictures_magazine part entirely; it
                // is only logged.
                db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN "
                        + colName + colDefinition);
            }

            if (columnExists(db, PICTURES_MAGAZINE_TABLE, colName)) {
                Logger.info(LOG_TAG, "addColumnNoNeed colName in pictures_magazine:" + colName);
            } else {
                // Keeping the magazine table's column set in step with pictures is what
                // copyPicturesToMagazine's INSERT ... SELECT * depends on.
                db.execSQL("ALTER TABLE " + PICTURES_MAGAZINE_TABLE + " ADD COLUMN "
                        + colName + colDefinition);
            }
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG,
                    "addPicturesColumnIfNeed:" + colName + " occur SQLiteException: " + e);
        }
    }

    /**
     * checkColumnExits.
     *
     * @param db          database
     * @param tableName   table name
     * @param columnToRun column name
     * @return column exist
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnToRun) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

            int nameColumnIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameColumnIndex);

                // The comparison is exact and case-sensitive, so a column name spelled with
                // different case counts as absent.
                if (name.equals(columnToRun)) {
                    return true;
                }
            }
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception happened in checkColumnExits,tableName:" + tableName
                    + ",columnName:" + columnToRun);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Reached when no row matched, when the table is missing, or after a logged
        // SQLiteException; callers then go on to add the column.
        return false;
    }

    /**
     * clearLegacyData.
     *
     * @param db database
     */
    private void clearLegacyData(final SQLiteDatabase db) {
        // sqlite_master lists every table by name, so a count of zero means pictures_magazine has
        // not been created yet.
        try (Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "name = ?",
                new String[]{PICTURES_MAGAZINE_TABLE}, null, null, null)) {
            // A null cursor is treated like an empty result.
            int index = cursor == null ? 0 : cursor.getCount();
            if (index < 1) {
                Logger.info(LOG_TAG, "clearLegacyData pictures_magazine not exist");
                // A missing table is created with the shared picture layout, so later upgrade
                // steps can add columns to it.
                createTable(db, PICTURES_MAGAZINE_TABLE);
            } else {
                // An existing table keeps its schema; only every row is removed.
                db.delete(PICTURES_MAGAZINE_TABLE, null, null);
            }
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "clearLegacyData occur SQLiteException: ", e);
        }
    }

    /**
     * Create table.
     *
     * @param db 数据库
     */
    private void createAdSlotInfoTable(final SQLiteDatabase db) {
        try {
            StringBuilder str1 = new StringBuilder();
            // Plain CREATE TABLE without IF NOT EXISTS: if ad_slot_info already exists SQLite
            // raises an error, which is caught and logged.
            str1.append("CREATE TABLE ad_slot_info");
            str1.append(" (");
            str1.append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            str1.append(POOL_IDX).append(" TEXT,");
            str1.append(STATUS_ALT).append(" TEXT,");
            str1.append(PPS_ID).append(" TEXT");
            str1.append(");");
            db.execSQL(str1.toString());
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in createAdslotinfoTable()", e);
        }
    }

    /**
     * Create table.
     *
     * @param db database
     */
    private void createChannelTable2(final SQLiteDatabase db) {
        try {
            StringBuilder str = new StringBuilder();
            str.append("CREATE TABLE channels ");
            str.append("(");
            str.append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            str.append(CHANNEL_ID).append(" TEXT,");
            str.append(IS_SELECTED).append(" TEXT,");
            str.append(DOWNLOAD_ID).append(" TEXT,");
            str.append(PIC_NUM).append(" TEXT,");
            str.append(PREVIEW_URL).append(" TEXT,");
            str.append(DESCRIPTION).append(" TEXT,");
            str.append(SERVICE_ID).append(" TEXT,");

            str.append(VERSION).append(" TEXT,");
            str.append(TITLE).append(" TEXT,");
            str.append(CN_TITLE).append(" TEXT,");
            str.append(COVER_URL).append(" TEXT,");
            str.append(DOWNLOAD_URL).append(" TEXT,");
            str.append(SIZE).append(" TEXT,");

            str.append(HASHCODE).append(" TEXT,");

            str.append(IS_NEW).append(" TEXT,");
            str.append(LOCALE_TITLE).append(" TEXT,");
            // The icon is stored as a BLOB, the only binary column in this schema.
            str.append(ICON).append(" BLOB");
            str.append(");");
            db.execSQL(str.toString());
        } catch (SQLiteException e) {
            // Only a fixed message is logged; the exception itself is not passed on.
            Logger.error(LOG_TAG, "Exception happened in createChannelTable()");
        }
    }

    /**
     * Create table.
     *
     * @param db database
     */
    private void createCommonTable2(final SQLiteDatabase db) {
        try {
            StringBuilder str = new StringBuilder();
            str.append("CREATE TABLE common ");
            str.append("(");
            str.append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            // Key/value/state rows; VERSION_KEY names a key that can be stored in this column.
            str.append(KEY_COLUMN).append(" TEXT,");
            str.append(VALUE).append(" TEXT,");
            str.append(STATE_COLUMN).append(" TEXT");
            str.append(");");
            db.execSQL(str.toString());
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in createCommonTable()", e);
        }
    }

    /**
     * Create table.
     *
     * @param db 数据库
     */
    private void createDeletedHiadsTable(final SQLiteDatabase db) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE deletedhiads");
            builder.append(" (");
            builder.append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            builder.append(HIAD_MATERIAL_ID).append(" TEXT, ");
            builder.append(DELETE_TIME_COLUMN).append(" TEXT");
            builder.append(");");
            db.execSQL(builder.toString());
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in createDeleteTable()", e);
        }
    }

    /**
     * Create table.
     *
     * @param db    数据库
     * @param table 表名
     */
    private void createTable(final SQLiteDatabase db, String table) {
        // Shared builder for pictures and pictures_magazine, so both start with identical columns
        // in identical order, as the SELECT * copy requires.
        Logger.debug(LOG_TAG, "create table: " + table);
        try {
            StringBuilder str = new StringBuilder();
            // No IF NOT EXISTS, so calling this for a table that already exists fails and the
            // failure is logged.
            str.append("CREATE TABLE ").append(table);
            str.append(" (");
            str.append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            str.append(NAME).append(" TEXT,");
            str.append(PATH).append(" TEXT,");
            str.append(VERSION).append(" TEXT,");
            str.append(CHANNEL_ID).append(" TEXT,");
            str.append(THEME_COLUMN).append(" TEXT,");
            str.append(IS_NEW).append(" INTEGER,");
            str.append(IS_CUSTOM).append(" INTEGER,");
            str.append(IS_PRIVATE).append(" INTEGER,");
            str.append(IS_HIDDEN).append(" INTEGER,");
            str.append(WIDTH_COLUMN).append(" TEXT,");
            str.append(HEIGHT_COLUMN).append(" TEXT,");

            str.append(DATE_MODIFIED).append(" TEXT,");
            str.append(BUCKET_ID).append(" INTEGER,");
            str.append(TITLE).append(" TEXT,");
            str.append(CONTENT).append(" TEXT,");
            str.append(SENDER_ID).append(" TEXT,");
            str.append(RECEIVER_ID).append(" TEXT,");
            // 新增加的列
            str.append(IMAGE_ID).append(" TEXT,");
            str.append(SUPPLIER).append(" TEXT,");
            str.append(TYPESETTING).append(" TEXT,");
            str.append(CONTENT_LINK_NAME).append(" TEXT,");
            str.append(CONTENT_LINK_URL).append(" TEXT,");
            str.append(COLOR_PICK).append(" TEXT,");
            str.append(FILESIZE).append(" TEXT,");

            str.append(IS_FAVORITE).append(" INTEGER,");
            // Columns with DEFAULT clauses get that value when an insert leaves them out, such as
            // picType 1, picFormat -1 and pic_status -1.
            str.append(STATUS).append(" INTEGER DEFAULT 0,");
            str.append(PIC_TYPE).append(" INTEGER DEFAULT 1,");
            str.append(HIAD_MATERIAL_ID).append(" TEXT,");
            str.append(PIC_FORMAT).append(" INTEGER DEFAULT -1,");
            str.append(FAVORITE_PATH).append(" TEXT,");
            str.append(PIC_STATUS).append(" INTEGER DEFAULT -1,");
            str.append(INTENSITY_UNUSED).append(" INTEGER DEFAULT 0,");
            str.append(IS_LIKE).append(" INTEGER DEFAULT 0,");
            str.append(LOCK_TOPICS).append(" TEXT,");
            str.append(LOCK_TOPICS_URL).append(" TEXT,");

            str.append(DESIGNER_PIC).append(" TEXT,");
            str.append(SUPPLIER_LINK).append(" TEXT,");
            str.append(STYLE_VERSION).append(" INTEGER DEFAULT 0,");
            str.append(ICON_PATH).append(" TEXT,");

            str.append(CARD_INFO).append(" TEXT,");
            str.append(LOCK_TEXT).append(" TEXT,");
            str.append(CLICK_BUTTON).append(" INTEGER DEFAULT 0,");

            str.append(AI_REC_EXP_ID).append(" TEXT,");
            str.append(ALG_ID).append(" TEXT,");

            str.append(SUPPLIER_DEEP).append(" TEXT,");
            str.append(SUPPLIER_QUICK).append(" TEXT,");
            str.append(SUPPLIER_DEEP_LINK_PKG).append(" TEXT,");

            str.append(TOPIC_DEEP).append(" TEXT,");
            str.append(TOPIC_QUICK).append(" TEXT,");
            str.append(TOPIC_DEEP_LINK_PKG).append(" TEXT,");

            str.append(CONTENT_DEEP).append(" TEXT,");
            str.append(CONTENT_QUICK).append(" TEXT,");
            str.append(CONTENT_DEEP_LINK_PKG).append(" TEXT,");

            str.append(PAGE_ID).append(" TEXT,");
            str.append(IS_UNLOCK).append(" TEXT,");
            str.append(HASH_CODE_COLUMN).append(" TEXT,");

            str.append(READ_COLUMN).append(" TEXT,");
            str.append(RECOMMAND_FLAG).append(" TEXT,");
            str.append(DISLIKE).append(" TEXT,");

            str.append(POSITION).append(" INTEGER DEFAULT -1,");
            str.append(CREATIVE_PARAM).append(" TEXT,");
            str.append(MEDIA_TYPE).append(" INTEGER DEFAULT -1,");
            str.append(DSP_TYPE).append(" TEXT,");
            str.append(UPDATE_TIME).append(" INTEGER DEFAULT 0,");
            str.append(AD_ID).append(" TEXT,");
            str.append(TRACK_URL).append(" TEXT,");
            // insertTime is TEXT with the default string '0', not the integer 0.
            str.append(INSERT_TIME).append(" TEXT DEFAULT '0',");
            str.append(TRACK_PARAM).append(" TEXT,");
            str.append(EXTRA_PARAMS).append(" TEXT,");
            str.append(EXPIRATION_TIME_COLUMN).append(" TEXT,");
            str.append(NUWA_TRACE_ID).append(" TEXT,");
            str.append(VIDEO_URL).append(" TEXT,");
            str.append(VIDEO_SIZE).append(" TEXT,");
            str.append(VIDEO_DURATION).append(" TEXT,");
            str.append(ISO_CODE).append(" TEXT,");
            str.append(TOPIC_TARGET_APP_NAME).append(" TEXT,");
            str.append(TOPIC_TARGET_PKG_NAME).append(" TEXT,");
            str.append(INTERACT_TYPE).append(" TEXT,");
            str.append(DIRECTION_FLAG).append(" INTEGER DEFAULT 0,");
            // The final column has no trailing comma, so a new column appended after it must add
            // one here.
            str.append(INTERACTION_TYPE).append(" INTEGER DEFAULT 0");
            str.append(");");
            db.execSQL(str.toString());
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception happened in createPicturesTable()");
        }
    }

    /*
     * Create pictures table.
     *
     * @param db database
     */
    private void createPicturesTable2(final SQLiteDatabase db) {
        // Delegates to createTable, so pictures gets exactly the pictures_magazine layout.
        createTable(db, PICTURES_TABLE);
    }

    /**
     * Create table.
     *
     * @param db database
     */
    private void createTempUpdatedChannelTable2(final SQLiteDatabase db) {
        try {
            StringBuilder str = new StringBuilder();
            // Plain CREATE TABLE without IF NOT EXISTS; an existing table makes the call fail and
            // the failure is only logged.
            str.append("CREATE TABLE temp_updated_channels ");
            str.append("(");
            str.append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            str.append(CHANNEL_ID).append(" TEXT,");
            str.append(UPDATED).append(" TEXT,");

            str.append(PIC_NUM).append(" TEXT,");
            str.append(PREVIEW_URL).append(" TEXT,");
            str.append(DESCRIPTION).append(" TEXT,");
            str.append(SERVICE_ID).append(" TEXT,");

            str.append(VERSION).append(" TEXT,");
            str.append(TITLE).append(" TEXT,");
            str.append(CN_TITLE).append(" TEXT,");

            str.append(COVER_URL).append(" TEXT,");
            str.append(DOWNLOAD_URL).append(" TEXT,");
            str.append(SIZE).append(" TEXT,");
            str.append(HASHCODE).append(" TEXT");

            str.append(");");
            db.execSQL(str.toString());
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception happened in createTempUpdatedChannelTable()");
        }
    }

    private void addLocaleTitleAndIsNewColumns(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "extendPicturesTableOfVersion22");
        try {
            // Both columns go to the channels table, each added only when absent.
            addChannelColumnIfNeeded(db, MagazineDbOpenHelper.LOCALE_TITLE, " TEXT ");
            addChannelColumnIfNeeded(db, MagazineDbOpenHelper.IS_NEW, " TEXT ");
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "fixPicturesTableOfVersion22 occur SQLiteException: " + e.getMessage());
        }
    }

    private void addPageIdColumns(SQLiteDatabase db) {
        // pageId acts as the marker for the whole group of twelve columns: if it exists, none are
        // attempted.
        if (columnExists(db, PICTURES_TABLE, PAGE_ID)) {
            Logger.warn(LOG_TAG, "extendLoadPageInfoTable has executed and return");
            return;
        }
        try {
            // The first ALTER rejected by SQLite ends the block, so any columns listed after it
            // stay missing in this run.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + PAGE_ID + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + IS_UNLOCK + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + SUPPLIER_DEEP + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + SUPPLIER_QUICK + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + SUPPLIER_DEEP_LINK_PKG + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + TOPIC_DEEP + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + TOPIC_QUICK + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + TOPIC_DEEP_LINK_PKG + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CONTENT_DEEP + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CONTENT_QUICK + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CONTENT_DEEP_LINK_PKG + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + HASH_CODE_COLUMN + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPersonalizationTable()", e);
        }

    }

    private void addAiRecColumns(SQLiteDatabase db) {
        // aiRecExpId marks the pair; algId is added only together with it.
        if (columnExists(db, PICTURES_TABLE, AI_REC_EXP_ID)) {
            Logger.warn(LOG_TAG, "extendPersonalizationTable has executed and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + AI_REC_EXP_ID + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + ALG_ID + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPersonalizationTable()", e);
        }
    }

    private void addImageColumns(SQLiteDatabase db) {
        try {
            // No existence check: the first column already present makes SQLite reject its ALTER,
            // which ends the block so the columns after it are not added in this call.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + IMAGE_ID + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + SUPPLIER + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + TYPESETTING + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CONTENT_LINK_NAME + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CONTENT_LINK_URL + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + COLOR_PICK + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + FILESIZE + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + INTENSITY_UNUSED + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + LOCK_TEXT + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + CLICK_BUTTON + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception happened in extendPictureInfoForSlot()");
        }
    }

    private void addCardInfoColumn(SQLiteDatabase db) {
        // Probing first makes the step repeatable; a second run only logs a warning.
        if (columnExists(db, PICTURES_TABLE, CARD_INFO)) {
            Logger.warn(LOG_TAG, "extendPicturesCardInfoTable has executed and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CARD_INFO + " TEXT ");
            Logger.info(LOG_TAG, "extendPicturesCardInfoTable executed success");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesCardInfoTable()", e);
        }
    }

    private void addLockTextColumns(SQLiteDatabase db) {
        try {
            // Runs without a probe, so an existing lockText column makes the first ALTER fail and
            // clickButton is then not attempted.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + LOCK_TEXT + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + CLICK_BUTTON + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesLockTextTable()", e);
        }
    }

    private void addImageIntensityColumns(SQLiteDatabase db) {
        try {
            // The same lockText and clickButton ALTERs reappear after the intensity column;
            // whichever statement SQLite rejects first ends the block.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + INTENSITY_UNUSED + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + LOCK_TEXT + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + CLICK_BUTTON + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesTable()", e);
        }
    }

    private void addPositionColumns(SQLiteDatabase db) {
        // position marks the group of six columns, so if it exists none of the others are
        // attempted.
        if (columnExists(db, PICTURES_TABLE, POSITION)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion10 COLUMN_POSITION has executed "
                    + "and return");
            return;
        }

        try {
            // DEFAULT -1 makes pre-existing rows read position -1.
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + POSITION + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + CREATIVE_PARAM + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + MEDIA_TYPE + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + DSP_TYPE + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + AD_ID + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + UPDATE_TIME + " INTEGER DEFAULT 0");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesTableOfVersion10()", e);
        }
    }

    private void addTrackUrlColumns(SQLiteDatabase db) {
        // trackUrl marks the pair; trackParam is added only together with it.
        if (columnExists(db, PICTURES_TABLE, TRACK_URL)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion11 COLUMN_POSITION has executed "
                    + "and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + TRACK_URL + " TEXT ");
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + TRACK_PARAM + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesTableOfVersion11()", e);
        }
    }

    private void addExtraParamsColumn(SQLiteDatabase db) {
        // Single-column step guarded by its own probe so it can run again without error.
        if (columnExists(db, PICTURES_TABLE, EXTRA_PARAMS)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion12 COLUMN_EXTRA_PARAMS "
                    + "has executed and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + PICTURES_TABLE + " ADD COLUMN " + EXTRA_PARAMS + " TEXT ");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesTableOfVersion12()", e);
        }
    }

    private void addVersion23Columns(SQLiteDatabase db) {
        // cols and colDefs are parallel arrays of twelve entries each, pairing every column with
        // its type fragment by index.
        String[] cols = {UPDATE_TIME, AD_ID, TRACK_URL, INSERT_TIME, TRACK_PARAM,
                EXTRA_PARAMS, EXPIRATION_TIME_COLUMN, NUWA_TRACE_ID, VIDEO_URL,
                VIDEO_SIZE, VIDEO_DURATION, ISO_CODE
        };
        String[] colDefs = {
                " INTEGER DEFAULT 0 ", " TEXT ", " TEXT ", " TEXT DEFAULT '0' ", " TEXT ", " TEXT ",
                " TEXT ", " TEXT ", " TEXT ", " TEXT ", " TEXT ", " TEXT "
        };
        // The loop bound is the fixed count 12; each column goes through addPicturesColumn, so it
        // lands in both picture tables and existing ones are skipped.
        for (int i = 0; i < 12; i++) {
            if (ArrayUtils.isValidIndex(colDefs, i)) {
                addPicturesColumn(db, cols[i], colDefs[i]);
            }
        }
    }

    private void addInsertTimeColumn(SQLiteDatabase db) {
        // Probe first so a repeated step 12 leaves the column untouched.
        if (columnExists(db, PICTURES_TABLE, INSERT_TIME)) {
            Logger.warn(LOG_TAG, "extendPicturesTableOfVersion13 SORT_INDEX has executed and return");
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + PICTURES_TABLE +
                    " ADD COLUMN " + INSERT_TIME + " TEXT DEFAULT '0'");
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "Exception happened in extendPicturesTableOfVersion13()", e);
        }
    }

    public void reassignMagazineIds(SQLiteDatabase db) {
        // Selects only rows whose _id lies below 100000000, the floor used by
        // queryMaxMagazinePicKeyId.
        String selection = ID_COLUMN + " < ? ";
        String[] selectionArgs = new String[]{String.valueOf(100000000)};
        try {
            try (Cursor cursor = db.query(PICTURES_MAGAZINE_TABLE, null, selection, selectionArgs,
                    null, null, null)) {
                // An empty result skips the loop and leaves every row as it is.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
                        ContentValues values = new ContentValues();
                        // Each row is moved to the next counter id. Example: rows 3 and 7 in an
                        // otherwise low-id table, with the counter unseeded, become 100000001 and
                        // 100000002 because the seed is floored at 100000000.
                        values.put(ID_COLUMN, nextPicKeyId(db));
                        // The update matches the row by its old id read from the cursor just
                        // before.
                        db.update(PICTURES_MAGAZINE_TABLE, values, ID_COLUMN
                                + " = ?", new String[]{String.valueOf(id)});
                    }
                }
            }
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "fixCopyDataFromPictures SQLiteException: " + e.getMessage());
        } catch (IllegalStateException e) {
            Logger.error(LOG_TAG, "fixCopyDataFromPictures IllegalStateException: " + e.getMessage());
        }
    }

    /**
     * Has magazine pic data.
     *
     * @param db database
     * @return has data
     */
    public boolean hasPicturesDataInMagazine(SQLiteDatabase db) {
        boolean hasData;
        try {
            try (Cursor cursor = db.query(PICTURES_MAGAZINE_TABLE, null, null, null,
                    null, null, null)) {
                // Any row at all counts as data; the whole table is queried only to read its row
                // count.
                hasData = (cursor.getCount() > 0) ? true : false;
            }
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "hasPicturesDataInMagazineTable error: " + e.getMessage());
            // Errors report true, so copyPicturesToMagazine takes the failure as "data present"
            // and skips the copy.
            return true;
        } catch (IllegalStateException e) {
            Logger.error(LOG_TAG, "hasPicturesDataInMagazineTable error: " + e.getMessage());
            // Same reasoning as the SQLiteException branch: a failed check returns true and no
            // copy is made.
            return true;
        }
        return hasData;
    }

    /**
     * copy pictures data to the magazine database
     *
     * @param db database
     */
    public void copyPicturesToMagazine(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // The copy runs only into an empty pictures_magazine table, so repeated calls do not
        // duplicate rows.
        if (hasPicturesDataInMagazine(db)) { // 有数据，无需拷贝
            return;
        }
        try {
            Logger.info(LOG_TAG, "copyPicturesDataToMagazine");
            // INSERT ... SELECT * copies by column position and needs both tables to have the same
            // column count; otherwise SQLite rejects it and the error is only logged.
            db.execSQL("INSERT INTO " + PICTURES_MAGAZINE_TABLE + " SELECT * FROM "
                    + PICTURES_TABLE);
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "copyPicturesDataToMagazine error: " + e.getMessage());
        }
    }

    /**
     * delete channels by channel id
     */
    public void deleteChannel(SQLiteDatabase db, String channelId) {
        try {
            // Bound argument: every channels row whose channelId equals the given string is
            // removed; no match deletes nothing.
            db.delete(MagazineDbOpenHelper.CHANNELS_TABLE, CHANNEL_ID + "=?",
                    new String[] {channelId});
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception happened in createChannelTable()");
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // The framework method runs first, and the null check below only guards the debug log that
        // follows.
        super.onConfigure(db);
        if (db == null) {
            Logger.warn(LOG_TAG, "setDbFileLabel db == null");
            return;
        }
        Logger.debug(LOG_TAG, "DatabaseHelper " + "onConfigure : , path = " + db.getPath()
                + ", version = " + db.getVersion() + ", isOpen = "
                + db.isOpen() + ", isReadOnly = " + db.isReadOnly());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(LOG_TAG, "DatabaseHelper onCreate");
        // Every table is built at the current schema here, so a fresh database never passes
        // through onUpgrade.
        createChannelTable2(db);
        createTempUpdatedChannelTable2(db);
        // pictures_magazine is created before pictures; both come from createTable and therefore
        // match column for column.
        createTable(db, PICTURES_MAGAZINE_TABLE);
        createPicturesTable2(db);
        createDeletedHiadsTable(db);
        createCommonTable2(db);
        createAdSlotInfoTable(db);
        createSignRecordTable2(db);
        // The label is applied right after creation, once the database file exists.
        setDbFileLabel(db);
        // Both flags are reset to false for the new database; MagazineUtils2 stores them.
        MagazineUtils2.setMoveFileFinished(context, false);
        MagazineUtils2.setDataCopied(context, false);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The theme version reported now is compared with the preset version stored by
        // verifyYouthStyle.
        final String newVersion = BigPictureManager.getThemeVersion(context);
        final String currentVersion = MagazineUtils2.getPresetVersion(context);
        Logger.info(LOG_TAG, "checkNewVersion currentVersion = " + currentVersion
                + "newVersion =" + newVersion);
        // An empty or null new version never starts a check, and an unchanged one is skipped, so
        // the check runs only on a real change.
        if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(currentVersion)) {
            Logger.info(LOG_TAG, "start Verify YouthStyle");
            // Posted to the application handler instead of run inline, so verification does not
            // block the database open.
            AppContext.getHandler().post(() -> verifyYouthStyle(newVersion));
        }
        if (BusinessTypeSwitch.isEnabled()) {
            // When the switch is on, the fixed package gets read and write permission on
            // MagazineDbHelper.MAGAZINE_URI on every open.
            context.grantUriPermission("com.huawei.magazine",
                    MagazineDbHelper.MAGAZINE_URI, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Runs on every open, removing any channels row whose channelId is the string "11".
        deleteChannel(db, "11");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info(LOG_TAG, "Upgrade database version from " + oldVersion + " to " + newVersion);
        // Each iteration applies the step that moves the schema from version to version + 1.
        // Example: old 25 and new 28 run cases 25, 26 and 27, adding directionFlag,
        // interactionType and the sign_record app columns.
        for (int version = oldVersion; version < newVersion; version++) {
            switch (version) {
                case 1:
                    // The ad_slot_info table is created before the picture columns are added; both
                    // happen in the same step.
                    createAdSlotInfoTable(db);
                    addImageColumns(db);
                    break;
                case 2:
                    addImageIntensityColumns(db);
                    break;
                case 3:
                    addLockTextColumns(db);
                    break;
                case 4:
                    addIsLikeAndLockColumns(db);
                    break;
                case 5:
                    addCardInfoColumn(db);
                    break;
                case 6:
                    addAiRecColumns(db);
                    break;
                case 7:
                    addPageIdColumns(db);
                    // Step 7 creates sign_record as well; since that creation uses IF NOT EXISTS,
                    // it leaves an existing table alone.
                    createSignRecordTable2(db);
                    break;
                case 8:
                    addReadAndRecommendColumns(db);
                    break;
                case 9:
                    addPositionColumns(db);
                    break;
                case 10:
                    addTrackUrlColumns(db);
                    break;
                case 11:
                    addExtraParamsColumn(db);
                    break;
                case 12:
                    addInsertTimeColumn(db);
                    break;
                case 13:
                    addExpirationTimeColumn(db);
                    break;
                case 14:
                    // createTable fails and is logged when pictures_magazine already exists; the
                    // read columns on pictures are still attempted.
                    createTable(db, MagazineDbOpenHelper.PICTURES_MAGAZINE_TABLE);
                    addReadColumnsV10(db);
                    break;
                case 15:
                    // Adds insertTime to both picture tables; versions 16 and 17 have no case, so
                    // stepping through them changes nothing.
                    addInsertTimeColumns(db);
                    break;
                case 18:
                    // The magazine table is created or emptied before the track columns are added
                    // to both tables.
                    clearLegacyData(db);
                    addTrackColumns(db);
                    break;
                case 19:
                    // Step 19 empties pictures_magazine again, or creates it if absent.
                    clearLegacyData(db);
                    break;
                case 20:
                    addVideoColumns(db);
                    break;
                case 21:
                    addLocaleTitleAndIsNewColumns(db);
                    break;
                case 22:
                    addTopicTargetColumns(db);
                    break;
                case 23:
                    // Fills in any of the twelve later columns still missing from either picture
                    // table.
                    addVersion23Columns(db);
                    break;
                case 24:
                    addInteractTypeColumn(db);
                    break;
                case 25:
                    addDirectionFlagColumn(db);
                    break;
                case 26:
                    addInteractionTypeColumn(db);
                    break;
                case 27:
                    // The last step, leaving version 27 for 28.
                    addSignRecordAppColumns(db);
                    break;
                // Versions with no case, such as 16 and 17, fall through here with no schema
                // change.
                default:
                    break;
            }
        }
    }

    private void addTrackColumns(SQLiteDatabase db) {
        // columns and clos are parallel arrays: each column is paired with the type fragment at
        // the same index and added through addPicturesColumn to both picture tables.
        String[] columns = {TRACK_URL, INSERT_TIME, TRACK_PARAM, EXPIRATION_TIME_COLUMN, NUWA_TRACE_ID};
        // insertTime gets the default string '0' here, matching its definition in createTable.
        String[] clos = {" TEXT ", " TEXT DEFAULT '0' ", " TEXT ", " TEXT ", " TEXT "};
        for (int i = 0; i < columns.length; i++) {
            if (ArrayUtils.isValidIndex(clos, i)) {
                addPicturesColumn(db, columns[i], clos[i]);
            }
        }
    }

    private void addInsertTimeColumns(SQLiteDatabase db) {
        try {
            // Each table is probed on its own; here insertTime is added as plain TEXT with no
            // default, so pre-existing rows read NULL.
            if (!columnExists(db, PICTURES_TABLE, INSERT_TIME)) {
                db.execSQL("ALTER TABLE " + PICTURES_TABLE
                        + " ADD COLUMN " + INSERT_TIME + " TEXT ");
            }
            // A failure on the pictures ALTER skips this magazine-table check, since both share
            // one try block.
            if (!columnExists(db, PICTURES_MAGAZINE_TABLE, INSERT_TIME)) {
                db.execSQL("ALTER TABLE " + PICTURES_MAGAZINE_TABLE
                        + " ADD COLUMN " + INSERT_TIME + " TEXT ");
            }
        } catch (SQLiteException e) {
            Logger.errorWithCause(LOG_TAG, "fixPicturesTableOfVersion15 alert column insetTime occur error", e);
        }
    }
}
