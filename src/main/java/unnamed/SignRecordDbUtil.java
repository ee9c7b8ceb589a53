/*
 * Static helpers that delete, insert and update rows of the "sign_record" table through the
 * writable database from MagazineDbOpenHelper. Each wraps its single write in a transaction, marks
 * it successful only if that write returns without throwing, and ends it in finally whenever a
 * database was obtained, so a thrown error is rolled back. Exceptions are logged and swallowed:
 * callers receive -1 when one occurs; otherwise they get the database's result (a row id for
 * insert, a row count for delete and update).
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.keyguard.consent.SignRecord;

public class SignRecordDbUtil {
    private static final String TAG = "SignRecordDbUtil";

    private static String[] COLUMNS = new String[]{
            "id", "user_id",
            "agr_type", "country",
            "language", "version",
            "sign_time", "is_agree",
            "latest_version", "need_sign",
            "upload_result", "update_time",
            "branch_id", "app_version",
            "app_id"
    };

    public static long deleteById(Context context, long id) {
        SQLiteDatabase db = null;
        // Starts at -1 so an exception before or during the delete still returns -1.
        long result = -1;
        try {
            db = MagazineDbOpenHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            result = db.delete("sign_record",
                    "id = ?", new String[] {id + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(TAG, "SignRecordDbUtil delete Exception", e);
        } finally {
            // db stays null if opening the database threw, in which case no transaction was begun
            // and none must be ended.
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Maps a record to column values for insert and update; a null record gives null values.
     */
    private static ContentValues toValues(SignRecord record) {
        if (record == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // The id column is not written here; update uses the id only in its WHERE clause.
        values.put("user_id", record.getUserId());
        values.put("agr_type", record.getAgrType());
        values.put("country", record.getCountry());
        values.put("language", record.getLanguage());
        values.put("version", record.getVersion());
        values.put("sign_time", record.getSignTime());
        // The three boolean fields are stored as integers, 1 for true and 0 for false.
        values.put("is_agree", record.hasAgree() ? 1 : 0);
        values.put("latest_version", record.getLatestVersion());
        values.put("need_sign", record.isNeedSign() ? 1 : 0);
        values.put("upload_result",
                record.isUploadResult() ? 1 : 0);
        values.put("update_time", record.getUpdateTime());
        values.put("branch_id", record.getBranchId());
        values.put("app_version", record.getAppVersion());
        values.put("app_id", record.getAppId());
        return values;
    }

    public static long insert(Context context, SignRecord record) {
        SQLiteDatabase db = null;
        long result = -1;
        try {
            db = MagazineDbOpenHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            // A null nullColumnHack is passed, and SQLiteDatabase.insert itself returns -1 when
            // the row cannot be inserted, matching the failure value used here.
            result = db.insert("sign_record", null, toValues(record));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(TAG, "SignRecordDbUtil insert Exception", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }

    public static long update(Context context, SignRecord record) {
        SQLiteDatabase db = null;
        long result = -1;
        try {
            db = MagazineDbOpenHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            // Rewrites every mapped column of the row whose id equals record.getId(); the result
            // is the number of rows changed, 0 if no row has that id.
            result = db.update("sign_record", toValues(record),
                    "id = ?",
                    new String[] {record.getId() + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(TAG, "SignRecordDbUtil update Exception", e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return result;
    }
}
