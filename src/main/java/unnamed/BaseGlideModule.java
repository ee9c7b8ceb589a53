/*
 * Base Glide module whose component registration does nothing and whose shouldRegister always
 * returns true.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

public abstract class BaseGlideModule extends GlideComponentModule implements GlideModule {

    @Override
    public void registerComponents(@NonNull Context context,
        @NonNull com.bumptech.glide.Glide glide) {
    }

    public boolean shouldRegister() {
        return true;
    }
}
