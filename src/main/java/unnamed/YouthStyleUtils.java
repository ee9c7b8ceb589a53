/*
 * Backfills the typesetting column of the provider's pictures table from layout JSON files stored
 * beside magazine pictures. verifyPicYouthStyles reads path, _id and typesetting for every row;
 * collectTypesetting picks rows with a magazine path and empty typesetting and loads their JSON
 * text through getJsonPath; updateTypesetting writes that text back by _id once the cursor is
 * closed. Failures are logged, not thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Utils of Youth Style
 *
 */
public class YouthStyleUtils {
    private static final String LOG_TAG = "YouthStyleUtils";

    private static final String CONTENT_URI = "content://com.android.huawei.magazineunlock";

    private static final String JSON_SUFFIX = ".json";

    private static final String DRAWABLE_DIR = "drawable";

    private static final String LAYOUT_DIR = "layout";

    private YouthStyleUtils() {
    }

    /**
     * Copies each column by its runtime type, integers as long; null-typed columns are left out of
     * the result.
     */
    private static ContentValues cursorToValues(Cursor cur) {
        ContentValues values = new ContentValues();
        int numColumns = cur.getColumnCount();

        for (int i = 0; i < numColumns; i++) {
            switch (cur.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(cur.getColumnName(i), cur.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(cur.getColumnName(i), cur.getFloat(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    values.put(cur.getColumnName(i), cur.getString(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(cur.getColumnName(i), cur.getBlob(i));
                    break;
                default:
                    break;
            }
        }
        return values;
    }

    private static String getLayoutJsonPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // String.replace swaps every occurrence, so "/x/drawable/a.jpg" becomes
        // "/x/layout/a.jpg.json". The file's text, not its path, is returned, and an empty read
        // yields an empty string.
        String layoutPath = path.replace(DRAWABLE_DIR, LAYOUT_DIR) + JSON_SUFFIX;
        String content = FileUtils.readFileToString(layoutPath);
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    /**
     * Get the layout json content for a picture path
     *
     * @param context context
     * @param path    path
     * @return {@link String}
     */
    public static String getJsonPath(Context context, String path) {
        // The context is only null-checked; the path alone decides the result.
        if (context == null) {
            return "";
        }
        String jsonStr = getLayoutJsonPath(path);
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }
        return jsonStr;
    }

    private static void updateTypesetting(SafeContentResolver resolver, Uri uri, List<ContentValues> valuesList) {
        if (valuesList == null || valuesList.size() == 0) {
            return;
        }
        for (ContentValues cv : valuesList) {
            // Only _id and typesetting are taken from each collected row; getAsString turns a long
            // _id into its decimal text for the selection argument.
            String[] whereArgs = {cv.getAsString("_id")};
            ContentValues valuesTemp = new ContentValues();
            valuesTemp.put("typesetting", cv.getAsString("typesetting"));
            resolver.update(uri, valuesTemp, "_id = ? ", whereArgs);
        }
    }

    /**
     * Verify the picture typesetting
     *
     * @param context context
     * @return {@link boolean}
     */
    public static boolean verifyPicYouthStyles(Context context) {
        if (context == null) {
            return false;
        }
        Uri uri = Uri.parse(CONTENT_URI + "/pictures");
        SafeContentResolver resolver = SafeContentResolver.create(context.getContentResolver());
        List<ContentValues> valuesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{"path", "_id", "typesetting"}, null, null, null);
            // A null cursor still reports true, with nothing written.
            if (cursor == null) {
                return true;
            }
            while (cursor.moveToNext()) {
                // A failure on one row skips only that row, so the remaining rows are still
                // collected.
                try {
                    collectTypesetting(context, cursor, valuesList);
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "verifyPicYouthStyles fail");
                }
            }
        } catch (SecurityException e) {
            Logger.error(LOG_TAG, "verifyPicYouthStyles fail, SecurityException");
        } catch (Exception e) {
            Logger.error(LOG_TAG, "verifyPicYouthStyles fail, Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after the cursor is closed, so any rows collected are written even when the query
        // loop failed part way.
        updateTypesetting(resolver, uri, valuesList);
        return true;
    }

    private static void collectTypesetting(Context context, Cursor cursor, List<ContentValues> valuesList) {
        String path = MagazineDbHelper.getStringColumn(cursor, "path");
        String typesetting = MagazineDbHelper.getStringColumn(cursor, "typesetting");
        // A row is kept only when its path is non-empty and contains screenlock/magazine and its
        // stored typesetting is empty, so rows already set are not rewritten.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!TextUtils.isEmpty(typesetting)) {
            return;
        }
        if (!path.contains("screenlock/magazine")) {
            return;
        }
        String jsonPath = getJsonPath(context, path);
        if (TextUtils.isEmpty(jsonPath)) {
            return;
        }

        // The values are copied from the cursor's current row before the cursor moves on; the
        // copied typesetting is then replaced by the JSON text.
        ContentValues cv = cursorToValues(cursor);
        cv.put("typesetting", jsonPath);
        valuesList.add(cv);
    }
}
