/*
 * Routes an intent to a listener picked by the scheme of its data URI and reports the outcome
 * through a Task<Boolean>. dispatch checks the context, the intent and the scheme. It then either
 * runs the listener at once or first requests an unlock and runs it when the unlock succeeds.
 * Third-entrance intents with certain schemes may show a toast, and their listener runs on a new
 * thread after a 500 ms pause. The listener's result or exception is copied into a
 * TaskCompletionSource, and callers get that source's task.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.huawei.secure.android.common.intent.SafeIntent;

@ServiceImpl(uri = IEventDispatcher.class)
@RuntimeTypeMarker
public class EventDispatcher implements IEventDispatcher {
    /**
     * An extra value of exactly "0" skips the unlock request; any other value, or no value, goes
     * through unlock.
     */
    public static final String NO_NEED_UN_LOCK_FLAG = "no_need_un_lock_flag";

    public static final String FLAG_TRUE = "1";

    public static final String FLAG_FALSE = "0";

    public static final String SOURCE = "source";

    public static final String FROM_THIRD_ENTRANCE = "fromThirdEntrance";

    public static final String OPEN_THIRD_PARTY_TIPS = "openThirdPartyTips";

    private static final int THIRD_ENTRANCE_DELAY_MS = 500;

    private static final String TAG = "EventDispatcher";

    /**
     * Maps a URI scheme to its listener; filled once in the constructor and only read afterwards,
     * with exact case-sensitive keys.
     */
    private ArrayMap<String, EventListener> handlers;

    public EventDispatcher() {
        handlers = new ArrayMap<String, EventListener>();
        handlers.put("appdetail", new AppDetailEventListener());
        handlers.put("syssettings", new SysSettingsEventListener());
        handlers.put("browser", new BrowserEventListener());
        handlers.put("deeplink", new DeepLinkEventListener());
        handlers.put("quickapp", new QuickAppEventListener());
        handlers.put("detailpage", new DetailPageListener());
        handlers.put("mzfavorite", new FavoriteEventListener());
        handlers.put("mzshare", new MzShareEventListener());
        handlers.put("mztheme", new MzThemeListener());
        handlers.put("hwmagazine", new ColumnPageEventListener());
        handlers.put("h5webview", new H5WebViewEventListener());
    }

    /**
     * Checks the listener's task right away rather than attaching a completion listener, so
     * onEvent's task has to be complete when it is returned.
     */
    private void runListener(final EventListener eventListener, final Context ctx,
            final SafeIntent intent, final TaskCompletionSource<Boolean> taskComplete) {
        Task<Boolean> task = eventListener.onEvent(ctx, intent);
        if (task.isSuccessful()) {
            AppLogHolder.LOGGER.i(TAG, "eventListener do success");
            taskComplete.setResult(task.getResult());
        } else {
            AppLogHolder.LOGGER.e(TAG, "eventListener do fail:" + task.getException()
                    .getMessage());
            taskComplete.setException(task.getException());
        }
    }

    private void runThirdEntranceAction(final EventListener eventListener, final Context ctx,
            final SafeIntent intent, final TaskCompletionSource<Boolean> taskComplete) {
        // The toast is shown only when the intent carries a non-empty tips string.
        final String tips = intent.getStringExtra(OPEN_THIRD_PARTY_TIPS);
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(ctx, tips, Toast.LENGTH_SHORT).show();
        }
        // The pause runs on a new thread, so the unlock callback returns at once instead of
        // blocking for 500 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(THIRD_ENTRANCE_DELAY_MS);
                    runListener(eventListener, ctx, intent, taskComplete);
                } catch (InterruptedException e) {
                    AppLogHolder.LOGGER.e(TAG, "doThridEntranceAction error");
                }
            }
        }).start();
    }

    /**
     * Only these four schemes take the delayed path; other registered schemes run directly even
     * when fromThirdEntrance is true.
     */
    private boolean isThirdEntranceScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        return TextUtils.equals(scheme, "deeplink") || TextUtils.equals(scheme, "quickapp")
                || TextUtils.equals(scheme, "browser") || TextUtils.equals(scheme, "mztheme");
    }

    /**
     * A null URI counts as invalid, and so does a URI with an empty or missing scheme, such as one
     * parsed from "appdetail" with no colon.
     */
    private boolean isSchemeInvalid(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            AppLogHolder.LOGGER.e(TAG, "isSchemeInvalid enter,the uri is invalid.");
            return true;
        }
        return false;
    }

    @Override
    public Task<Boolean> dispatch(final Context ctx, final SafeIntent intent) {
        ModuleTagLogger logger = AppLogHolder.LOGGER;
        logger.d(TAG, "enter into dispatch.");
        if (ctx == null || intent == null) {
            logger.e(TAG, "dspatch context or uri is null");
            return TaskUtils.fromException(new Exception("dspatch context or uri is null"));
        }

        final Uri uri = intent.getData();

        if (isSchemeInvalid(uri)) {
            logger.e(TAG, "uri is invalid.");
            return TaskUtils.fromException(new Exception("uri is invalid."));
        }

        // An unregistered scheme fails here, before any unlock is requested.
        final EventListener eventListener = handlers.get(uri.getScheme());
        if (eventListener == null) {
            logger.e(TAG, "dispatch listener is null");
            return TaskUtils.fromException(new Exception("dispatch listener is null"));
        }

        final TaskCompletionSource<Boolean> taskComplete = new TaskCompletionSource<Boolean>();

        // In this branch the listener runs on the calling thread, so the task returned is already
        // complete.
        if (FLAG_FALSE.equals(intent.getStringExtra(NO_NEED_UN_LOCK_FLAG))) {
            logger.i(TAG, "dispatch not requestUnLock");
            runListener(eventListener, ctx, intent, taskComplete);
            return taskComplete.getTask();
        }
        logger.i(TAG, "dispatch requestUnLock");
        // The listener runs from the unlock task's completion callback; a failed unlock passes its
        // exception on and the listener is never called.
        Task<Boolean> task = UnlockAction.requestUnLock(ctx);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean isFromThirdEntrance = intent.getBooleanExtra(FROM_THIRD_ENTRANCE,
                            false);
                    // The delayed path needs both the boolean extra and one of the four schemes.
                    if (isFromThirdEntrance && isThirdEntranceScheme(uri.getScheme())) {
                        runThirdEntranceAction(eventListener, ctx, intent, taskComplete);
                    } else {
                        runListener(eventListener, ctx, intent, taskComplete);
                    }
                } else {
                    // unlock 失败
                    taskComplete.setException(task.getException());
                }
            }
        });
        return taskComplete.getTask();
    }

    @Override
    public String decode(String url) {
        return BaseEventListener.urlEncode(url);
    }
}
