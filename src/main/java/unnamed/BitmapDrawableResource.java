/*
 * Wraps a BitmapDrawable as a cache resource whose size is the byte size of its bitmap. initialize
 * prepares the bitmap for drawing, and recycle hands the bitmap back to the shared BitmapPool
 * instead of dropping it.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawableResource extends BaseResource<BitmapDrawable> implements Resource {
    private final BitmapPool pool;

    public BitmapDrawableResource(BitmapDrawable drawable, BitmapPool pool) {
        super(drawable);
        this.pool = pool;
    }

    @Override
    public int getSize() {
        return BitmapUtil.getBitmapByteSize(drawable.getBitmap());
    }

    @Override
    public void initialize() {
        drawable.getBitmap().prepareToDraw();
    }

    @Override
    public void recycle() {
        pool.put(drawable.getBitmap());
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }
}
