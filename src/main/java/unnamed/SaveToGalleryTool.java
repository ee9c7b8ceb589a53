/*
 * Writes images into the shared MediaStore Images collection under the Pictures directory.
 * insertImage creates a row marked pending, with MIME type, timestamps, display name and relative
 * path. The save methods then copy bytes into that row through the resolver's output stream and
 * call markNotPending, which sets IS_PENDING to 0 so the entry becomes visible. getPathFromUri is
 * a separate lookup of a row's DATA column.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;

/**
 * 保存到相册
 */
public class SaveToGalleryTool {
    private static final String TAG = "SaveToGalleryTool";

    private static final String PICTURES_DIR = Environment.DIRECTORY_PICTURES;

    /**
     * Copies in 1024-byte chunks until read returns -1, then flushes; neither stream is closed, so
     * the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    private static void markNotPending(Uri imagePath, Context context, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        // IS_PENDING is a column common to all MediaStore media types, so the Video constant names
        // the same column used for images.
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        int result = resolver.update(imagePath, values, null, null);
        Logger.info(TAG, "finish result : " + result);
    }

    private static Bitmap.CompressFormat toCompressFormat(String fn) {
        // Lowercased with Locale.ROOT so the match doesn't depend on the device locale:
        // "Photo.JPG" maps to JPEG, and an unknown suffix such as ".gif" falls back to PNG.
        fn = fn.toLowerCase(Locale.ROOT);
        if (fn.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (fn.endsWith(".jpg") || fn.endsWith(".jpeg")) {
            return Bitmap.CompressFormat.JPEG;
        } else if (fn.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        } else {
            return Bitmap.CompressFormat.PNG;
        }
    }

    private static String toMimeType(String fn) {
        // Same suffix table as toCompressFormat, returning the MIME string, with "image/png" as
        // the fallback.
        fn = fn.toLowerCase(Locale.ROOT);
        if (fn.endsWith(".png")) {
            return "image/png";
        } else if (fn.endsWith(".jpg") || fn.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (fn.endsWith(".webp")) {
            return "image/webp";
        } else {
            return "image/png";
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            Logger.warn(TAG, "get path from uri error");
            return null;
        }

        try {
            // getColumnIndexOrThrow throws if the DATA column is missing; the finally block still
            // closes the cursor. An empty result gives null.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    private static Uri insertImage(ContentResolver contentResolver, String displayName,
                                   String directory, Boolean deleteIfExist) {
        ContentValues values = new ContentValues();
        final String mime = toMimeType(displayName);
        if (mime != null) {
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        }

        // MediaStore date columns hold seconds, so milliseconds are divided by 1000: 5250 ms
        // becomes 5.
        long currentTime = System.currentTimeMillis() / 1000L;
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTime);

        String relativePath;
        // A directory of "Shots" gives the relative path "Pictures/Shots"; null puts the file
        // directly in Pictures.
        if (directory != null) {
            relativePath = PICTURES_DIR + "/" + directory;
        } else {
            relativePath = PICTURES_DIR;
        }

        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        // While IS_PENDING is 1 only this app can open the file; markNotPending clears it after
        // the bytes are written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        final Uri uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // On Android 11 and later, rows with the same display name are removed first. The delete
        // must come before the insert, or it would also match the new row.
        if (deleteIfExist && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentResolver.delete(uri, "_display_name = ?", new String[]{displayName});
        }

        return contentResolver.insert(uri, values);
    }

    /**
     * 保存文件path到相册中
     */
    @Nullable
    public static Uri saveFileToGallery(@NonNull File file, @NonNull Context context,
                                        @NonNull String displayName, @Nullable String directory)
            throws FileNotFoundException {
        final ContentResolver contentResolver = context.getContentResolver();

        Uri uri = SaveToGalleryTool.insertImage(contentResolver, displayName, directory, true);

        if (uri == null) {
            Logger.warn(TAG, "insert: error: uri == null");
            return null;
        }

        // Both streams close when the block exits. If copying throws, markNotPending is skipped
        // and the URI is still returned, pointing at a row left pending.
        try (InputStream inputStream = Files.newInputStream(file.toPath());
                OutputStream outputStream = contentResolver.openOutputStream(uri)) {

            copy(inputStream, outputStream);
            markNotPending(uri, context, contentResolver);
        } catch (IOException e) {
            Logger.errorWithException(TAG, "insert error : ", e);
        }
        return uri;
    }

    /**
     * 保存文件InputStream到相册中
     */
    @Nullable
    public static Uri saveStreamToGallery(InputStream inputStream, @NonNull Context context,
                                          @NonNull String displayName, @Nullable String directory) {
        final ContentResolver contentResolver = context.getContentResolver();

        Uri uri = SaveToGalleryTool.insertImage(contentResolver, displayName, directory, true);

        if (uri == null) {
            Logger.error(TAG, "image uri is null");
            return null;
        }

        // The caller's inputStream is read to its end but not closed here; on any copy failure
        // null is returned and the inserted row stays pending.
        try (final OutputStream out = contentResolver.openOutputStream(uri)) {
            copy(inputStream, out);
        } catch (FileNotFoundException ex) {
            Logger.error(TAG, "IOException" + ex);
            return null;
        } catch (IOException ex) {
            Logger.error(TAG, "IOException" + ex);
            return null;
        }

        // Runs only after a successful copy, so only a complete entry is made visible.
        markNotPending(uri, context, contentResolver);
        return uri;
    }
}
