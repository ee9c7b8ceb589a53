/*
 * Merges picture rows from the default query with media rows from a second query into one
 * MatrixCursor, through a single lazily created instance. queryMixMagazineData fetches both lists
 * and drops some default rows when media is disabled. It then either interleaves media rows at
 * their grouped positions in loadPpsCursor, or appends them, sorts if asked, and builds the cursor
 * in loadCursor. Both loaders take their columns from the first row via getOrderedColumns. Custom
 * rows whose file is missing or whose hash no longer matches are deleted from the database and
 * left out.
 */
package unnamed;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class MagazineDataMixer {
    private static final String TAG = "MagazineDataMixer";
    private static volatile MagazineDataMixer instance;
    private static final int DEFAULT_CAPACITY = 10;

    /**
     * Filled once at class load and shared by every cursor built here, so each cursor begins with
     * the same default columns in the same order.
     */
    private static final String[] COLUMN_NAMES;

    // The column order is taken from the key set of ContentValues, not from the order below.
    static {
        // Only the keys matter here; every value is null and is discarded once the names are
        // copied out.
        ContentValues columns = new ContentValues();
        columns.putNull("Image_intensity");
        columns.putNull("imageID");
        columns.putNull("title");
        columns.putNull("content");
        columns.putNull("name");
        columns.putNull("path");
        columns.putNull("version");
        columns.putNull("channelId");
        columns.putNull("theme");
        columns.putNull("isNew");
        columns.putNull("isCustom");
        columns.putNull("isPrivate");
        columns.putNull("isHidden");
        columns.putNull("isFavorite");
        columns.putNull("isLike");
        columns.putNull("pic_status");
        columns.putNull("hiadMaterialId");
        columns.putNull("picType");
        columns.putNull("cnTitle");
        columns.putNull("picFormat");
        columns.putNull("lockText");
        columns.putNull("clickButton");
        columns.putNull("supplier");
        columns.putNull("typesetting");
        columns.putNull("contentLinkName");
        columns.putNull("contentLinkUrl");
        columns.putNull("colorPick");
        columns.putNull("date_modified");
        columns.putNull("lockTopics");
        columns.putNull("lockTopicsUrl");
        columns.putNull("designerPic");
        columns.putNull("supplierLink");
        columns.putNull("styleVersion");
        columns.putNull("iconPath");
        columns.putNull("cardInfo");
        columns.putNull("_id");
        COLUMN_NAMES = columns.keySet().toArray(new String[0]);
    }

    private MagazineDataMixer() {

    }

    /**
     * Writes each key of value into the row by column name; through MatrixCursor.RowBuilder.add,
     * keys that are not cursor columns are ignored, and columns with no key stay null.
     */
    private void addRow(ContentValues value, MatrixCursor.RowBuilder rb) {
        // newRow has already appended the row before this call, so a null value leaves an all-null
        // row in the cursor rather than no row.
        if (value == null) {
            Logger.warn(TAG, "addMatrixRow values == null");
            return;
        }
        for (String key : value.keySet()) {
            rb.add(key, value.get(key));
        }
    }

    /**
     * Orders rows by their insertTime strings compared as text, reading a missing or empty time as
     * "0", and breaks ties by _id.
     */
    private Comparator<ContentValues> createRecentComparator() {
        return new Comparator<ContentValues>() {
            @Override
            public int compare(ContentValues lValues, ContentValues rValues) {
                // A null row compares as equal to any other row.
                if (lValues == null || rValues == null) {
                    Logger.warn(TAG, "invalid args to compare");
                    return 0;
                }
                String lInsertTime = lValues.getAsString("insertTime");
                lInsertTime = TextUtils.isEmpty(lInsertTime) ? "0" : lInsertTime;
                String rInsertTime = rValues.getAsString("insertTime");
                rInsertTime = TextUtils.isEmpty(rInsertTime) ? "0" : rInsertTime;
                // Integer.compare(0, r.compareTo(l)) has the sign of l.compareTo(r), so the order
                // is ascending by text; for example "100" sorts before "99" because '1' is less
                // than '9'.
                int result = Integer.compare(0, rInsertTime.compareTo(lInsertTime));
                if (result != 0) {
                    return result;
                }
                // Both rows must carry an _id, since the Integer values are unboxed here.
                return Integer.compare(lValues.getAsInteger("_id"), rValues.getAsInteger("_id"));
            }
        };
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock ensures only one instance is created when threads race on first use.
     */
    public static MagazineDataMixer getInstance() {
        if (instance == null) {
            synchronized (MagazineDataMixer.class) {
                if (instance == null) {
                    instance = new MagazineDataMixer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns every default column in COLUMN_NAMES order, followed by any keys of the given row
     * that are not default columns; for example, a row holding title, _id and hashCode gives the
     * default columns plus hashCode at the end. Only this one row is consulted, so keys that
     * appear only in later rows get no column and are dropped by addRow.
     */
    private String[] getOrderedColumns(ContentValues allContentValues) {
        if (allContentValues == null || allContentValues.size() < 1) {
            Logger.warn(TAG, "getOrderedColumnArray, the allContentValues is empty");
            return new String[0];
        }
        Set<String> allColumnSet = allContentValues.keySet();
        if (allColumnSet == null || allColumnSet.size() < 1) {
            Logger.warn(TAG, "getOrderedColumnArray, the allColumnSet is empty");
            return new String[0];
        }
        // Copies the keys so the removal below works on a separate set.
        Set<String> customColumnSet = new android.util.ArraySet<>(allColumnSet);
        Set<String> defaultColumnSet = java.util.Arrays.stream(COLUMN_NAMES).collect(Collectors.toSet());
        customColumnSet.removeAll(defaultColumnSet);
        List<String> orderedColumns = new ArrayList<>(Arrays.asList(COLUMN_NAMES));
        orderedColumns.addAll(customColumnSet);
        return orderedColumns.toArray(new String[0]);
    }

    /**
     * Emits the default rows in order, and before each one inserts the media row whose grouped
     * position equals the count of rows emitted so far. Example: positions {0, 2} and default rows
     * A, B give P0 (count 1), A (2), P2 (3), B (4), so the cursor reads P0, A, P2, B. Positions
     * reached only after the last default row are never inserted, and an empty default list
     * returns null even when media rows exist.
     */
    private MatrixCursor loadPpsCursor(List<ContentValues> reMixData, List<ContentValues> ppsValuesList) {
        if (reMixData == null || reMixData.size() == 0) {
            Logger.warn(TAG, "loadMatrixCursor ppsList the reMixData is empty");
            return null;
        }
        String[] columns = getOrderedColumns(reMixData.get(0));
        if (columns.length < 1) {
            Logger.warn(TAG, "loadMatrixCursor ppsList the columns is empty");
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        int count = reMixData.size();
        if (count == 0) {
            return cursor;
        }

        // Its keys are compared with ppsCount below, so each key acts as a row index in the
        // finished cursor.
        LinkedHashMap<Integer, List<ContentValues>> ppsMap = PpsAdHelper.getInstance().groupByPosition(ppsValuesList);

        int ppsCount = 0;
        for (int i = 0; i < count; ++i) {
            ContentValues values = reMixData.get(i);
            if (TextUtils.equals("1", values.getAsString("isCustom"))) {
                String magazine = values.getAsString("path");
                String hashId = values.getAsString("hashCode");
                if (FileUtils.isHashCheckEnabled()) {
                    if (!TextUtils.isEmpty(hashId)) {
                        String hashCode = FileUtils.calculateHash(magazine);
                        boolean isEquals = StringHelper.equalsSafe(hashId, hashCode);
                        boolean fileExists = FileUtils.fileExists(magazine);
                        // Precedence makes this (computed hash non-empty and different) or file
                        // missing: a row whose hash cannot be computed is kept if its file exists,
                        // and a missing file always removes the row. The check runs only when hash
                        // checking is on and the row stores a hashCode.
                        if (!TextUtils.isEmpty(hashCode) && !isEquals || !fileExists) {
                            Logger.warn(TAG, "loadMatrixCursor ppsList: fileExists: " + fileExists);
                            Logger.warn(TAG, "loadMatrixCursor ppsList: hash not equals");
                            // Deletes the database rows for this path; continue then leaves the
                            // row out of the cursor without advancing ppsCount.
                            boolean result = MagazineDbHelper.getInstance().deletePicByPath(magazine) > 0;
                            Logger.info(TAG, "loadMatrixCursor ppsList: delete: " + result);
                            continue;
                        }
                    }
                }
            }
            // Each position yields at most one row, the first non-null entry of its list; the
            // other entries are not emitted.
            while (ppsMap.containsKey(ppsCount)) {
                List<ContentValues> valueList = ppsMap.get(ppsCount);
                if (valueList == null) {
                    Logger.warn(TAG, "add pps valueList is null");
                    // A null or all-null list stops insertion, and the default row below takes
                    // that position instead.
                    break;
                }
                ContentValues value = valueList.stream().filter(Objects::nonNull).findFirst().orElse(null);
                if (value == null) {
                    Logger.warn(TAG, "add pps all valueList element is null");
                    break;
                }
                addRow(value, cursor.newRow());
                ppsCount++;
            }
            addRow(values, cursor.newRow());
            ppsCount++;
        }
        return cursor;
    }

    /**
     * Copies rows in list order into a cursor whose columns come from the first row, returning
     * null for a null or empty list; the file check on custom rows runs only when isPps is true.
     */
    private MatrixCursor loadCursor(List<ContentValues> reMixData, boolean isPps) {
        if (reMixData == null || reMixData.size() == 0) {
            Logger.warn(TAG, "loadMatrixCursor the reMixData is empty");
            return null;
        }
        String[] columns = getOrderedColumns(reMixData.get(0));
        if (columns.length < 1) {
            Logger.warn(TAG, "loadMatrixCursor the columns is empty");
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        int count = reMixData.size();
        if (count == 0) {
            return cursor;
        } else {
            for (int i = 0; i < count; ++i) {
                ContentValues values = reMixData.get(i);
                if (isPps && (TextUtils.equals("1", values.getAsString("isCustom")))){
                    String magazine = values.getAsString("path");
                    String hashId = values.getAsString("hashCode");
                    if (FileUtils.isHashCheckEnabled()) {
                        if (!TextUtils.isEmpty(hashId)) {
                            String hashCode = FileUtils.calculateHash(magazine);
                            boolean isEquals = StringHelper.equalsSafe(hashId, hashCode);
                            boolean fileExists = FileUtils.fileExists(magazine);
                            if (!TextUtils.isEmpty(hashCode) && !isEquals || !fileExists) {
                                Logger.warn(TAG, "loadMatrixCursor: fileExists: " + fileExists);
                                Logger.warn(TAG, "loadMatrixCursor: hash not equals");
                                boolean result = MagazineDbHelper.getInstance().deletePicByPath(magazine) > 0;
                                Logger.info(TAG, "loadMatrixCursor: delete: " + result);
                                continue;
                            }
                        }
                    }
                }
                addRow(values, cursor.newRow());
            }
            return cursor;
        }
    }

    /**
     * Returns null when neither query yields rows, because both loaders return null for an empty
     * list.
     */
    public MatrixCursor queryMixMagazineData(SQLiteDatabase db, String condition,  boolean isSortByInsertTime, boolean isPps) {
        List<ContentValues> defaultData = MagazineDbHelper.getInstance().queryPicValuesByCondition(db, condition, isPps);
        List<ContentValues> ppsData = new ArrayList<>();
        // Media rows are fetched only while media is enabled; otherwise ppsData stays empty.
        if (!MagazineUtils2.isPpsDisabled()) {
            ppsData = MagazineDbHelper.getInstance().queryMediaPicValues(db, condition, isPps);
        }
        // With media disabled, default rows whose mediaType is 0 or 1 are removed; every default
        // row then needs a mediaType, since it is unboxed to int.
        if (defaultData.size() > 0 && MagazineUtils2.isPpsDisabled()) {
            Iterator<ContentValues> iterator = defaultData.iterator();
            while (iterator.hasNext()) {
                ContentValues value = iterator.next();
                int picType = value.getAsInteger("mediaType");
                if (picType == 0 || picType == 1) {
                    iterator.remove();
                }
            }
        }
        // The capacity only sizes the initial list, which grows as rows are added.
        List<ContentValues> reMixData = new ArrayList<>(DEFAULT_CAPACITY);
        reMixData.addAll(defaultData);
        if (ppsData.size() > 0 && !MagazineUtils2.isPpsDisabled()) {
            // When BusinessTypeSwitch is on, isSortByInsertTime is ignored: with isPps the media
            // rows are interleaved by position, otherwise they are appended after the default rows
            // with no file check.
            if (BusinessTypeSwitch.isEnabled()) {
                if (isPps) {
                    return loadPpsCursor(reMixData, ppsData);
                }
                reMixData.addAll(ppsData);
                return loadCursor(reMixData, false);
            }
            // With the switch off, media rows follow the default rows, and the optional sort then
            // mixes both kinds by insertTime.
            reMixData.addAll(ppsData);
            if (isSortByInsertTime) {
                reMixData.sort(createRecentComparator());
            }
            return loadCursor(reMixData, isPps);
        }
        // No media rows: only the default rows, optionally sorted, reach the cursor.
        if (isSortByInsertTime)
            reMixData.sort(createRecentComparator());
        Logger.debug(TAG, "queryMixMagazineData adMap is empty");
        return loadCursor(reMixData, isPps);
    }
}
