package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Adslot Client
 *
 */
public class AdSlotClient implements ContentOperations {

    private static final String PACKAGE_NAME = "com.android.huawei.magazineunlock";

    private static final String BASE_URI = "content://" + PACKAGE_NAME;

    private static final String AD_SLOT_PATH = "ad_slot_info";

    /**
     * This is built once from BASE_URI and AD_SLOT_PATH. Every *AdSlot helper targets this URI.
     */
    private static final Uri AD_SLOT_URI =
            Uri.parse(BASE_URI + "/" + AD_SLOT_PATH);

    private static AdSlotClient instance;

    /**
     * getInstance
     *
     * @return the shared instance
     */
    public static synchronized AdSlotClient getInstance() {
        if (instance == null) {
            instance = new AdSlotClient();
        }
        return instance;
    }

    /**
     * query
     *
     * @param uri uri
     * @param context context
     * @param projection projection
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @param sortOrder sortOrder
     * @return Cursor
     */
    @Override
    public Cursor query(Uri uri, Context context, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Each call wraps the context's ContentResolver in a new SafeContentResolver; no resolver
        // is kept between calls. Context must not be null. The returned Cursor belongs to the
        // caller, who must close it.
        return SafeContentResolver.create(context.getContentResolver())
                .query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, Context context, ContentValues values, String where,
                      String[] whereArgs) {
        // Returns the row count reported by the resolver. The where clause and its arguments are
        // passed on unchanged.
        return SafeContentResolver.create(context.getContentResolver())
                .update(uri, values, where, whereArgs);
    }

    @Override
    public int delete(Uri uri, Context context, String where, String[] whereArgs) {
        return SafeContentResolver.create(context.getContentResolver()).delete(uri, where,
                whereArgs);
    }

    @Override
    public Uri insert(Uri uri, Context context, ContentValues values) {
        return SafeContentResolver.create(context.getContentResolver()).insert(uri, values);
    }

    /**
     * Delete AdSlot
     *
     * @param context context
     * @param where where
     * @param whereArgs whereArgs
     * @return int
     */
    public int deleteAdSlot(Context context, String where, String[] whereArgs) {
        // The *AdSlot methods fix the URI to AD_SLOT_URI and hand every other argument unchanged
        // to the generic operations above. Callers of these helpers never pick the URI.
        return delete(AD_SLOT_URI, context, where, whereArgs);
    }

    /**
     * insertAdSlot
     *
     * @param context context
     * @param values values
     * @return Uri
     */
    public Uri insertAdSlot(Context context, ContentValues values) {
        return insert(AD_SLOT_URI, context, values);
    }

    /**
     * queryAdSlot
     *
     * @param context context
     * @param projection projection
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @param sortOrder sortOrder
     * @return Cursor
     */
    public Cursor queryAdSlot(Context context, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        return query(AD_SLOT_URI, context, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * updateAdSlot
     *
     * @param context context
     * @param values values
     * @param whereClause whereClause
     * @param whereArgs whereArgs
     * @return int
     */
    public int updateAdSlot(Context context, ContentValues values, String whereClause,
                            String[] whereArgs) {
        return update(AD_SLOT_URI, context, values, whereClause, whereArgs);
    }
}
