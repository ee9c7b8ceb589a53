package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The four content provider calls, made through the resolver of the given context.
 */
public interface ContentOperations {
    Cursor query(Uri uri, Context context, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    Uri insert(Uri uri, Context context, ContentValues values);

    int update(Uri uri, Context context, ContentValues values, String selection,
            String[] selectionArgs);

    int delete(Uri uri, Context context, String selection, String[] selectionArgs);
}
