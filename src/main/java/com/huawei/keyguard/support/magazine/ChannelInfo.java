/*
 * Models one magazine channel and moves it between a channels content-provider table, two JSON
 * shapes and Parcels. Reading goes through fromCursor, which sends each requested ColumnIndex to
 * readColumn and then to readExtraColumn. Writing goes the other way through toContentValues,
 * columnName and columnValue, so those switches must agree on column names. Title, Chinese title,
 * description and icon can be refreshed from MagazineUtils2 via loadFields, and loadIcon posts a
 * main-thread task that writes a newly found icon back to the channel's row. Identity for equals,
 * hashCode and sorting rests on channelId alone.
 */
package com.huawei.keyguard.support.magazine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.OperationCanceledException;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.Collator;
import java.util.Comparator;
import java.util.Optional;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.FloatParser;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import unnamed.SafeContentResolver;

/**
 * Holds the values of one channels row; the icon lives only in memory and in the table's icon
 * column, never in a Parcel.
 */
public class ChannelInfo implements Parcelable {

    /**
     * Columns a caller can ask to read or write; the enum order is never used as a cursor
     * position, since columnName maps each constant to a column name and values are read by name.
     */
    public enum ColumnIndex {
        CHANNELID, PICNUM, DOWNLOADID, ISSELECTED, PREVIEWURL, DESCRIPTION, SERVICEID, VERSION, TITLE,
        CNTITLE, LOCALTITLE, COVERURL, DOWNLOADURL, SIZE, ISUPDATED, HASHCODE, ICON, ISNEW
    }

    /**
     * Default read set: it leaves out DOWNLOADID, LOCALTITLE, ISUPDATED and ICON.
     */
    private static final ColumnIndex[] QUERY_COLUMNS;
    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
    public static final int INVALID_ID = -1;
    private static final String TAG = "ChannelInfo";
    /**
     * Write set that carries ISUPDATED instead of ISSELECTED and leaves out ISNEW, so a row
     * written with it does not get its isSelected or isNew columns set.
     */
    private static final ColumnIndex[] UPDATE_COLUMNS;
    private String channelId;
    private String cnTitle;
    private String coverUrl;
    private String description;
    /**
     * -1 marks no download, the same value as INVALID_ID and the fallback readColumn uses when the
     * stored text cannot be parsed.
     */
    private long downloadId = -1;
    private String downloadUrl;
    private String hashcode;
    private Bitmap icon;
    private boolean isNew;
    private boolean isSelected = true;
    private boolean isUpdated = false;
    private String localTitle;
    /**
     * Starts at -1, but fromCursor falls back to 0, not -1, when picNum or size cannot be parsed.
     */
    private int picNum = -1;
    private String previewUrl;
    private String serviceId;
    private int size = -1;
    private String title;
    private String version;

    static {
        QUERY_COLUMNS = new ColumnIndex[]{ColumnIndex.CHANNELID, ColumnIndex.ISSELECTED, ColumnIndex.PICNUM,
                ColumnIndex.PREVIEWURL, ColumnIndex.DESCRIPTION, ColumnIndex.SERVICEID, ColumnIndex.VERSION,
                ColumnIndex.TITLE, ColumnIndex.CNTITLE, ColumnIndex.COVERURL, ColumnIndex.DOWNLOADURL,
                ColumnIndex.SIZE, ColumnIndex.HASHCODE, ColumnIndex.ISNEW};
        UPDATE_COLUMNS = new ColumnIndex[]{ColumnIndex.CHANNELID, ColumnIndex.ISUPDATED, ColumnIndex.PICNUM,
                ColumnIndex.PREVIEWURL, ColumnIndex.DESCRIPTION, ColumnIndex.SERVICEID, ColumnIndex.VERSION,
                ColumnIndex.TITLE, ColumnIndex.CNTITLE, ColumnIndex.COVERURL, ColumnIndex.DOWNLOADURL,
                ColumnIndex.SIZE, ColumnIndex.HASHCODE};
    }

