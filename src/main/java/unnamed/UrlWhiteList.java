package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.keyguard.support.whitelist.QueryWhiteListResponse;
import com.huawei.keyguard.support.whitelist.WhiteDomain;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The domains whose pages may be opened inside the app. The list comes from the content server
 * (WhiteListRequest) and is kept in the preferences, so that a check can be answered at once
 * afterwards; an address is let through when it is https and its host is a listed domain or one
 * of its subdomains.
 */
public final class UrlWhiteList {
    private static final String TAG = "UrlWhiteList";

    private static final String PREFS_NAME = "magazine_url_whitelist";

    private static final String KEY_DOMAINS = "white_domains";

    private static final String SUCCESS_CODE = "0";

    private static final String CONTENT_TYPE = "application/json";

    private static volatile Set<String> domains;

    private UrlWhiteList() {
    }

    /**
     * Loads the kept list, then asks the server for the current one in the background.
     *
     * @param context any context
     * @param callback told whether the server's list was had; may be null
     */
    public static void init(Context context, WhiteListCallback callback) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        loadCached(appContext);
        AppContext.getExecutor().execute(() -> {
            boolean isUpdated = refresh(appContext);
            if (callback != null) {
                postResult(callback, isUpdated);
            }
        });
    }

    /**
     * @param context any context
     * @param url an address
     * @return whether the address passes, by the list known now
     */
    public static boolean isInWhiteList(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (context != null && domains == null) {
            // The list is kept in the application's preferences; an activity may run on another
            // storage context (such as credential-protected storage).
            Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            loadCached(appContext);
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ENGLISH);
        Set<String> known = domains;
        if (known == null) {
            return false;
        }
        for (String domain : known) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the address, asking the server for the list first when the known list lets it not
     * through. The answer comes on the main thread.
     *
     * @param context any context
     * @param url an address
     * @param callback told the answer
     */
    public static void checkUrl(Context context, String url, WhiteListCallback callback) {
        if (callback == null) {
            return;
        }
        if (isInWhiteList(context, url)) {
            postResult(callback, true);
            return;
        }
        if (context == null || TextUtils.isEmpty(url)) {
            postResult(callback, false);
            return;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        AppContext.getExecutor().execute(() -> {
            refresh(appContext);
            postResult(callback, isInWhiteList(appContext, url));
        });
    }

    /**
     * Same as checkUrl.
     *
     * @param context any context
     * @param url an address
     * @param callback told the answer
     */
    public static void checkWhiteList(Context context, String url, WhiteListCallback callback) {
        checkUrl(context, url, callback);
    }

    /**
     * Same as checkUrl.
     *
     * @param context any context
     * @param url an address
     * @param callback told the answer
     */
    public static void check(Context context, String url, WhiteListCallback callback) {
        checkUrl(context, url, callback);
    }

    private static void postResult(WhiteListCallback callback, boolean isSuccess) {
        Runnable result = () -> {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.run();
        } else {
            new Handler(Looper.getMainLooper()).post(result);
        }
    }

    private static synchronized void loadCached(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> cached = prefs.getStringSet(KEY_DOMAINS, null);
        if (cached != null) {
            domains = Collections.unmodifiableSet(new HashSet<>(cached));
        }
    }

    /**
     * @return whether the server answered with a list
     */
    private static boolean refresh(Context context) {
        QueryWhiteListResponse response = new WhiteListRequest().request(context, CONTENT_TYPE);
        if (response == null || !SUCCESS_CODE.equals(response.getResultcode())
                || response.getWhiteDomains() == null) {
            Logger.w(TAG, "no whitelist from the server");
            return false;
        }
        Set<String> fresh = new HashSet<>();
        for (WhiteDomain whiteDomain : response.getWhiteDomains()) {
            if (whiteDomain != null && !TextUtils.isEmpty(whiteDomain.getDomain())) {
                fresh.add(whiteDomain.getDomain().trim().toLowerCase(Locale.ENGLISH));
            }
        }
        synchronized (UrlWhiteList.class) {
            domains = Collections.unmodifiableSet(fresh);
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putStringSet(KEY_DOMAINS, fresh).apply();
        }
        Logger.i(TAG, "whitelist updated, " + fresh.size() + " domains");
        return true;
    }
}
