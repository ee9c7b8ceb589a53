package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * A module of the image loader, set up with the loader once it is built.
 */
public interface GlideModule {
    void registerComponents(@NonNull Context context, @NonNull Glide glide);
}
