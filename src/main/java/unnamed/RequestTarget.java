/*
 * Glide target that does nothing with the loaded resource and, once its request has completed,
 * clears that request through the owning RequestManager. The clear is posted to a shared
 * main-thread handler rather than done inside the callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import unnamed.GlideTransition;

/*
 * 继承CustomTarget，负责管理本次请求，使请求图片下载成功后，能够通过clear方法清除本次请求
 */
public final class RequestTarget<Z> extends CustomTarget<Z> {
    private static final int MSG_CLEAR_REQUEST = 1;

    /**
     * One handler serves all instances. The message carries the target itself, so the target stays
     * referenced until the message runs.
     */
    private static final Handler HANDLER = new Handler(
            Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_CLEAR_REQUEST) {
                        ((RequestTarget) msg.obj).clearRequest();
                        return true;
                    }
                    return false;
                }
            });

    private final RequestManager requestManager;

    private RequestTarget(RequestManager requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    public static <Z> RequestTarget<Z> of(RequestManager requestManager, int width, int height) {
        return new RequestTarget<>(requestManager, width, height);
    }

    /**
     * Nothing is kept from the resource, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // nothing to do
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable GlideTransition<? super Z> transition) {
        Request request = getRequest();
        if (request != null && request.isComplete()) {
            // Posting defers the clear until after onResourceReady has returned.
            HANDLER.obtainMessage(MSG_CLEAR_REQUEST, this).sendToTarget();
        }
    }

    void clearRequest() {
        requestManager.clear(this);
    }
}