    public ChannelInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. hashcode, isNew and icon are not
     * parcelled, so after a round trip they are null, false and null. A null Parcel yields an
     * object holding only the field defaults.
     */
    public ChannelInfo(Parcel inParcel) {
        if (inParcel != null) {
            this.channelId = inParcel.readString();
            this.picNum = inParcel.readInt();
            this.downloadId = inParcel.readLong();
            this.isSelected = inParcel.readInt() != 0;
            this.previewUrl = inParcel.readString();
            this.description = inParcel.readString();
            this.serviceId = inParcel.readString();
            this.version = inParcel.readString();
            this.title = inParcel.readString();
            this.cnTitle = inParcel.readString();
            this.localTitle = inParcel.readString();
            this.coverUrl = inParcel.readString();
            this.downloadUrl = inParcel.readString();
            this.size = inParcel.readInt();
            this.isUpdated = inParcel.readInt() != 0;
        }
    }

    /**
     * Sets every field except icon; localTitle comes last, after hashcode and isNew, unlike the
     * order of the fields.
     */
    public ChannelInfo(String channelId, int picNum, long downloadId, boolean isSelected, String previewUrl, String description, String serviceId, String version, String title, String cnTitle, String coverUrl, String downloadUrl, int size, boolean isUpdated, String hashcode, boolean isNew, String localTitle) {
        this.channelId = channelId;
        this.picNum = picNum;
        this.downloadId = downloadId;
        this.isSelected = isSelected;
        this.previewUrl = previewUrl;
        this.description = description;
        this.serviceId = serviceId;
        this.version = version;
        this.title = title;
        this.localTitle = localTitle;
        this.cnTitle = cnTitle;
        this.coverUrl = coverUrl;
        this.downloadUrl = downloadUrl;
        this.size = size;
        this.isUpdated = isUpdated;
        this.hashcode = hashcode;
        this.isNew = isNew;
    }

    /**
     * Returns a copy so callers cannot change the shared static array.
     */
    public static ColumnIndex[] getQueryColumns() {
        return (ColumnIndex[]) QUERY_COLUMNS.clone();
    }

    public static ColumnIndex[] getUpdateColumns() {
        return (ColumnIndex[]) UPDATE_COLUMNS.clone();
    }

    /**
     * Each ColumnIndex constant in the enum is listed here and gives false; only the default
     * branch, for a constant not listed, gives true.
     */
    private static boolean isDerivedColumn(ColumnIndex column) {
        switch (column) {
            case CHANNELID:
            case PICNUM:
            case DOWNLOADID:
            case ISSELECTED:
            case PREVIEWURL:
            case DESCRIPTION:
            case SERVICEID:
            case VERSION:
            case TITLE:
            case CNTITLE:
            case LOCALTITLE:
            case COVERURL:
            case DOWNLOADURL:
            case SIZE:
            case ISUPDATED:
            case HASHCODE:
            case ISNEW:
            case ICON:
                return false;
            default:
                return true;
        }
    }

