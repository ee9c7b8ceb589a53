package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 内容连接器，操作表
 */
public interface ContentProviderOps {
    /**
     * query table
     *
     * @param tableUri tableUri
     * @param context context
     * @param strings strings
     * @param str str
     * @param strings2 strings2
     * @param str2 str2
     * @return Cursor
     */
    Cursor query(Uri tableUri, Context context, String[] strings, String str, String[] strings2, String str2);

    /**
     * insert singleData in table
     *
     * @param tableUri tableUri
     * @param context context
     * @param contentValues contentValues
     * @return Uri
     */
    Uri insert(Uri tableUri, Context context, ContentValues contentValues);

    /**
     * delete data in table
     *
     * @param tableUri tableUri
     * @param context context
     * @param str str
     * @param strings strings
     * @return delete action row number
     */
    int delete(Uri tableUri, Context context, String str, String[] strings);

    /**
     * update the data in table
     *
     * @param tableUri tableUri
     * @param context context
     * @param contentValues contentValues
     * @param str str
     * @param strings strings
     * @return update action row number
     */
    int update(Uri tableUri, Context context, ContentValues contentValues, String str, String[] strings);
}
