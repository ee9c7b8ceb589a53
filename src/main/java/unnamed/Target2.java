package unnamed;

import androidx.annotation.NonNull;

import android.graphics.drawable.Drawable;

public interface Target2<R> extends LifecycleListener {
    /**
     * Integer.MIN_VALUE can never be a real pixel size, so this value stays distinct from any
     * measured width or height.
     */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void getSize(@NonNull PositionListener cb);

    void onResourceReady(@NonNull R resource, @Nullable2 GlideTransition<? super R> transition);

    void onLoadFailed(@Nullable2 Drawable errorDrawable);

    @Nullable2
    Request2 getRequest();

    void onLoadCleared(@Nullable2 Drawable placeholder);

    void setRequest(@Nullable2 Request2 request);

    void removeCallback(@NonNull PositionListener cb);

    void onLoadStarted(@Nullable2 Drawable placeholder);
}
