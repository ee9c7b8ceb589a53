// Stand-in for the video kit's player factory: hands out StandInPlayer instances (no decoding, draws nothing).
package com.huawei.hms.videokit.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Creates players once {@link #initFactory} has reported success.
 */
public class WisePlayerFactory {
    private final Context context;

    private final WisePlayerFactoryOptionsExt options;

    private WisePlayerFactory(Context context, WisePlayerFactoryOptionsExt options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Sets the factory up and reports it on the main thread (at once when called there).
     */
    public static void initFactory(Context context, WisePlayerFactoryOptionsExt options,
            InitFactoryCallback callback) {
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFailure(-1, "context is null");
            return;
        }
        WisePlayerFactory factory = new WisePlayerFactory(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, options);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onSuccess(factory);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(factory));
        }
    }

    public WisePlayer createWisePlayer() throws CreateComponentException {
        if (context == null) {
            throw new CreateComponentException("factory not initialised");
        }
        return new StandInPlayer();
    }

    public WisePlayerFactoryOptionsExt getOptions() {
        return options;
    }
}
