/*
 * Sizes an emoji replacement span to fit the current line. getSize reads the paint's font metrics
 * and scales the emoji's metadata height to the line height. It caches the scale and the scaled
 * width and height for the getters, which report whatever the latest getSize call produced. The
 * caller's metrics receive the paint's own values, so the span leaves line height unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.RestrictTo;

@RequiresApi(19)
public abstract class EmojiSpan extends ReplacementSpan {
    /**
     * Scratch buffer refilled by each getSize call, so measuring allocates nothing.
     */
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Stays -1 until getSize runs; afterwards it holds the scaled size truncated into a short, so
     * sizes above 32767 wrap.
     */
    private short width = -1;
    private short height = -1;
    /**
     * Stays 1.0 until the first getSize call.
     */
    private float scale = 1.0f;

    @NonNull
    private final androidx.emoji2.text.EmojiMetadata metadata;

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    EmojiSpan(@NonNull androidx.emoji2.text.EmojiMetadata metadata) {
        Preconditions.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @RestrictTo({RestrictTo.Scope.TESTS})
    public final int getHeight() {
        return this.height;
    }

    @RestrictTo({RestrictTo.Scope.TESTS})
    public final int getCodepointCount() {
        return getMetadata().getCodepointsLength();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @NonNull
    public final androidx.emoji2.text.EmojiMetadata getMetadata() {
        return this.metadata;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    final float getScale() {
        return this.scale;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    final int getWidth() {
        return this.width;
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(@NonNull Paint paint, @SuppressLint({"UnknownNullness"}) CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        Paint.FontMetricsInt metrics = this.fontMetrics;
        float lineHeight = Math.abs(metrics.descent - metrics.ascent) * 1.0f;
        // A zero metadata height makes the float division below give Infinity or NaN rather than
        // throw.
        float emojiHeight = this.metadata.getHeight();
        // With ascent -40 and descent 10, lineHeight is 50; if getHeight() returns 100, scale is 0.5.
        float scale = lineHeight / emojiHeight;
        this.scale = scale;
        // Scaling by lineHeight / emojiHeight makes height equal the line height, truncated: in
        // the example above 100 * 0.5 gives 50, and a metadata width of 120 gives width 60.
        this.height = (short) (this.metadata.getHeight() * scale);
        short width = (short) (this.metadata.getWidth() * scale);
        this.width = width;
        // The caller passes null when it only needs the width.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = this.fontMetrics;
            fontMetricsInt.ascent = paintMetrics.ascent;
            fontMetricsInt.descent = paintMetrics.descent;
            fontMetricsInt.top = paintMetrics.top;
            fontMetricsInt.bottom = paintMetrics.bottom;
        }
        return width;
    }
}
