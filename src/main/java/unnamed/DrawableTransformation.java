package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to a drawable: the drawable is turned into a bitmap, transformed,
 * and given back as a bitmap drawable.
 */
public class DrawableTransformation implements Transformation<Drawable> {
    private final Transformation<Bitmap> wrapped;

    private final boolean isRequired;

    public DrawableTransformation(Transformation<Bitmap> wrapped, boolean isRequired) {
        this.wrapped = wrapped;
        this.isRequired = isRequired;
    }

    @NonNull
    @Override
    public LoadedResource<Drawable> transform(@NonNull Context context, @NonNull LoadedResource<Drawable> resource,
        int outWidth, int outHeight) {
        BitmapPool bitmapPool = new NoOpBitmapPool();
        Drawable drawable = resource.get();
        LoadedResource<Bitmap> bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource == null) {
            if (isRequired) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            }
            return resource;
        }
        LoadedResource<Bitmap> transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
        if (transformed.equals(bitmapResource)) {
            transformed.recycle();
            return resource;
        }
        return new BitmapDrawableResource2(new BitmapDrawable(context.getResources(), transformed.get()), transformed);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrawableTransformation && wrapped.equals(((DrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    /**
     * A bitmap drawable over a transformed bitmap resource.
     */
    private static final class BitmapDrawableResource2 implements LoadedResource<Drawable> {
        private final BitmapDrawable drawable;

        private final LoadedResource<Bitmap> bitmapResource;

        BitmapDrawableResource2(BitmapDrawable drawable, LoadedResource<Bitmap> bitmapResource) {
            this.drawable = drawable;
            this.bitmapResource = bitmapResource;
        }

        @NonNull
        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public Drawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            return bitmapResource.getSize();
        }

        @Override
        public void recycle() {
            bitmapResource.recycle();
        }
    }
}
