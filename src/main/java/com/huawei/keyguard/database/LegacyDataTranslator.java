/*
 * Moves legacy magazine-lock data from the LockState provider into the magazine-unlock provider,
 * then checks that stored picture paths point to real files. startTranslate picks one of three
 * paths from stored flags: full translation plus a path check, a path check only, or nothing;
 * nextRun is called in each case. Each table is copied in batches: rows are read from the source
 * with a limit parameter, bulk-inserted into the target, then deleted from the source by _id,
 * until the source returns no rows. After copying, duplicate pictures and channels are removed,
 * and picture rows with missing files are redirected to preset files or deleted.
 */
package com.huawei.keyguard.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContext;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import androidx.annotation.Nullable;
import unnamed.SafeContentResolver;
import unnamed.KeyguardConfig;
import unnamed.YouthStyleUtils;

public class LegacyDataTranslator {
    private static final String ID_COLUMN = "_id";
    private static final String UPDATE_PREF = "update_pref";
    private static final String GET_PREF = "get_pref";
    private static final String TAG = "LegacyDataTranslator";
    public static final Uri sharedPrefsUri = Uri.parse("content://com.huawei.keyguard.LockState/shared_prefs");
    public static final String lockStateUri = "content://com.huawei.keyguard.LockState";
    private Context context;
    private static final int defaultLimit = 50;
    private static final String magazineUnlockUri = "content://com.android.huawei.magazineunlock";

    public LegacyDataTranslator(Context context) {
        this.context = context;
    }

    /**
     * Deletes one row at a time with an "_id = <id>" selection, so a failure on one id is logged
     * and the remaining ids are still tried. The ids come unquoted from the _id column read by
     * removeDuplicateData.
     */
    private void deleteDuplicateRows(HashSet<String> ids, SafeContentResolver resolver, Uri uri) {
        Iterator<String> iterator = ids.iterator();
        while (iterator.hasNext()) {
            String selections = "_id = " + iterator.next();
            try {
                resolver.delete(uri, selections, null);
            } catch (SQLiteException sqlexception) {
                Logger.errorWithThrowable("LegacyDataTranslator", "delete duplicateData SQLiteException" , sqlexception);
            }
        }
    }

    /**
     * Removes each row by its _id, one delete per row; unlike deleteDuplicateRows, exceptions here
     * are not caught and pass up to the caller.
     */
    private void deleteRows(ContentResolver resolver, Uri uri, List<ContentValues> values) {
        for (ContentValues value : values) {
            String where = "_id = " + value.getAsString("_id");
            SafeContentResolver.create(resolver).delete(uri, where, null);
        }
    }

    /**
     * Copies the current cursor row into ContentValues keyed by column name. The case numbers are
     * Cursor's FIELD_TYPE constants (0 null, 1 integer, 2 float, 3 string, 4 blob). Null columns
     * are skipped, so a row whose columns are all null yields an empty ContentValues.
     */
    private static ContentValues readRow(Cursor cursor) {
        ContentValues values = new ContentValues();
        int columnSize = cursor.getColumnCount();
        for (int i = 0; i < columnSize; i++) {
            int columnType = cursor.getType(i);
            switch (columnType) {
                case 0:
                    break;
                case 1:
                    values.put(cursor.getColumnName(i), Long.valueOf(cursor.getLong(i)));
                    break;
                case 2:
                    values.put(cursor.getColumnName(i), Float.valueOf(cursor.getFloat(i)));
                    break;
                case 3:
                    values.put(cursor.getColumnName(i), cursor.getString(i));
                    break;
                case 4:
                    values.put(cursor.getColumnName(i), cursor.getBlob(i));
                    break;
            }
        }
        return values;
    }

    /**
     * Fills values starting from the row the cursor is already on, so the caller must have moved
     * to the first row. Empty rows are skipped without using a slot. Returns the number of slots
     * filled: with 3 rows where the middle one is all null it returns 2, and values[2] stays null.
     */
    private static int readRows(Cursor cursor, ContentValues[] values) {
        int index = 0;
        while (index < values.length) {
            ContentValues value = readRow(cursor);
            if (value.size() > 0) {
                values[index] = value;
                index++;
            }
            if (!cursor.moveToNext()) {
                break;
            }
        }
        return index;
    }

