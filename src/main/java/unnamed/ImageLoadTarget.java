/*
 * Callback contract for a receiver of an image load. It reports its size to a PositionListener and
 * holds the current ImageLoadRequest. It is told when loading starts, succeeds with a resource and
 * an optional transition, fails, or is cleared.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;

public interface ImageLoadTarget<R> extends LifecycleListener {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void getSize(@NonNull PositionListener cb);

    void onResourceReady(@NonNull R resource, @Nullable GlideTransition<? super R> transition);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    @Nullable
    ImageLoadRequest getRequest();

    void onLoadCleared(@Nullable Drawable placeholder);

    void setRequest(@Nullable ImageLoadRequest request);

    void removeCallback(@NonNull PositionListener cb);

    void onLoadStarted(@Nullable Drawable placeholder);
}
