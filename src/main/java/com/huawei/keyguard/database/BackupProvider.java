/*
 * Serves a backup tool that drives a handshake through call(): "backup_query" returns the protocol
 * version, the URIs to read and the custom picture paths to copy, while "backup_recover_start"
 * checks the caller's version and returns permission, the same URIs and a restore path map.
 * Between the handshake steps the tool reads rows through query() during backup and writes them
 * back through insert() during restore. "backup_recover_complete" then notifies picture observers.
 * context and dbHelper are set in onCreate(), and every query and insert path relies on them.
 * Restore writes run one at a time under a lock on the class.
 */
package com.huawei.keyguard.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

import unnamed.BusinessTypeSwitch;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineLockHelper;
import unnamed.MagazineDbOpenHelper;
import unnamed.MagazineUtils;

/**
 * Backup activities provide backup data provider
 *
 */

public class BackupProvider extends ContentProvider {
    /**
     * LOG TAG
     */
    private static final String TAG = "BackupProvider";
    /**
     * Must stay identical to the authority used in the URI_MATCHER registrations, or no URI handed
     * out would match.
     */
    private static final String AUTHORITY = "com.huawei.magazine.provider.BackupProvider";
    /**
     * Match codes are BASE plus an offset, giving 1001 for channels, 1002 for pictures, 1003 for
     * switches and 1004 for magazine pictures.
     */
    private static final int URI_CODE_BASE = 1000;
    private static final int URI_CODE_CHANNEL = URI_CODE_BASE + 1;
    private static final int URI_CODE_PICTURE = URI_CODE_BASE + 2;
    private static final int URI_CODE_SWITCH = URI_CODE_BASE + 3;
    /**
     * query() serves this code, but insert() has no case for it, so rows sent to this URI during
     * restore reach the default branch and are only logged.
     */
    private static final int URI_CODE_MAGAZINE_PICTURE = URI_CODE_BASE + 4;

    /**
     * Sent as "version" in the backup_query reply; a restore whose extras carry a higher version
     * is refused, so 2 is refused while 1, 0 or a missing key (getInt returns 0) is permitted.
     */
    private static final int PROTOCOL_VERSION = 1;

    private static final String METHOD_BACKUP_QUERY = "backup_query";
    private static final String METHOD_BACKUP_RECOVER_START = "backup_recover_start";
    private static final String METHOD_BACKUP_RECOVER_COMPLETE = "backup_recover_complete";