    /**
     * Projects only the column that marks a duplicate (path for pictures, channelId for channels)
     * plus _id. Any other table name returns null, which removeDuplicateData treats as nothing to
     * do.
     */
    @Nullable
    private Cursor queryColumns(String tableUrl, SafeContentResolver provider, Uri uri) {
        String[] columns;
        if ("pictures".equals(tableUrl)) {
            columns = new String[]{"path", ID_COLUMN};
        } else if (!"channels".equals(tableUrl)) {
            return null;
        } else {
            columns = new String[]{"channelId", ID_COLUMN};
        }
        return provider.query(uri, columns, null, null, null);
    }

    /**
     * Builds a selection that matches every _id in the batch; for example, rows with _id 4 and 7
     * give "_id IN(4, 7)". Each row must carry an _id value. A null or empty batch gives an empty
     * string.
     */
    private static String buildDeleteCondition(ContentValues[] values) {
        if (values == null || values.length == 0) {
            Logger.info(TAG, "getDeleteCondition values is null or empty");
            return "";
        }
        StringBuilder condition = new StringBuilder(ID_COLUMN);
        condition.append(" IN(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                condition.append(", ");
            }
            condition.append(values[i].getAsInteger(ID_COLUMN).intValue());
        }
        return condition.append(")").toString();
    }

    /**
     * Returns an empty array when the source has no rows, and null when the query fails with
     * SecurityException or SQLException. The caller stops its copy loop on an empty array and
     * reports an error on null.
     */
    private ContentValues[] readTableValues(ContentResolver contentProvider, Uri uri, int limit, String tableUrl) {
        Cursor cursor = null;
        try {
            cursor = contentProvider.query(uri, null, null, null, null);
            // The whole result set is read into one array sized by getCount, starting from the
            // first row.
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
                int targetSize = cursor.getCount();
                ContentValues[] values = new ContentValues[targetSize];
                int size = readRows(cursor, values);
                Logger.info(TAG, "Translate read : " + targetSize + " copy-size: " + size);
                // Trims the trailing null slots left by skipped empty rows: getCount 3 with 2 rows
                // read gives an array of length 2, so the caller never sees a null entry.
                ContentValues[] copyValues = size != targetSize ? Arrays.copyOf(values, size) : values;
                cursor.close();
                return copyValues;
            } else if (cursor == null) {
                return new ContentValues[0];
            } else {
                cursor.close();
                return new ContentValues[0];
            }
        } catch (SecurityException se) {
            Logger.error(TAG, "translate fail fortable SecurityException" + tableUrl);
        } catch (SQLException e) {
            Logger.error(TAG, "translate fail fortable SQLException" + tableUrl);
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor == null) {
            return null;
        }
        cursor.close();
        return null;
    }

    /**
     * Reads the locked picture path through the LockState provider's get_pref call, passing an
     * empty argument Bundle. Returns an empty string for a null context, a null reply, or a
     * SecurityException or SQLException, and null if the reply has no "path" entry.
     */
    public static String getUserLockedPicPath(Context cxt) {
        if (cxt == null) {
            Logger.info(TAG, "getUserLockedPicPath context is null");
            return "";
        }
        try {
            ContentResolver contentResolver = cxt.getContentResolver();
            Bundle arg = new Bundle();
            Uri uri = Uri.parse(lockStateUri);
            Bundle prefData = contentResolver.call(uri, GET_PREF, null, arg);
            if (prefData == null) {
                Logger.info(TAG, "getUserLockedPicPath bundle is null");
                return "";
            }
            return prefData.getString("path");
        } catch (SecurityException se) {
            Logger.errorWithThrowable(TAG, "getUserLockedPicPath SecurityException", se);
            return "";
        } catch (SQLException sqlE) {
            Logger.errorWithThrowable(TAG, "getUserLockedPicPath SQLException", sqlE);
            return "";
        }
    }

    /**
     * Runs the full translation on the handler thread. The copied and translated flags both record
     * the translate result, so a failed translation stores false in both. Pictures are marked
     * verified only when both the magazine check and the youth-style check pass, and nextRun runs
     * afterwards whatever the outcome.
     */
    private void translateAndFinish(Runnable nextRun) {
        boolean translateResult = translateLegacyData();
        if (!translateResult) {
            Logger.info(TAG, "Legacy data translated false.");
        }
        MagazineUtils2.setDataCopied(this.context, translateResult);
        MagazineUtils2.setDataTranslated(this.context, translateResult);
        boolean path = verifyPicPaths();
        boolean youthClockPath = YouthStyleUtils.verifyPicYouthStyles(this.context);
        MagazineUtils2.setPicPathVerified(this.context, path && youthClockPath);
        if (nextRun != null) {
            nextRun.run();
        }
    }

    /**
     * Runs the same path check and callback as translateAndFinish; it is used when the data is
     * already translated but the pictures are not yet verified.
     */
    private void finishWithoutTranslate(Runnable nextRun) {
        boolean path = verifyPicPaths();
        boolean youthClockPath = YouthStyleUtils.verifyPicYouthStyles(this.context);
        MagazineUtils2.setPicPathVerified(this.context, path && youthClockPath);
        if (nextRun != null) {
            nextRun.run();
        }
    }

    /**
     * Keeps the first row the cursor returns for each path (pictures) or channelId (channels) and
     * collects the _id of every later row with the same value; rows with an empty value or _id are
     * ignored. For rows (1,a), (2,b), (3,a), only _id 3 is deleted. Deletion happens after the
     * cursor is closed, and after a SQLiteException while reading, the ids gathered so far are
     * still deleted.
     */
    private void removeDuplicateData(String uri) {
        HashSet<String> duplicateIds = new HashSet<>();
        SafeContentResolver provider = SafeContentResolver.create(this.context.getContentResolver());
        Uri magazineUri = Uri.parse("content://com.android.huawei.magazineunlock/" + uri);
        try {
            Cursor cursor = queryColumns(uri, provider, magazineUri);
            if (cursor == null) {
                return;
            }
            try {
                HashSet<String> distinctValue = new HashSet<>();
                while (cursor.moveToNext()) {
                    String columnUnique = MagazineDbHelper.getStringColumn(cursor, ("pictures".equals(uri) ? "path" : "channelId"));
                    String id = MagazineDbHelper.getStringColumn(cursor, ID_COLUMN);
                    if (!(TextUtils.isEmpty(columnUnique) || TextUtils.isEmpty(id))) {
                        if (distinctValue.contains(columnUnique)) {
                            duplicateIds.add(id);
                        } else {
                            distinctValue.add(columnUnique);
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Closes the cursor before rethrowing; a failure while closing is attached as
                // suppressed so the original error is kept.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    throwable.addSuppressed(closeError);
                }
                throw throwable;
            }
            cursor.close();
        } catch (SQLiteException sqlexception) {
            Logger.errorWithThrowable("LegacyDataTranslator", "removeDuplicateData exception", sqlexception);
        }
        deleteDuplicateRows(duplicateIds, provider, magazineUri);
    }

    /**
     * Every table is translated even if an earlier one failed, so one bad table does not stop the
     * rest. The result is true only when no table returned -1 and at least one row was copied in
     * total; five empty tables give a total of 0 and so false.
     */
    private boolean translateLegacyData() {
        int picturesSize = translateTable("pictures");
        boolean succeed = picturesSize >= 0;
        int channelsSize = translateTable("channels");
        succeed = succeed && channelsSize >= 0;
        int tempChannelsSize = translateTable("temp_updated_channels");
        succeed = succeed && tempChannelsSize >= 0;
        int commonSize = translateTable("common");
        succeed = succeed && commonSize >= 0;
        int deletedAdsSize = translateTable("deletedhiads");
        succeed = succeed && deletedAdsSize >= 0;
        // Deduplication runs after all copies, whatever their results, so it also covers rows just
        // inserted next to rows already in the target.
        removeDuplicateData("pictures");
        removeDuplicateData("channels");
        return succeed && picturesSize + channelsSize + tempChannelsSize + commonSize + deletedAdsSize > 0;
    }

    /**
     * Returns the number of rows the target reported inserted, 0 if the source was empty, or -1 on
     * a read error, a constraint violation or a provider exception. Channels move one row per
     * batch and other tables 50 rows per batch; the batch size is passed as the limit query
     * parameter on the source URI.
     */
    private int translateTable(String tableUrl) {
        int limit;
        int sourceSize = 0;
        if ("channels".equals(tableUrl)) {
            limit = 1;
        } else {
            limit = 50;
        }
        Logger.info(TAG, "start translate table <" + tableUrl + "> ");
        Uri sourceUri = Uri.parse("content://com.huawei.keyguard.LockState/" + tableUrl).buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        Uri targetUri = Uri.parse(magazineUnlockUri + '/' + tableUrl).buildUpon().build();
        ContentResolver contentProvider = this.context.getContentResolver();
        try {
            long start = SystemClock.uptimeMillis();
            // Each pass queries the source again from its start, so the loop only advances because
            // each copied batch is deleted from the source. It ends when the source returns no
            // rows.
            while (true) {
                ContentValues[] targetValues = readTableValues(contentProvider, sourceUri, limit, tableUrl);
                if (targetValues == null) {
                    Logger.info(TAG, "Translate read error for table <" + tableUrl + "> ");
                    return -1;
                } else if (targetValues.length == 0) {
                    Logger.info(TAG, "Translate fail for table <" + tableUrl + "> ");
                    break;
                } else {
                    int copySize = targetValues.length;
                    try {
                        // If a constraint violation stops the insert, the table copy fails and
                        // the batch stays in the source.
                        copySize = contentProvider.bulkInsert(targetUri, targetValues);
                    } catch (SQLiteConstraintException sqliteConstraintException) {
                        Logger.errorWithThrowable(TAG, "SQLiteConstraintExlception " + tableUrl, sqliteConstraintException);
                        return -1;
                    }
                    Logger.info(TAG, "Translate write : " + copySize + " target-size: " + targetValues.length);
                    // The count added is what bulkInsert reported, which can be less than the
                    // batch size, but the delete below removes the whole batch by _id either way.
                    sourceSize += copySize;
                    Uri deleteUri = Uri.parse(lockStateUri + '/' + tableUrl).buildUpon().build();
                    // The delete goes to the source table without the limit parameter and matches
                    // exactly the _ids just read, so rows added to the source in the meantime are
                    // left for the next pass.
                    int deletedSize = contentProvider.delete(deleteUri, buildDeleteCondition(targetValues), null);
                    Logger.info(TAG, "Delate old data :" + deletedSize);
                }
            }
            Logger.info(TAG, "Finish translate [" + tableUrl + "] size: " + sourceSize + "; use: " + (SystemClock.uptimeMillis() - start));
            return sourceSize;
        } catch (SecurityException e) {
            Logger.error(TAG, "SecurityException translate fail fortable " + tableUrl);
        } catch (SQLException e) {
            Logger.error(TAG, "SQLException translate fail fortable " + tableUrl);
        } catch (Exception e) {
            Logger.error(TAG, "Exception translate fail fortable " + tableUrl);
        }
        return -1;
    }

    /**
     * For each row that verifyPath redirected to a preset file, writes the new path back by _id
     * and sets status to 0.
     */
    private void updatePicturePaths(ContentResolver resolver, Uri uri, List<ContentValues> picPaths) {
        for (ContentValues picPath : picPaths) {
            String id = picPath.getAsString(ID_COLUMN);
            ContentValues updateValue = new ContentValues();
            updateValue.put("path", picPath.getAsString("path"));
            updateValue.put("status", 0);
            SafeContentResolver.create(resolver).update(uri, updateValue, "_id = ?", new String[]{id});
        }
    }

    /**
     * Sorts the current pictures row. An empty path or an existing file leaves the row alone. A
     * missing file under "screenlock/magazine" goes to updatePaths with a new path if a preset
     * file with the same name exists, and to invalidPaths otherwise. Missing files elsewhere are
     * left untouched.
     */
    private void verifyPath(Cursor cursor, List<ContentValues> updatePaths, List<ContentValues> invalidPaths) {
        ContentValues rowData = readRow(cursor);
        String magazinePath = MagazineDbHelper.getStringColumn(cursor, "path");
        if (TextUtils.isEmpty(magazinePath)) {
            Logger.info(TAG, "verifyPath path is empty");
            return;
        }
        File file = new File(magazinePath);
        if (file.exists()) {
            Logger.info(TAG, "verifyPath picFile exists");
        } else if (magazinePath.contains("screenlock/magazine")) {
            // Takes the file name after the last slash; for example,
            // ".../screenlock/magazine/a.jpg" gives "a.jpg".
            String name = magazinePath.substring(magazinePath.lastIndexOf(47) + 1);
            String targetPath = ((KeyguardConfig.ThemeCfg) null).getPresetDrawableDir() + name;
            if (new File(targetPath).exists()) {
                rowData.put("path", targetPath);
                updatePaths.add(rowData);
                return;
            }
            invalidPaths.add(rowData);
        }
    }

    /**
     * Reads all pictures rows first and applies updates and deletions only after the cursor is
     * closed, so no row changes under an open cursor. A failure on one row is logged and the loop
     * moves on. Whenever the method returns normally, the result is true.
     */
    private boolean verifyPicPaths() {
        Cursor cursor = null;
        Uri picturesUri = Uri.parse(magazineUnlockUri + '/' + "pictures");
        ContentResolver contentResolver = this.context.getContentResolver();
        List<ContentValues> updatePaths = new ArrayList<>();
        List<ContentValues> invalidPaths = new ArrayList<>();
        try {
            cursor = contentResolver.query(picturesUri, new String[]{"path", ID_COLUMN}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        verifyPath(cursor, updatePaths, invalidPaths);
                    } catch (Exception e) {
                        Logger.errorWithThrowable(TAG, "verifyPath fail ", e);
                    }
                }
            }
        } catch (SecurityException se) {
            Logger.error(TAG, "verifyPicPaths fail, SecurityException");
        } catch (Exception e) {
            Logger.error(TAG, "verifyPicPaths fail, Exception");
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        updatePicturePaths(contentResolver, picturesUri, updatePaths);
        deleteRows(contentResolver, picturesUri, invalidPaths);
        return true;
    }

    /**
     * Sends the Bundle to the LockState provider's update_pref method with pref as the argument
     * string. Returns false for a null context or data, an empty pref, or a SecurityException or
     * SQLException, and true once the call returns.
     */
    public static boolean writePrefData(Context cxt, String pref, Bundle data) {
        if (cxt == null || data == null || TextUtils.isEmpty(pref)) {
            Logger.info(TAG, "writePrefData params maybe null");
            return false;
        }
        try {
            cxt.getContentResolver().call(sharedPrefsUri, UPDATE_PREF, pref, data);
            return true;
        } catch (SecurityException se) {
            Logger.error(TAG, "translate fail occure SecurityException for pref" + pref);
            return false;
        } catch (SQLException sqlE) {
            Logger.error(TAG, "translate fail occure SQLException for pref " + pref);
            return false;
        }
    }

    /**
     * Chooses from the stored flags. If no data is translated, the full translation runs; if data
     * is translated but the pictures are unverified, only the path check runs; both of these are
     * posted to the app handler. If both are done, nextRun is called at once on the caller's
     * thread.
     */
    public void startTranslate(final Runnable nextRun) {
        if (!MagazineUtils2.hasTranslateDatas(context)) {
            AppContext.getHandler().post(() -> translateAndFinish(nextRun));
        } else if (!MagazineUtils2.hasVerifiedPicPath(context)) {
            AppContext.getHandler().post(() -> finishWithoutTranslate(nextRun));
        } else {
            Logger.info(TAG, "Legacy data has already translated");
            if (nextRun != null) {
                nextRun.run();
            }
        }
    }
}
