/*
 * Turns an already decoded Bitmap into the LoadedResource form that the ResourceDecoder contract
 * expects, without scaling or copying it. decode wraps the source as is and ignores the requested
 * width, height and options, and the wrapper reports its size through BitmapUtil.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;

public final class BitmapTransformer implements ResourceDecoder<Bitmap, Bitmap> {
    @Override
    public LoadedResource<Bitmap> decode(@NonNull Bitmap source, int outWidth, int outHeight,
                                    @NonNull Options options) {
        return new BitmapResource(source);
    }

    @Override
    public boolean canHandle(@NonNull Bitmap source, @NonNull Options options) {
        // Accepts every bitmap, because decode does no work that could fail for a given source.
        return true;
    }

    private static final class BitmapResource implements LoadedResource<Bitmap> {
        private final Bitmap bitmap;

        BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public int getSize() {
            return BitmapUtil.getBitmapByteSize(bitmap);
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        /**
         * The wrapped bitmap is not recycled here; it came from the caller, and get only hands it
         * back.
         */
        @Override
        public void recycle() {
          // do nothing
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }
    }
}
