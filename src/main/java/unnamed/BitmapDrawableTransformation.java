package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * Adapts a transformation on Bitmap to BitmapDrawable resources by routing it through a Drawable
 * transformation.
 */
@Deprecated
public class BitmapDrawableTransformation implements Transformation<BitmapDrawable> {

  private final Transformation<Drawable> wrapped;

  public BitmapDrawableTransformation(Transformation<Bitmap> wrapped) {
    // Built once here, so every transform call reuses the same wrapped chain.
    this.wrapped = Transformations.asDrawable(new DrawableTransformation(wrapped, /*isRequired=*/ false));
  }

  private static LoadedResource<BitmapDrawable> castToBitmapDrawable(LoadedResource<Drawable> resource) {

    /*
     * These casts are valid because we're passing exactly what we were given, so whatever type was put in
     * is the same type that gets returned.
     */
    @SuppressWarnings({"unchecked", "cast"})
    LoadedResource<BitmapDrawable> result = (LoadedResource<BitmapDrawable>) (LoadedResource<?>) resource;
    // The unchecked cast above cannot fail by itself; this check makes a wrong drawable type fail
    // here instead of later in the caller.
    if (!(resource.get() instanceof BitmapDrawable)) { // Sanity check
      throw new IllegalArgumentException(
          "Wrapped transformation unexpectedly returned a non BitmapDrawable resource: "
              + resource.get());
    }
    return result;
  }

  /**
   * Widening view only; every BitmapDrawable is a Drawable, so no runtime check is needed.
   */
  private static LoadedResource<Drawable> castToDrawable(LoadedResource<BitmapDrawable> resource) {

    /*
     * These casts are valid because we're passing exactly what we were given, so whatever type was put in
     * is the same type that gets returned.
     */
    @SuppressWarnings({"unchecked", "cast"})
    LoadedResource<Drawable> result = (LoadedResource<Drawable>) (LoadedResource<?>) resource;
    return result;
  }

  @NonNull
  @Override
  public LoadedResource<BitmapDrawable> transform(
      @NonNull Context context, @NonNull LoadedResource<BitmapDrawable> resource, int outWidth, int outHeight) {
    LoadedResource<Drawable> drawableResource = castToDrawable(resource);
    LoadedResource<Drawable> transformed = wrapped.transform(context, drawableResource, outWidth, outHeight);
    return castToBitmapDrawable(transformed);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Cache key, equals and hashCode all delegate to the wrapped transformation, so they stay
    // consistent with each other.
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BitmapDrawableTransformation) {
      BitmapDrawableTransformation other = (BitmapDrawableTransformation) o;
      return wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
}
