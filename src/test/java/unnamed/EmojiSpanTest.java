package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.emoji2.text.EmojiMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An emoji span is as tall as the paint's line and as wide as the emoji scaled by the same factor;
 * the line keeps the paint's own metrics.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiSpanTest {
    private static final class PlainEmojiSpan extends EmojiSpan {
        PlainEmojiSpan(EmojiMetadata metadata) {
            super(metadata);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                Paint paint) {
        }
    }

    @Test
    public void sizeFollowsTheLineHeight() {
        Paint paint = new Paint();
        paint.setTextSize(48);
        Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
        float lineHeight = Math.abs(paintMetrics.descent - paintMetrics.ascent);

        EmojiSpan span = new PlainEmojiSpan(new EmojiMetadata(new int[] {0x1F600}, 30, 60));
        Paint.FontMetricsInt lineMetrics = new Paint.FontMetricsInt();
        int width = span.getSize(paint, "\uD83D\uDE00", 0, 2, lineMetrics);

        assertTrue(lineHeight > 0);
        float scale = lineHeight / 60;
        assertEquals((short) (30 * scale), width);
        assertEquals((short) (60 * scale), span.getHeight());
        assertEquals(1, span.getCodepointCount());
        assertEquals(paintMetrics.ascent, lineMetrics.ascent);
        assertEquals(paintMetrics.descent, lineMetrics.descent);
    }
}
