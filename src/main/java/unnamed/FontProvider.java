package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a font provider (a content provider of the system or an app) for the font files of a
 * request.
 */
final class FontProvider {
    private static final String COLUMN_ID = "_id";

    private static final String COLUMN_FILE_ID = "file_id";

    private static final String COLUMN_TTC_INDEX = "font_ttc_index";

    private static final String COLUMN_WEIGHT = "font_weight";

    private static final String COLUMN_ITALIC = "font_italic";

    private static final String COLUMN_RESULT_CODE = "result_code";

    private static final int DEFAULT_WEIGHT = 400;

    private FontProvider() {
    }

    /**
     * The font files that the request's provider offers for its query.
     *
     * @throws PackageManager.NameNotFoundException when no provider has the request's authority
     */
    @NonNull
    static FontFetchResult fetchFonts(@NonNull Context context, @NonNull FontRequest request,
            @Nullable CancellationSignal cancellationSignal) throws PackageManager.NameNotFoundException {
        ProviderInfo provider = context.getPackageManager()
            .resolveContentProvider(request.getProviderAuthority(), 0);
        if (provider == null) {
            throw new PackageManager.NameNotFoundException("No font provider " + request.getProviderAuthority());
        }
        if (!request.getProviderPackage().equals(provider.packageName)) {
            return new FontFetchResult(FontFetchResult.STATUS_WRONG_PROVIDER, null);
        }
        FontFileEntry[] entries = query(context, request, cancellationSignal);
        if (entries == null) {
            return new FontFetchResult(FontFetchResult.STATUS_UNEXPECTED_DATA, null);
        }
        return new FontFetchResult(FontFetchResult.STATUS_OK, entries);
    }

    @Nullable
    private static FontFileEntry[] query(Context context, FontRequest request, CancellationSignal signal) {
        String authority = request.getProviderAuthority();
        Uri uri = new Uri.Builder().scheme("content").authority(authority).build();
        Uri fileBase = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
        String[] projection = {COLUMN_ID, COLUMN_FILE_ID, COLUMN_TTC_INDEX, COLUMN_WEIGHT, COLUMN_ITALIC,
            COLUMN_RESULT_CODE};
        List<FontFileEntry> entries = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, projection, "query = ?",
                new String[] {request.getQuery()}, null, signal)) {
            if (cursor == null) {
                return null;
            }
            int idColumn = cursor.getColumnIndex(COLUMN_ID);
            int fileIdColumn = cursor.getColumnIndex(COLUMN_FILE_ID);
            int ttcColumn = cursor.getColumnIndex(COLUMN_TTC_INDEX);
            int weightColumn = cursor.getColumnIndex(COLUMN_WEIGHT);
            int italicColumn = cursor.getColumnIndex(COLUMN_ITALIC);
            int resultColumn = cursor.getColumnIndex(COLUMN_RESULT_CODE);
            while (cursor.moveToNext()) {
                int resultCode = resultColumn != -1 ? cursor.getInt(resultColumn) : 0;
                Uri fileUri = fileIdColumn == -1 || cursor.isNull(fileIdColumn)
                    ? ContentUris.withAppendedId(uri, cursor.getLong(idColumn))
                    : ContentUris.withAppendedId(fileBase, cursor.getLong(fileIdColumn));
                int ttcIndex = ttcColumn != -1 ? cursor.getInt(ttcColumn) : 0;
                int weight = weightColumn != -1 ? cursor.getInt(weightColumn) : DEFAULT_WEIGHT;
                boolean italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1;
                entries.add(new FontFileEntry(fileUri, ttcIndex, weight, italic, resultCode));
            }
        } catch (RuntimeException e) {
            Logger.w("FontProvider", "font provider query failed: " + e.getClass().getSimpleName());
            return null;
        }
        return entries.toArray(new FontFileEntry[0]);
    }
}
