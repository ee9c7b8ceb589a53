/*
 * Checks that picture rows in the magazine content provider still match files on disk and writes
 * back corrected status and favorite flags. checkPictureValidity gates on translated data and
 * mounted storage, checkAllPictures scans every row, and updatePictureStatus with
 * updateFavoriteStatus derives new values and updates each row by its path.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureManager;

import java.io.File;

public class PictureCheckUtils {

    private static final String TAG = "PictureCheckUtils";

    private static final int NO_VALUE = -1;

    private static final int NOT_SET = -1;

    private PictureCheckUtils() {
    }

    /**
     * Status becomes 1 when path is empty or no file exists there, else 0; the favorite is
     * re-checked only when isFavorite is 1. The row is updated by path only if status or favorite
     * changed, and status is always written then. Example: stored status 1 with the file now
     * present gives status 0 and one update.
     */
    private static void updatePictureStatus(Context context, Cursor cursor) {
        String data = MagazineDbHelper.getStringColumn(cursor, "path");
        int isFavorite = MagazineDbHelper.getIntColumn(cursor, "isFavorite", -1);
        int currentStatus = MagazineDbHelper.getIntColumn(cursor, "status", -1);
        ContentValues contentValues = new ContentValues();
        int status = TextUtils.isEmpty(data) || !new File(data).exists() ? 1 : 0;
        int newFavorite = isFavorite;
        if (isFavorite == 1) {
            newFavorite = updateFavoriteStatus(cursor, isFavorite, contentValues, isFavorite);
        }
        if (currentStatus != status || isFavorite != newFavorite) {
            contentValues.put("status", Integer.valueOf(status));
            Logger.info(TAG, "mark pic as " + status);
            SafeContentResolver.create(context.getContentResolver()).update(MagazineDbHelper.MAGAZINE_URI, contentValues, "path = ?", new String[]{data});
        }
    }

    private static void checkAllPictures(Context context) {
        Cursor cursor = null;
        try {
            // Reads all rows with no selection; a null or empty cursor ends the scan, and finally
            // still closes any non-null cursor.
            cursor = SafeContentResolver.create(context.getContentResolver()).query(MagazineDbHelper.MAGAZINE_URI, new String[]{"path", "isFavorite", "pic_status", "favorite_path", "status"}, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                Logger.info(TAG, "checkPictureValidity pictures maybe all deleted");
                return;
            }
            while (cursor.moveToNext()) {
                updatePictureStatus(context, cursor);
            }
        } catch (SQLiteException e) {
            Logger.error(TAG, "checkPictureValidity SQLiteException. %{private}s", e);
        } catch (OperationCanceledException e2) {
            Logger.info(TAG, "checkPictureValidity OperationCanceledException. ");
        } catch (SecurityException e3) {
            Logger.info(TAG, "checkPictureValidity fail . ");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void checkPictureValidity(Context context) {
        // Pictures are checked only after data translation and only while storage reports mounted.
        if (!MagazineUtils.hasTranslateDatas(context)) {
            Logger.info(TAG, "data not translated ");
        } else if ("mounted".equals(StorageUtils.getStorageState())) {
            checkAllPictures(context);
        } else {
            Logger.warn(TAG, "storage not mounted");
        }
    }

    /**
     * Returns the passed favoritePicStatus when favorite_path is null, else 1 or 0 by whether that
     * file or its land variant exists. isFavorite is put into contentValues only when that result
     * differs from status.
     */
    private static int updateFavoriteStatus(Cursor cursor, int status, ContentValues contentValues, int favoritePicStatus) {
        String favoritePath = MagazineDbHelper.getStringColumn(cursor, "favorite_path");
        if (favoritePath == null) {
            return favoritePicStatus;
        }
        int havasFavorite = isPictureExisting(favoritePath) ? 1 : 0;
        if (havasFavorite == status) {
            return havasFavorite;
        }
        contentValues.put("isFavorite", Integer.valueOf(havasFavorite));
        Logger.info(TAG, "mark favorPic as " + havasFavorite);
        return havasFavorite;
    }

    /**
     * True when the path is non-empty and either it or its land-variant path exists.
     */
    public static boolean isPictureExisting(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (new File(path).exists() || new File(BigPictureManager.getLandPicurePath(path)).exists()) {
            return true;
        }
        return false;
    }

    /**
     * Cuts off the part from the last char 46, then true only if the rest's tail from its last
     * char 95 equals _land ignoring case; a missing char or empty stem gives false.
     */
    public static boolean isLandPicture(String uniqueName) {
        if (TextUtils.isEmpty(uniqueName)) {
            Logger.warn(TAG, "uniqueName is null");
            return false;
        }
        int dotIndex = uniqueName.lastIndexOf(46);
        if (dotIndex == -1) {
            return false;
        }
        String picFilename = uniqueName.substring(0, dotIndex);
        if (TextUtils.isEmpty(picFilename)) {
            Logger.warn(TAG, "picFilename is null");
            return false;
        }
        int flagIndex = picFilename.lastIndexOf(95);
        if (flagIndex == -1) {
            return false;
        }
        if ("_land".equalsIgnoreCase(picFilename.substring(flagIndex))) {
            Logger.debug(TAG, "uniqueName is land picture !");
            return true;
        }
        return false;
    }

}
