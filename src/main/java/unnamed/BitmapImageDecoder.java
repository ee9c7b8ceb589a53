/*
 * Decodes an ImageDecoder source into a Bitmap on API 28 and later. It hands the requested width,
 * height and options to a HeaderDecodedListener passed to ImageDecoder.decodeBitmap, then wraps
 * the bitmap in a BitmapResource tied to this decoder's pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

@RequiresApi(api = 28)
public final class BitmapImageDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {
    private static final String TAG = "BitmapImageDecoder";
    private final BitmapPool bitmapPool = new NoOpBitmapPool();

    @Override
    public LoadedResource<Bitmap> decode(@NonNull ImageDecoder.Source source, int width, int height, @NonNull Options options) throws IOException {
        Bitmap result = ImageDecoder.decodeBitmap(source, new HeaderDecodedListener(width, height, options));
        // Level 2 is Log.VERBOSE, matching the Log.v call; the message sets the decoded size
        // beside the requested one, e.g. [800x600] for [400x300].
        if (Log.isLoggable(TAG, 2)) {
            Log.v(TAG, "Decoded [" + result.getWidth() + "x" + result.getHeight() + "] for [" + width + "x" + height + "]");
        }
        return new BitmapResource(result, this.bitmapPool);
    }

    @Override
    public boolean canHandle(@NonNull ImageDecoder.Source source, @NonNull Options options) throws IOException {
        // Every source is accepted, whatever the options.
        return true;
    }
}
