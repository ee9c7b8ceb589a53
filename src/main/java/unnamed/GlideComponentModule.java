package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Base module that registers no components of its own.
 */
public abstract class GlideComponentModule implements RegistersComponents {
    /**
     * Subclasses override only when they add components; this default leaves the registry
     * unchanged.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // Default empty impl.
    }
}
