package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A decoded GIF: draws the decoder's frames, moving to the next frame after each frame's delay.
 */
public class GifDrawable extends Drawable {
    private final GifDecoder decoder;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Bitmap frame;

    private long frameShownAt;

    public GifDrawable(@NonNull GifDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        long now = android.os.SystemClock.uptimeMillis();
        if (frame == null || (decoder.getFrameCount() > 1
            && now - frameShownAt >= decoder.getDelay(decoder.getCurrentIndex()))) {
            if (frame != null) {
                decoder.advance();
            }
            Bitmap next = decoder.getNextFrame();
            if (next != null) {
                frame = next;
            }
            frameShownAt = now;
        }
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
        if (decoder.getFrameCount() > 1) {
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
