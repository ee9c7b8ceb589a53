/*
 * Wraps a ContentResolver so that each call returns either the resolver's result or a fixed
 * fallback instead of throwing. Every method first checks for a null resolver, logs a warning and
 * returns the fallback. All but openInputStream then catch every Exception and log it; the data
 * methods log only a tag naming the method and exception kind. A failed call therefore looks the
 * same as a null or -1 result. openInputStream catches only FileNotFoundException.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class SafeContentResolver {

    private static final String TAG = "SafeContentResolver";

    public static final int BUFFER_SIZE = 32 * 1024;

    private ContentResolver contentResolver;

    /**
     * Private; instances come from create, which also accepts a null resolver, in which case every
     * method takes its null-resolver fallback.
     */
    private SafeContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @NonNull
    public static SafeContentResolver create(ContentResolver contentResolver) {
        return new SafeContentResolver(contentResolver);
    }

    public final Bundle call(String authority, String method, String arg, Bundle extras) {
        if (contentResolver == null) {
            Logger.warn(TAG, "call-mContentResolver is null");
            return null;
        }
        Bundle result = null;
        try {
            result = contentResolver.call(authority, method, arg, extras);
        } catch (SecurityException ex) {
            Logger.error(TAG, "call-SecurityException");
        } catch (Exception ex) {
            Logger.error(TAG, "call-Exception");
        }
        return result;
    }

    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        if (contentResolver == null) {
            Logger.warn(TAG, "delete-mContentResolver is null");
            return -1;
        }
        // -1 is the failure value and differs from any row count the resolver returns (0 or more),
        // so callers can tell a failure from zero rows deleted.
        int result = -1;
        try {
            result = contentResolver.delete(uri, selection, selectionArgs);
        } catch (SQLiteException ex) {
            Logger.error(TAG, "delete-SQLiteException");
        } catch (SecurityException ex) {
            Logger.error(TAG, "delete-SecurityException");
        } catch (Exception ex) {
            Logger.error(TAG, "delete-Exception");
        }
        return result;
    }

    public final Uri insert(Uri url, ContentValues values) {
        if (contentResolver == null) {
            Logger.warn(TAG, "insert-mContentResolver is null");
            return null;
        }
        Uri result = null;
        try {
            // Null comes back both when the provider returns null and when the call throws; only
            // the second case is logged.
            result = contentResolver.insert(url, values);
        } catch (SQLiteException ex) {
            Logger.error(TAG, "insert-SQLiteException");
        } catch (SecurityException ex) {
            Logger.error(TAG, "insert-SecurityException");
        } catch (Exception ex) {
            Logger.error(TAG, "insert-Exception");
        }
        return result;
    }

    public void notifyChange(Uri uri, ContentObserver observer) {
        if (contentResolver == null) {
            Logger.warn(TAG, "notifyChange, mContentResolver is null");
            return;
        }
        try {
            // Failures here are logged with the exception itself, unlike the data methods, which
            // log only a tag.
            contentResolver.notifyChange(uri, observer);
        } catch (Exception ex) {
            Logger.errorWithException(TAG, "notifyChange", ex);
        }
    }

    /**
     * Same as notifyChange, but forwards the flags argument to the three-argument
     * ContentResolver.notifyChange.
     */
    public void notifyChangeWithFlag(Uri uri, ContentObserver observer, int flag) {
        if (contentResolver == null) {
            Logger.warn(TAG, "notifyChangeWithFlag, mContentResolver is null");
            return;
        }
        try {
            contentResolver.notifyChange(uri, observer, flag);
        } catch (Exception ex) {
            Logger.errorWithException(TAG, "notifyChangeWithFlag", ex);
        }
    }

    public InputStream openInputStream(Uri uri) {
        InputStream result = null;
        if (contentResolver == null) {
            Logger.warn(TAG, "delete-mContentResolver is null");
            return result;
        }
        try {
            // Only FileNotFoundException is caught; unchecked exceptions from the resolver reach
            // the caller.
            result = contentResolver.openInputStream(uri);
        } catch (FileNotFoundException ex) {
            Logger.errorWithException(TAG, "openInputStream: ", ex);
        }
        return result;
    }

    public final Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor result = null;
        if (contentResolver == null) {
            Logger.warn(TAG, "query-mContentResolver is null");
            return result;
        }
        try {
            // A non-null Cursor belongs to the caller, who must close it.
            result = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SQLiteException ex) {
            Logger.error(TAG, "query-SQLiteException");
        } catch (SecurityException ex) {
            Logger.error(TAG, "query-SecurityException");
        } catch (Exception ex) {
            Logger.error(TAG, "query-Exception");
        }
        return result;
    }

    public final int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        if (contentResolver == null) {
            Logger.warn(TAG, "update-mContentResolver is null");
            return -1;
        }
        // As in delete, -1 marks failure, so it cannot be mistaken for zero rows updated.
        int result = -1;
        try {
            result = contentResolver.update(uri, values, selection, selectionArgs);
        } catch (SQLiteException ex) {
            Logger.error(TAG, "update-SQLiteException");
        } catch (SecurityException ex) {
            Logger.error(TAG, "update-SecurityException");
        } catch (Exception ex) {
            Logger.error(TAG, "update-Exception");
        }
        return result;
    }
}
