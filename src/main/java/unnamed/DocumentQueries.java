package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

/**
 * Reads what a document provider tells about one document: its columns, and whether the app
 * may read or write it.
 */
final class DocumentQueries {
    private DocumentQueries() {
    }

    static boolean isVirtual(Context context, Uri self) {
        if (!DocumentsContract.isDocumentUri(context, self)) {
            return false;
        }
        return (queryForLong(context, self, DocumentsContract.Document.COLUMN_FLAGS, 0)
                & DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0;
    }

    static String getName(Context context, Uri self) {
        return queryForString(context, self, DocumentsContract.Document.COLUMN_DISPLAY_NAME, null);
    }

    private static String getRawType(Context context, Uri self) {
        return queryForString(context, self, DocumentsContract.Document.COLUMN_MIME_TYPE, null);
    }

    static String getType(Context context, Uri self) {
        String rawType = getRawType(context, self);
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(rawType) ? null : rawType;
    }

    static boolean isDirectory(Context context, Uri self) {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(getRawType(context, self));
    }

    static boolean isFile(Context context, Uri self) {
        String type = getRawType(context, self);
        return !(DocumentsContract.Document.MIME_TYPE_DIR.equals(type) || TextUtils.isEmpty(type));
    }

    static long lastModified(Context context, Uri self) {
        return queryForLong(context, self, DocumentsContract.Document.COLUMN_LAST_MODIFIED, 0);
    }

    static long length(Context context, Uri self) {
        return queryForLong(context, self, DocumentsContract.Document.COLUMN_SIZE, 0);
    }

    /**
     * A document can be read when the app holds read permission on it and it has a type.
     */
    static boolean canRead(Context context, Uri self) {
        if (context.checkCallingOrSelfUriPermission(self, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return !TextUtils.isEmpty(getRawType(context, self));
    }

    /**
     * A document can be written when the app holds write permission and the provider says it
     * supports the change: deleting or writing it, or adding to it when it is a directory.
     */
    static boolean canWrite(Context context, Uri self) {
        if (context.checkCallingOrSelfUriPermission(self, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String type = getRawType(context, self);
        int flags = (int) queryForLong(context, self, DocumentsContract.Document.COLUMN_FLAGS, 0);
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
            return true;
        }
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(type)
                && (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0) {
            return true;
        }
        return (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    static boolean exists(Context context, Uri self) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(self,
                new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static String queryForString(Context context, Uri self, String column, String defaultValue) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(self, new String[] {column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static long queryForLong(Context context, Uri self, String column, long defaultValue) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(self, new String[] {column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