    private static final String KEY_VERSION = "version";
    private static final String KEY_PERMIT = "permit";
    private static final String KEY_URI_LIST = "uri_list";
    private static final String KEY_URI_LIST_NEED_COUNT = "uri_list_need_count";
    private static final String KEY_COPYFILE_PATH_LIST = "copyfile_path_list";
    private static final String KEY_COPYFILE_RESTORE_PATH = "copyfile_restore_path";
    /**
     * Column names of the switch cursor, which updateSwitchToSetting also reads back, so restored
     * rows must use these names.
     */
    private static final String KEY_SETTINGS_SWITCH_KEY = "settings_switch_key";
    private static final String KEY_SETTINGS_SWITCH_VALUE = "settings_switch_value";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * -1 is UriMatcher.NO_MATCH, so an unknown URI matches -1 and falls to the default branches.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    private static final Uri CHANNEL_BKP_URI = Uri.withAppendedPath(AUTHORITY_URI, "channel_bkp");
    private static final Uri PICTURE_BKP_URI = Uri.withAppendedPath(AUTHORITY_URI, "picture_bkp");
    private static final Uri MAGAZINE_PICTURE_BKP_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "magazine_picture_bkp");
    private static final Uri SWITCH_BKP_URI = Uri.withAppendedPath(AUTHORITY_URI, "switch_bkp");

    static {
        URI_MATCHER.addURI(AUTHORITY, "channel_bkp", URI_CODE_CHANNEL);
        URI_MATCHER.addURI(AUTHORITY, "picture_bkp", URI_CODE_PICTURE);
        URI_MATCHER.addURI(AUTHORITY, "switch_bkp", URI_CODE_SWITCH);
        URI_MATCHER.addURI(AUTHORITY, "magazine_picture_bkp", URI_CODE_MAGAZINE_PICTURE);
    }

    private Context context;
    private MagazineDbOpenHelper dbHelper;

    /**
     * Returns null when the query throws, so each caller must handle null; the caller owns the
     * returned cursor and must close it. Rows are sorted by "_id", and the selection is used
     * literally because it has no bind arguments.
     */
    private Cursor queryTable(String tableName, String selection, String[] columns) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(false, tableName, columns, selection, null, null, null,
                    "_id", null);
        } catch (SQLiteException e) {
            Logger.e(TAG, "getCursorForTable SQLiteException", e);
        } catch (OperationCanceledException e) {
            Logger.e(TAG, "getCursorForTable OperationCanceledException", e);
        }
        return cursor;
    }

    private ArrayList<String> getCustomPicturePaths() {
        ArrayList<String> paths = new ArrayList<String>();
        String[] columns = {"path", };
        Cursor cursor = null;
        try {
            // Reads the magazine table rather than "pictures", though the copy list it builds is
            // shared by both restored tables.
            cursor = queryTable(MagazineDbHelper.MAGAZINE_TABLE, "isCustom='1'", columns);
            if (cursor != null) {
                int count = 0;
                // at most 1000 custom picture paths are backed up
                while (cursor.moveToNext() && count < 1000) {
                    String path = MagazineDbHelper.getStringColumn(cursor, "path");
                    // Only non-empty paths containing "/storage/emulated/0" are kept; for example,
                    // a path on removable storage is skipped and not counted.
                    if (!TextUtils.isEmpty(path) && path.contains("/storage/emulated/0")) {
                        paths.add(path);
                        count++;
                    }
                }
                Logger.i(TAG, "custom picture path count:" + count);
            } else {
                Logger.w(TAG, "pictures maybe all deleted");
            }
        } catch (SQLiteException e) {
            Logger.e(TAG, "getCustomPicturePath SQLiteException", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /**
     * Maps each non-empty path to itself, so two equal paths collapse into one key; null args or a
     * missing or empty list give an empty bundle.
     */
    private Bundle getRestorePathBundle(Bundle args) {
        Bundle restorePathMap = new Bundle();
        if (args == null) {
            Logger.i(TAG, "getRestorePathBundle extras is null");
            return restorePathMap;
        }
        try {
            ArrayList<String> pathList = args.getStringArrayList(KEY_COPYFILE_PATH_LIST);
            if (pathList == null || pathList.size() == 0) {
                Logger.i(TAG, "getRestorePathBundle pathList is null or empty");
                return restorePathMap;
            }
            for (String path : pathList) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                restorePathMap.putString(path, path);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.e(TAG, "getStringArrayList ArrayIndexOutOfBoundsException", e);
        }
        return restorePathMap;
    }

    /**
     * Builds an in-memory two-column cursor with one row per switch, and the double-queue boolean
     * is turned into 1 or 0.
     */
    private Cursor getSwitchCursor() {
        int isMagazineSupported = MagazineUtils.getEnableMagazinelockFeature(context);
        int isMagazineEnabled = MagazineUtils.getMagazineLock(context);
        int isUserMagazineSupported = MagazineUtils.getUserEnableMagazinelockFeature(context);
        int isDoubleQueueEnabled = MagazineUtils.isDoubleQueueEnabled() ? 1 : 0;

        String[] cursorParse = {KEY_SETTINGS_SWITCH_KEY, KEY_SETTINGS_SWITCH_VALUE};
        MatrixCursor cursorSwitch = new MatrixCursor(cursorParse);
        cursorSwitch.addRow(new Object[]{"enable_magazinelock_feature",
                isMagazineSupported});
        cursorSwitch.addRow(new Object[]{"enable_magazinelock", isMagazineEnabled});
        cursorSwitch.addRow(new Object[]{"user_enable_magazine_lock_feature",
                isUserMagazineSupported});
        // The key ends in a space, and updateSwitchToSetting compares against the same literal, so
        // both must change together.
        cursorSwitch.addRow(new Object[]{"enable_double_queue ",
                isDoubleQueueEnabled});
        return cursorSwitch;
    }

    private Bundle handleBackupQuery() {
        ArrayList<String> uriList = new ArrayList<String>();
        uriList.add(CHANNEL_BKP_URI.toString());
        uriList.add(PICTURE_BKP_URI.toString());
        uriList.add(SWITCH_BKP_URI.toString());
        uriList.add(MAGAZINE_PICTURE_BKP_URI.toString());
        Logger.i(TAG, "handleBackupQuery backupList size:" + uriList.size());

        ArrayList<String> copyList = getCustomPicturePaths();

        Bundle reply = new Bundle();
        reply.putInt(KEY_VERSION, PROTOCOL_VERSION);
        reply.putStringArrayList(KEY_URI_LIST, uriList);
        // The same list is put under both keys, so every backed-up URI is also listed as one that
        // needs counting.
        reply.putStringArrayList(KEY_URI_LIST_NEED_COUNT, uriList);
        reply.putStringArrayList(KEY_COPYFILE_PATH_LIST, copyList);
        return reply;
    }

    private Bundle handleBackupRecoverComplete() {
        ContentResolver contentResolver = context.getContentResolver();
        // Tells observers of the pictures URI to reload, since restored rows were inserted
        // directly into the database.
        contentResolver.notifyChange(MagazineDbHelper.PICTURES_URI, null);
        return new Bundle();
    }

    private Bundle handleBackupRecoverStart(Bundle args) {
        Bundle reply = new Bundle();
        // Null extras skip the version check, so the restore is permitted and the restore path
        // bundle comes back empty.
        if (args != null &&  args.getInt(KEY_VERSION) > PROTOCOL_VERSION) {
            reply.putBoolean(KEY_PERMIT, false);
            Logger.i(TAG, "handleBackupRecoverStart permit false");
            return reply;
        }

        ArrayList<String> uriList = new ArrayList<String>();
        uriList.add(CHANNEL_BKP_URI.toString());
        uriList.add(PICTURE_BKP_URI.toString());
        uriList.add(SWITCH_BKP_URI.toString());
        uriList.add(MAGAZINE_PICTURE_BKP_URI.toString());
        Logger.i(TAG, "handleBackupRecoverStart backupList size:" + uriList.size());

        reply.putBoolean(KEY_PERMIT, true);
        reply.putStringArrayList(KEY_URI_LIST, uriList);
        reply.putBundle(KEY_COPYFILE_RESTORE_PATH, getRestorePathBundle(args));
        return reply;
    }

    private void updateChannel(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues value = new ContentValues();
        // Only "isSelected" is copied, and rows are matched by "channelId", so a channel with no
        // existing row is left out rather than created.
        value.put("isSelected", values.getAsString("isSelected"));
        try {
            db.update("channels", value,
                "channelId = ?",
                new String[]{values.getAsString("channelId")});
        } catch (SQLiteException e) {
            Logger.e(TAG, "updateChannel SQLiteException", e);
        } catch (OperationCanceledException e) {
            Logger.e(TAG, "updateChannel OperationCanceledException", e);
        }
    }

    private void updateMagazineSwitch(ContentResolver resolver, SharedPreferences sh,
            String switchKey, int switchValue) {
        // The global setting is written first, so with null preferences the setting changes but
        // the preference and lock state do not.
        Settings.Global.putInt(resolver, switchKey, switchValue);

        if (sh == null) {
            Logger.w(TAG, "updateMagazineSwitch preference is null");
            return;
        }
        // Any nonzero value is stored as true; for example, 2 gives true, and 0 gives false.
        sh.edit().putBoolean(switchKey, switchValue != 0).apply();
        MagazineLockHelper.updateLockState(context, switchValue);
    }

    private void updatePicture(ContentValues values) {
        String columnPath = values.getAsString("path");
        if (TextUtils.isEmpty(columnPath)) {
            Logger.w(TAG, "picture path is null, not insert");
            return;
        }
        // Dropping "_id" lets the database assign a fresh id instead of reusing the backed-up one;
        // it also modifies the caller's ContentValues.
        values.remove("_id");
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.insert("pictures", null, values);
            if (BusinessTypeSwitch.isEnabled()) {
                // The same values are inserted a second time into the magazine table when the
                // business switch is on.
                db.insert(MagazineDbHelper.MAGAZINE_TABLE, null, values);
            }
        } catch (SQLiteException e) {
            Logger.e(TAG, "updatePicture SQLiteException", e);
        } catch (OperationCanceledException e) {
            Logger.e(TAG, "updatePicture OperationCanceledException", e);
        }
    }

    private void updateSwitchToSetting(ContentValues values) {
        String key = values.getAsString(KEY_SETTINGS_SWITCH_KEY);
        // getAsInteger parses a string such as "1", and a missing or unparsable value gives null,
        // which becomes 0 below.
        Integer value = values.getAsInteger(KEY_SETTINGS_SWITCH_VALUE);
        int settingsValue = 0;
        if (value != null) {
            settingsValue = value;
        } else {
            Logger.d(TAG, "updateSwitchToSetting getAsInteger is null");
        }
        Logger.i(TAG, "updateSwitchToSetting " + key + ": " + settingsValue);
        if ("enable_double_queue ".equals(key)) {
            // Double queue is turned on only for exactly 1, so a value of 2 turns it off.
            MagazineUtils.setDoubleQueueEnable(settingsValue == 1);
        }
        SharedPreferences sh = context.getSharedPreferences("com.android.keyguard_preferences",
                Context.MODE_PRIVATE);
        // Only these three keys reach the global setting; any other key is just logged.
        if ("enable_magazinelock_feature".equals(key)
                || "enable_magazinelock".equals(key)
                || "user_enable_magazine_lock_feature".equals(key)) {
            ContentResolver resolver = context.getContentResolver();
            updateMagazineSwitch(resolver, sh, key, settingsValue);
        }
    }

    /**
     * Handles the backup query and restore start/complete calls.
     *
     * @param method method name to call
     * @param arg String argument to pass to the method
     * @param extras Bundle containing additional information for the operation
     * @return Bundle object provided to the caller, or null if the method is empty
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A null or empty method gives null; names outside the three handled ones go to the base
        // ContentProvider.call.
        if (TextUtils.isEmpty(method)) {
            Logger.i(TAG, "method is null ");
            return null;
        }
        Logger.i(TAG, "call " + method);
        if (METHOD_BACKUP_QUERY.equals(method)) {
            return handleBackupQuery();
        } else if (METHOD_BACKUP_RECOVER_START.equals(method)) {
            return handleBackupRecoverStart(extras);
        } else if (METHOD_BACKUP_RECOVER_COMPLETE.equals(method)) {
            return handleBackupRecoverComplete();
        }
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Restore writes go only through insert(), so deletes and updates (below) change nothing
        // and report 0 rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Need to modify the content of the database when recovering data
     *
     * @param uri uri need to modify
     * @param values content to modify
     * @return the given uri
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The given uri is returned unchanged on every path, so callers never get a row URI back.
        if (uri == null || values == null) {
            Logger.w(TAG, "query uri or values is null");
            return uri;
        }

        // Locks on the class, so restore writes from any instance in this process run one at a
        // time.
        synchronized (BackupProvider.class) {
            switch (URI_MATCHER.match(uri)) {
                case URI_CODE_CHANNEL:
                    updateChannel(values);
                    break;

                case URI_CODE_PICTURE:
                    updatePicture(values);
                    break;

                case URI_CODE_SWITCH:
                    updateSwitchToSetting(values);
                    break;

                default:
                    Logger.w(TAG, "query uri does not match any case");
                    break;
            }
        }

        return uri;
    }

    @Override
    public boolean onCreate() {
        Logger.i(TAG, "onCreate");
        // Kept because the switch helpers and the preference and resolver calls all need it after
        // creation.
        context = getContext();
        // All database access goes through the shared MagazineDbOpenHelper instance.
        dbHelper = MagazineDbOpenHelper.getInstance(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (uri == null) {
            Logger.w(TAG, "query uri is null");
            return null;
        }
        // The caller's projection, selection, arguments and sort order are ignored; each code
        // picks its own table, columns and filter.
        switch (URI_MATCHER.match(uri)) {
            case URI_CODE_CHANNEL:
                String[] projections = {"channelId", "isSelected"};
                return queryTable("channels", null, projections);

            case URI_CODE_PICTURE:
                // Only custom pictures (isCustom='1') are backed up, and all of their columns are
                // returned.
                String selections = "isCustom='1'";
                return queryTable("pictures", selections, null);

            case URI_CODE_MAGAZINE_PICTURE:
                String magazineSelections = "isCustom='1'";
                return queryTable(MagazineDbHelper.MAGAZINE_TABLE, magazineSelections, null);

            case URI_CODE_SWITCH:
                // Built from current settings rather than read from the database, so the selection
                // does not apply to it.
                return getSwitchCursor();

            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
