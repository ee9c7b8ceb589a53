/*
 * Loads one Drawable, either from a resource id or from an asset file, and hands it to a callback.
 * loadResource fills the cached drawable and fetch only reads it, so loadResource must run first
 * or fetch reports failure. Both methods work on the same drawable field, which each successful
 * load overwrites.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class DrawableResourceLoader extends ResourceLoader<Drawable> {
    private static final String TAG = "ImageRes";
    private Drawable drawable;
    
    @Override
    public boolean fetch(ResourceLoader.ResourceCallback<Drawable> resourceCallback) {
        // A missing callback fails without any callback; a missing drawable reports failure
        // through the callback; otherwise the cached drawable goes to onSuccess.
        if (resourceCallback == null) {
            LogUtil.debug(TAG, "fetch target is null");
            return false;
        } else if (this.drawable == null) {
            LogUtil.debug(TAG, "fetch drawable is null");
            resourceCallback.onFailure("fetch drawable failed");
            return false;
        } else {
            resourceCallback.onSuccess(this.drawable);
            return true;
        }
    }
    
    @Override
    protected ResourceLoader<Drawable> loadResource(Context context, String name) {
        // A positive resource id wins over the asset path, so the asset path is read only when the
        // resource id is zero or negative.
        if (resId > 0) {
            this.drawable = context.getDrawable(this.resId);
        } else if (!TextUtils.isEmpty(this.assetPath)) {
            // Try-with-resources closes the asset stream whether decoding succeeds or throws.
            try (InputStream inputStream = context.getAssets().open(this.assetPath)) {
                this.drawable =
                    new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                LogUtil.error(TAG, "open assets file failed", e);
            }
        } else {
            LogUtil.debug(TAG, "fetch image res failed");
        }
        // Returns this even when nothing loaded, leaving the drawable as it was before the call.
        return this;
    }
}
