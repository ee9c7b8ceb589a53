// Stand-in for the lock screen's magazine picture provider (authority
// com.android.huawei.magazineunlock): a small working replacement. It serves the tables of the
// magazine's database file (magazine_wallpaper.db, whose tables the app creates) by the first
// segment of the URI's path, e.g. content://com.android.huawei.magazineunlock/pictures, and tells
// the observers of a URI when its rows change.
package com.huawei.systemui.magazine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;

public class MagazineUnlockProvider extends ContentProvider {
    /**
     * The provider's authority.
     */
    public static final String AUTHORITY = "com.android.huawei.magazineunlock";

    /**
     * The database file the tables live in.
     */
    public static final String DATABASE_NAME = "magazine_wallpaper.db";

    private static final String TAG = "MagazineUnlockProvider";

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            File file = getContext().getDatabasePath(DATABASE_NAME);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create the database folder");
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        return database;
    }

    private static String tableOf(Uri uri) {
        List<String> segments = uri == null ? null : uri.getPathSegments();
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        String table = segments.get(0);
        // Table names are plain identifiers; anything else is refused.
        return table.matches("[A-Za-z_][A-Za-z0-9_]*") ? table : null;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        if (table == null) {
            return null;
        }
        try {
            Cursor cursor = getDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } catch (SQLiteException e) {
            Log.w(TAG, "query failed on " + table + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        if (table == null || values == null) {
            return null;
        }
        try {
            long id = getDatabase().insert(table, null, values);
            if (id < 0) {
                return null;
            }
            notifyChange(uri);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        } catch (SQLiteException e) {
            Log.w(TAG, "insert failed on " + table + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        if (table == null || values == null) {
            return 0;
        }
        try {
            int rows = getDatabase().update(table, values, selection, selectionArgs);
            if (rows > 0) {
                notifyChange(uri);
            }
            return rows;
        } catch (SQLiteException e) {
            Log.w(TAG, "update failed on " + table + ": " + e.getMessage());
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        if (table == null) {
            return 0;
        }
        try {
            int rows = getDatabase().delete(table, selection, selectionArgs);
            if (rows > 0) {
                notifyChange(uri);
            }
            return rows;
        } catch (SQLiteException e) {
            Log.w(TAG, "delete failed on " + table + ": " + e.getMessage());
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        String table = tableOf(uri);
        return table == null ? null : "vnd.android.cursor.dir/" + table;
    }
}
