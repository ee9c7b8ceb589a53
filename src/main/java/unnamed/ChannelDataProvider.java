/*
 * Gives access to a content provider's channels table through one shared instance. Each generic
 * insert, query, update and delete builds a SafeContentResolver from the caller's Context and
 * forwards the call to it. Each channels method supplies the fixed channels URI and delegates to
 * its generic counterpart. Apart from the singleton no state is kept, so the methods need no
 * particular call order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Access to the channels table of the magazine unlock content provider.
 */
public class ChannelDataProvider implements ExtendedListener {
    private static final String AUTHORITY = "com.android.huawei.magazineunlock";

    private static final String BASE_URI = "content://" + AUTHORITY;

    private static final String CHANNELS_PATH = "channels";

    /**
     * Built as the content scheme plus the authority plus "/channels", so every channels method
     * addresses that one table.
     */
    private static final Uri CHANNELS_URI = Uri.parse(BASE_URI + "/" + CHANNELS_PATH);

    private static ChannelDataProvider instance;

    /**
     * Synchronized so that concurrent first calls cannot each create an instance; after the first
     * call the same object is always returned.
     */
    public static synchronized ChannelDataProvider getInstance() {
        if (instance == null) {
            instance = new ChannelDataProvider();
        }
        return instance;
    }

    @Override
    public int update(Uri uri, Context context, ContentValues values, String selection,
        String[] selectionArgs) {
        // A fresh wrapper is made on every call and nothing is cached, so the Context passed in
        // each time decides which resolver is used.
        SafeContentResolver contentResolver
                = SafeContentResolver.create(context.getContentResolver());
        return contentResolver.update(uri, values, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, Context context, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        SafeContentResolver contentResolver
                = SafeContentResolver.create(context.getContentResolver());
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int delete(Uri uri, Context context, String selection, String[] selectionArgs) {
        SafeContentResolver contentResolver
                = SafeContentResolver.create(context.getContentResolver());
        return contentResolver.delete(uri, selection, selectionArgs);
    }

    /**
     * Selection and its arguments go through untouched; the return value is whatever count the
     * resolver's delete reports.
     */
    public int deleteChannels(Context context, String selection, String[] selectionArgs) {
        return delete(CHANNELS_URI, context, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, Context context, ContentValues values) {
        SafeContentResolver safeContentResolver = SafeContentResolver.create(context.getContentResolver());
        return safeContentResolver.insert(uri, values);
    }

    public Uri insertChannel(Context context, ContentValues initialValues) {
        return insert(CHANNELS_URI, context, initialValues);
    }

    public Cursor queryChannels(Context context, String[] projection,
                                String selection, String[] selectionArgs, String sortOrder) {
        return query(CHANNELS_URI, context, projection, selection, selectionArgs, sortOrder);
    }

    public int updateChannels(Context context, ContentValues initialValues,
        String whereClause,
        String[] whereArgs) {
        return update(CHANNELS_URI, context, initialValues, whereClause, whereArgs);
    }
}
