/*
 * Translates an ImageRequestOptions into Glide RequestOptions and starts Glide loads. buildOptions
 * applies the placeholder, then the disk cache policy, then the corner-radius transform. Each step
 * takes the options returned by the step before and returns what the Glide call gives back. The
 * size override is not part of buildOptions. loadImage takes ready-made options instead of
 * building them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.flexiblelayout.services.imageloader.Length;

public class GlideRequestOptionsHelper {

    public static RequestOptions applyTransform(@NonNull ImageRequestOptions options, @NonNull RequestOptions requestOptions) {
        Length[] lengths = options.getCornerRadii();
        // The corner transform needs exactly four radii; a null array or any other length leaves
        // the options unchanged.
        if (lengths == null || lengths.length != 4) {
            return requestOptions;
        }
        return requestOptions.transform(new CornerRadiusTransform(lengths));
    }

    public static RequestOptions applyDiskCache(@NonNull ImageRequestOptions options, @NonNull RequestOptions requestOptions) {
        // Skipping the cache turns off both layers, disk through the no-cache policy and memory
        // through skipMemoryCache, so neither cache serves that image. Otherwise the default disk
        // policy is set and memory caching is left as it was.
        return !options.isSkipCache() ? requestOptions.diskCacheStrategy(CachePolicies.DEFAULT) : requestOptions.diskCacheStrategy(CachePolicies.NO_CACHE).skipMemoryCache(true);
    }

    @Deprecated
    public static RequestOptions applyPlaceholderLegacy(@NonNull ImageRequestOptions options, @NonNull RequestOptions requestOptions) {
        return applyPlaceholder(null, options, requestOptions);
    }

    /**
     * The context is not used; only a non-null placeholder drawable changes the options.
     */
    public static RequestOptions applyPlaceholder(@Nullable Context context, @NonNull ImageRequestOptions options, @NonNull RequestOptions requestOptions) {
        Drawable drawable = options.getPlaceholder();
        return drawable != null ? requestOptions.placeholder(drawable) : requestOptions;
    }

    @Deprecated
    public static RequestOptions applySizeOverride(@NonNull ImageRequestOptions options, @NonNull RequestOptions requestOptions) {
        // Applies only to a two-element size whose values are both positive, so {0, 100} returns
        // the options untouched. A valid size also switches to the sized disk cache policy.
        if (options.getSize() == null || options.getSize().length != 2) {
            return requestOptions;
        }
        int width = options.getSize()[0];
        int height = options.getSize()[1];
        if (width > 0 && height > 0) {
            return requestOptions.diskCacheStrategy(CachePolicies.SIZED).override(width, height);
        }
        return requestOptions;
    }

    public static RequestOptions applyTransformOptions(@NonNull ImageRequestOptions options, @NonNull RequestOptions requestOptions) {
        return applyTransform(options, requestOptions);
    }

    @Deprecated
    public static RequestOptions buildOptionsLegacy(@NonNull ImageRequestOptions options) {
        return buildOptions(null, options);
    }

    public static RequestOptions buildOptions(@Nullable Context context, @NonNull ImageRequestOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = applyPlaceholder(context, options, requestOptions);
        requestOptions = applyDiskCache(options, requestOptions);
        return applyTransformOptions(options, requestOptions);
    }

    @Deprecated
    public static void loadImage(@Nullable Context context, @NonNull RequestOptions requestOptions, @NonNull String imageUrl, @NonNull ImageView imageView) {
        // Glide is bound to an application context, taken from the given context or, when that is
        // null, from the image view, so the request follows the application lifecycle. The
        // listener is given this load's view and URL.
        com.bumptech.glide.Glide.with(context == null ? imageView.getContext().getApplicationContext() : context.getApplicationContext()).load(imageUrl).apply(requestOptions).listener(new SampleGlideLoadListener(imageView, imageUrl)).into(imageView);
    }
}
