package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Makes a typeface of the font file that best fits a style.
 */
final class TypefaceBuilder {
    private static final int NORMAL_WEIGHT = 400;

    private static final int BOLD_WEIGHT = 700;

    private TypefaceBuilder() {
    }

    /**
     * The typeface of the usable entry closest to the style (weight first, then slant), or null
     * when there is none or its file can't be read.
     */
    @Nullable
    static Typeface buildTypeface(@NonNull Context context, @Nullable CancellationSignal cancellationSignal,
            @NonNull FontFileEntry[] entries, int style) {
        FontFileEntry best = bestFor(entries, style);
        if (best == null) {
            return null;
        }
        try (ParcelFileDescriptor pfd = context.getContentResolver()
                .openFileDescriptor(best.getUri(), "r", cancellationSignal)) {
            if (pfd == null) {
                return null;
            }
            return new Typeface.Builder(pfd.getFileDescriptor())
                .setTtcIndex(best.getTtcIndex())
                .setWeight(best.getWeight())
                .setItalic(best.isItalic())
                .build();
        } catch (IOException | RuntimeException e) {
            Logger.w("TypefaceBuilder", "font file not readable: " + e.getClass().getSimpleName());
            return null;
        }
    }

    @Nullable
    private static FontFileEntry bestFor(FontFileEntry[] entries, int style) {
        int wantedWeight = (style & Typeface.BOLD) != 0 ? BOLD_WEIGHT : NORMAL_WEIGHT;
        boolean wantedItalic = (style & Typeface.ITALIC) != 0;
        FontFileEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileEntry entry : entries) {
            if (entry.getResultCode() != 0) {
                continue;
            }
            int score = Math.abs(entry.getWeight() - wantedWeight) * 2 + (entry.isItalic() == wantedItalic ? 0 : 1);
            if (score < bestScore) {
                best = entry;
                bestScore = score;
            }
        }
        return best;
    }
}