    /**
     * A null or empty array counts as containing a derived column, so the result is true; an array
     * made only of the enum's current constants gives false.
     */
    public static boolean containsDerivedColumn(ColumnIndex[] columns) {
        if (columns == null || columns.length <= 0) {
            return true;
        }
        for (int i = 0; i < columns.length; i++) {
            if (isDerivedColumn(columns[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs when the task posted by loadIcon reaches the main handler, using whatever bitmap is set
     * at that time.
     */
    private void refreshIconInDb(Context context) {
        updateIconIfAbsent(context);
    }

    /**
     * Updates the channels table through its content URI; matching rows get only the keys present
     * in values.
     */
    private static void updateRow(SafeContentResolver resolver, String where, String[] whereArgs, ContentValues values) {
        resolver.update(MagazineDbHelper.CHANNELS_URI, values, where, whereArgs);
    }

    /**
     * Handles the first eight columns and passes everything else to readExtraColumn. Text that
     * FloatParser cannot parse becomes 0 for picNum and -1 for downloadId, and isSelected is true
     * only when the stored text is "1".
     */
    private static void readColumn(Context context, ChannelInfo channel, Cursor cursor, ColumnIndex column) {
        switch (column) {
            case CHANNELID:
                channel.channelId = MagazineDbHelper.getStringColumn(cursor, "channelId");
                return;
            case PICNUM:
                channel.picNum = FloatParser.parseInt(MagazineDbHelper.getStringColumn(cursor, "picNum"), 0);
                return;
            case DOWNLOADID:
                channel.downloadId = FloatParser.parseLong(MagazineDbHelper.getStringColumn(cursor, "downloadId"), -1L);
                return;
            case ISSELECTED:
                channel.isSelected = "1".equalsIgnoreCase(MagazineDbHelper.getStringColumn(cursor, "isSelected"));
                return;
            case PREVIEWURL:
                channel.previewUrl = MagazineDbHelper.getStringColumn(cursor, "previewUrl");
                return;
            case DESCRIPTION:
                channel.description = MagazineDbHelper.getStringColumn(cursor, "description");
                return;
            case SERVICEID:
                channel.serviceId = MagazineDbHelper.getStringColumn(cursor, "serviceId");
                return;
            case VERSION:
                channel.version = MagazineDbHelper.getStringColumn(cursor, "version");
                return;
            default:
                readExtraColumn(context, channel, cursor, column);
                return;
        }
    }

    /**
     * Seeds channelId from the argument before reading, so the channel has an id even when columns
     * omits CHANNELID; if CHANNELID is listed, the cursor value replaces it. columns must not be
     * null. Example: with getQueryColumns() the loop reads fourteen values, and TITLE and CNTITLE
     * are then refined through MagazineUtils2.
     */
    public static ChannelInfo fromCursor(Context ctx, Cursor cur, String channelId, ColumnIndex[] columns) {
        ChannelInfo result = new ChannelInfo();
        result.channelId = channelId;
        for (int i = 0; i < columns.length; i++) {
            readColumn(ctx, result, cur, columns[i]);
        }
        return result;
    }

    /**
     * Reads the columns that readColumn does not handle itself.
     */
    private static void readExtraColumn(Context context, ChannelInfo channel, Cursor cursor, ColumnIndex column) {
        switch (column) {
            case TITLE:
                channel.title = MagazineDbHelper.getStringColumn(cursor, "title");
                // The stored title is only a fallback: fillTitle replaces it with the title
                // MagazineUtils2 gives for this channelId unless that lookup is empty.
                channel.fillTitle(context);
                return;
            case CNTITLE:
                channel.cnTitle = MagazineDbHelper.getStringColumn(cursor, "cnTitle");
                // Unlike the title, cnTitle is looked up only when the stored value is empty.
                channel.fillCnTitle(context);
                return;
            case COVERURL:
                channel.coverUrl = MagazineDbHelper.getStringColumn(cursor, "coverUrl");
                return;
            case DOWNLOADURL:
                channel.downloadUrl = MagazineDbHelper.getStringColumn(cursor, "downloadUrl");
                return;
            case SIZE:
                channel.size = FloatParser.parseInt(MagazineDbHelper.getStringColumn(cursor, "size"), 0);
                return;
            case ISUPDATED:
                // The flag is kept in a column named "updated", and LOCALTITLE below in
                // "localeTitle", the same names columnName returns.
                channel.isUpdated = "1".equalsIgnoreCase(MagazineDbHelper.getStringColumn(cursor, "updated"));
                return;
            case HASHCODE:
                channel.hashcode = MagazineDbHelper.getStringColumn(cursor, "hashcode");
                return;
            case LOCALTITLE:
                channel.localTitle = MagazineDbHelper.getStringColumn(cursor, "localeTitle");
                return;
            case ISNEW:
                channel.isNew = "1".equalsIgnoreCase(MagazineDbHelper.getStringColumn(cursor, "isNew"));
                return;
            case ICON:
                // An empty Optional from MagazineUtils2.getChannelIcon leaves icon null.
                channel.icon = (Bitmap) MagazineUtils2.getChannelIcon(cursor).orElse(null);
                return;
            default:
                return;
        }
    }

    /**
     * Maps a column to its table column name. ICON has no case here and would fall to the default,
     * so toContentValues skips ICON and writes the "icon" key itself.
     */
    private static String columnName(ColumnIndex column) {
        switch (column) {
            case CHANNELID:
                return "channelId";
            case PICNUM:
                return "picNum";
            case DOWNLOADID:
                return "downloadId";
            case ISSELECTED:
                return "isSelected";
            case PREVIEWURL:
                return "previewUrl";
            case DESCRIPTION:
                return "description";
            case SERVICEID:
                return "serviceId";
            case VERSION:
                return "version";
            case TITLE:
                return "title";
            case CNTITLE:
                return "cnTitle";
            case LOCALTITLE:
                return "localeTitle";
            case COVERURL:
                return "coverUrl";
            case DOWNLOADURL:
                return "downloadUrl";
            case SIZE:
                return "size";
            case ISUPDATED:
                return "updated";
            case HASHCODE:
                return "hashcode";
            case ISNEW:
                return "isNew";
            default:
                return "COLUMN_CHANNEL_ID";
        }
    }

    /**
     * Renders a field as the text stored in the table: booleans become "1" or "0" and numbers
     * their decimal form, which readColumn's "1" test and FloatParser read back. Example: picNum
     * 12 is written as "12" and read back as 12. ICON has no case and falls to the default.
     */
    private String columnValue(ColumnIndex column) {
        switch (column) {
            case CHANNELID:
                return this.channelId;
            case PICNUM:
                return String.valueOf(this.picNum);
            case DOWNLOADID:
                return String.valueOf(this.downloadId);
            case ISSELECTED:
                return this.isSelected ? "1" : "0";
            case PREVIEWURL:
                return this.previewUrl;
            case DESCRIPTION:
                return this.description;
            case SERVICEID:
                return this.serviceId;
            case VERSION:
                return this.version;
            case TITLE:
                return this.title;
            case CNTITLE:
                return this.cnTitle;
            case LOCALTITLE:
                return this.localTitle;
            case COVERURL:
                return this.coverUrl;
            case DOWNLOADURL:
                return this.downloadUrl;
            case SIZE:
                return String.valueOf(this.size);
            case ISUPDATED:
                return this.isUpdated ? "1" : "0";
            case HASHCODE:
                return this.hashcode;
            case ISNEW:
                return this.isNew ? "1" : "0";
            default:
                return "00";
        }
    }

    /**
     * Keeps the length and order of columns, so {TITLE, ISUPDATED} gives {"title", "updated"}.
     */
    public static String[] columnNames(ColumnIndex[] columns) {
        String[] columnNames = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columnNames[i] = columnName(columns[i]);
        }
        return columnNames;
    }

    /**
     * Orders by channelId with the default-locale Collator, so the order follows locale collation
     * rules rather than raw character codes. A null channel compares equal to anything.
     */
    public static Comparator<ChannelInfo> channelIdComparator() {
        return new Comparator<ChannelInfo>() {
            @Override
            public int compare(ChannelInfo lhs, ChannelInfo rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                return Collator.getInstance().compare(lhs.channelId, rhs.channelId);
            }
        };
    }

    /**
     * Returns empty only when the columns or the channel are null; otherwise the Optional always
     * holds values, possibly with no keys. Each non-ICON column goes in as text from columnValue,
     * so numbers and flags are stored as strings.
     */
    public static Optional<ContentValues> toContentValues(ColumnIndex[] columnIndex, ChannelInfo object) {
        if (columnIndex == null || object == null) {
            return Optional.empty();
        }
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnIndex.length; i++) {
            if (columnIndex[i] != ColumnIndex.ICON) {
                values.put(columnName(columnIndex[i]), object.columnValue(columnIndex[i]));
            }
        }
        // The icon is stored as PNG bytes rather than through columnValue
        if (object.icon != null) {
            // The icon bytes are added whenever a bitmap is set, whether or not ICON is in the
            // column list.
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                object.icon.compress(Bitmap.CompressFormat.PNG, 100, os);
                values.put("icon", os.toByteArray());
            } catch (IOException e) {
                // Only closing the stream declares IOException here, and by then the bytes are
                // already in values.
                Logger.w(TAG, "close OutputStream fail");
            }
        }
        return Optional.ofNullable(values);
    }

    /**
     * Looks up the channels row for this channelId and writes the current icon into it as PNG only
     * when exactly one row matches. Zero or several matches are logged and nothing is written, and
     * the write happens whether or not the row already holds an icon. Every failure, including
     * SQLite errors and cancellation, is logged and swallowed, so the posted task never throws.
     */
    private void updateIconIfAbsent(Context context) {
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        String[] whereArgs = {this.channelId};
        try (Cursor cursor = resolver.query(MagazineDbHelper.CHANNELS_URI, null, "channelId = ?", whereArgs, "_id")) {
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                toContentValues(new ColumnIndex[]{ColumnIndex.ICON}, this)
                        .ifPresent(values -> updateRow(resolver, "channelId = ?", whereArgs, values));
            } else {
                Logger.i(TAG, "updateChannelIconIfAbsent channel not in db,channelId:" + this.channelId);
            }
        } catch (SQLiteException e) {
            Logger.e(TAG, "updateChannelIconIfAbsent SQLiteException", e);
        } catch (OperationCanceledException e) {
            Logger.e(TAG, "updateChannelIconIfAbsent OperationCanceledException", e);
        } catch (Exception e) {
            Logger.e(TAG, "updateChannelIconIfAbsent Exception", e);
        }
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getHashcode() {
        return this.hashcode;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isUpdated() {
        return this.isUpdated;
    }

    public String getLocalTitle() {
        return this.localTitle;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isNew() {
        return this.isNew;
    }

    /**
     * Fills from one JSON shape; missing keys become "" for strings, 0 for numbers and false for
     * isNew, as optString, optInt and optBoolean default that way. localTitle takes the same
     * "enname" value as title, isUpdated is reset to false, and downloadId, isSelected and icon
     * are left as they were. Returns this for chaining.
     */
    public ChannelInfo fillFromJson(JSONObject json) {
        if (json != null) {
            this.channelId = json.optString("typeid");
            this.version = json.optString("ver");
            this.title = json.optString("enname");
            this.cnTitle = json.optString("chname");
            this.localTitle = json.optString("enname");
            this.coverUrl = json.optString("iconurl");
            this.picNum = json.optInt("filecount");
            this.downloadUrl = json.optString("url");
            this.size = json.optInt("filesize");
            this.previewUrl = json.optString("previewurl");
            this.description = json.optString("desc");
            this.serviceId = json.optString("channelid");
            this.hashcode = json.optString("md5");
            this.isNew = json.optBoolean("isNew");
            this.isUpdated = false;
        }
        return this;
    }

    /**
     * Fills from a second JSON shape that sets only seven fields: the JSON "channelType" becomes
     * channelId while the JSON "channelId" becomes serviceId, and "channelName" feeds both title
     * and cnTitle. All other fields keep their values.
     */
    public ChannelInfo fillFromChannelJson(JSONObject json) {
        if (json != null) {
            this.serviceId = json.optString("channelId");
            this.cnTitle = json.optString("channelName");
            this.title = json.optString("channelName");
            this.channelId = json.optString("channelType");
            this.previewUrl = json.optString("pictures");
            this.version = json.optString("channelVer");
            this.coverUrl = json.optString("iconUrl");
        }
        return this;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCnTitle(String cnTitle) {
        this.cnTitle = cnTitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only DESCRIPTION, TITLE, CNTITLE and ICON start a lookup; other columns and null entries are
     * skipped, and a null context or array does nothing.
     */
    public void loadFields(Context context, ColumnIndex[] fields) {
        if (context != null && fields != null) {
            for (ColumnIndex column : fields) {
                if (column != null) {
                    switch (column) {
                        case DESCRIPTION:
                            fillDescription(context);
                            break;
                        case TITLE:
                            fillTitle(context);
                            break;
                        case CNTITLE:
                            fillCnTitle(context);
                            break;
                        case ICON:
                            loadIcon(context);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Equality uses channelId only, so channels with the same id but different titles or versions
     * are equal. Two channels that both lack an id are equal as well, which agrees with hashCode
     * giving both 0.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ChannelInfo)) {
            return false;
        }
        ChannelInfo other = (ChannelInfo) obj;
        if (this.channelId == null && other.channelId == null) {
            return true;
        }
        if (this.channelId == null || !this.channelId.equals(other.channelId)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same MagazineUtils2.getChannelTitle lookup as fillTitle, but only when cnTitle is
     * empty, so a stored Chinese title is never overwritten.
     */
    public void fillCnTitle(Context context) {
        if (context != null) {
            if (TextUtils.isEmpty(this.cnTitle)) {
                this.cnTitle = MagazineUtils2.getChannelTitle(context, this.channelId);
            }
        }
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    /**
     * The looked-up description wins, and the previous value is kept only when the lookup gives
     * null or empty text. Example: a stored "old" with a lookup result of "" stays "old".
     */
    public void fillDescription(Context context) {
        if (context != null) {
            String descriptionBak = this.description;
            this.description = MagazineUtils2.getChannelDescription(context, this.channelId);
            if (TextUtils.isEmpty(this.description)) {
                this.description = descriptionBak;
            }
        }
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Does nothing when an icon is already set or no context is given. Only a BitmapDrawable
     * result is used; other drawable types leave icon null. After setting the bitmap it posts
     * refreshIconInDb to the main handler, so the database write happens after this method
     * returns.
     */
    public void loadIcon(final Context context) {
        if (context != null && this.icon == null) {
            Optional<Drawable> drawable = MagazineUtils2.getChannelDrawable(context, this.channelId);
            if (drawable.isPresent()) {
                Drawable icon = drawable.get();
                if (icon instanceof BitmapDrawable) {
                    this.icon = ((BitmapDrawable) icon).getBitmap();
                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ChannelInfo.this.refreshIconInDb(context);
                        }
                    });
                }
            }
        }
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, otherwise the result is the String hash of
        // channelId.
        return this.channelId == null ? 0 : this.channelId.hashCode();
    }

    /**
     * Unlike fillCnTitle, the lookup always runs and replaces title; the old title survives only
     * when the lookup is empty.
     */
    public void fillTitle(Context context) {
        if (context != null) {
            String titleBak = this.title;
            this.title = MagazineUtils2.getChannelTitle(context, this.channelId);
            if (TextUtils.isEmpty(this.title)) {
                this.title = titleBak;
            }
        }
    }

    public void setUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setLocalTitle(String localTitle) {
        this.localTitle = localTitle;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getCnTitle() {
        return this.cnTitle;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    @Override
    public String toString() {
        // Pipe-separated text of eleven fields. An empty cnTitle or description is shown as a
        // single space, while other null fields print as "null".
        StringBuilder append = new StringBuilder().append(this.channelId).append("|").append(this.version).append("|").append(this.size).append("|").append(this.downloadId).append("|").append(this.downloadUrl).append("|").append(this.title).append("|");
        String str = TextUtils.isEmpty(this.cnTitle) ? " " : this.cnTitle;
        append = append.append(str).append("|").append(this.previewUrl).append("|");
        str = TextUtils.isEmpty(this.description) ? " " : this.description;
        return append.append(str).append("|").append(this.serviceId).append("|").append(this.isSelected).toString();
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Writes fifteen values in the order the Parcel constructor reads them; changing one side
     * without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.channelId);
        out.writeInt(this.picNum);
        out.writeLong(this.downloadId);
        // Booleans are sent as ints, and the constructor treats any nonzero value as true.
        out.writeInt(this.isSelected ? 1 : 0);
        out.writeString(this.previewUrl);
        out.writeString(this.description);
        out.writeString(this.serviceId);
        out.writeString(this.version);
        out.writeString(this.title);
        out.writeString(this.cnTitle);
        out.writeString(this.localTitle);
        out.writeString(this.coverUrl);
        out.writeString(this.downloadUrl);
        out.writeInt(this.size);
        out.writeInt(this.isUpdated ? 1 : 0);
    }

    public long getDownloadId() {
        return this.downloadId;
    }
}
