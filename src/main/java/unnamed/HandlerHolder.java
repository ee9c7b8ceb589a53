package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler for delayed tasks that travel as messages: a message whose obj is a
 * {@link Runnable} runs it, so a pending task can be found and removed by its what.
 */
public final class HandlerHolder {
    private static final String TAG = "HandlerHolder";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            } else {
                Logger.w(TAG, "no task in message " + msg.what);
            }
        }
    };

    private HandlerHolder() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
