/*
 * Decodes android.resource Uris into Bitmaps in two steps: the Glide ResourceDrawableDecoder loads
 * a Drawable, and DrawableBitmapConverter turns it into a Bitmap of the requested size using the
 * pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

public class UriResourceDecoder implements ResourceDecoder<Uri, Bitmap> {
    private final ResourceDrawableDecoder drawableDecoder;
    private final BitmapPool bitmapPool;

    public UriResourceDecoder(ResourceDrawableDecoder decoder, BitmapPool bitmapPool) {
        this.drawableDecoder = decoder;
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public LoadedResource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull Options options) {
        LoadedResource<Drawable> nonOptimizedResource = drawableDecoder.decode(source, width, height, options);
        // Null means the drawable decoder could not load the source, and this decoder reports the
        // same.
        if (nonOptimizedResource == null) {
            return null;
        }
        Drawable drawable = nonOptimizedResource.get();
        return DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean canHandle(@NonNull Uri source, @NonNull Options options) {
        // Only the android.resource scheme is accepted; file, content and http Uris return false.
        return "android.resource" .equals(source.getScheme());
    }
}
