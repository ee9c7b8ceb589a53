package unnamed;

import android.content.Context;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * The event dispatcher service of the magazine: routes a jump intent to the listener of its
 * scheme, and URL-encodes the links put into such intents.
 */
public interface IEventDispatcher {
    /**
     * Routes the intent; the task tells whether it was handled.
     */
    Task<Boolean> dispatch(Context context, SafeIntent intent);

    /**
     * The link URL-encoded for use as a query value of a jump intent.
     */
    String decode(String url);

    /**
     * Same as {@link #decode(String)}.
     */
    default String encode(String url) {
        return decode(url);
    }

    /**
     * Same as {@link #decode(String)}.
     */
    default String encodeUrl(String url) {
        return decode(url);
    }
}
