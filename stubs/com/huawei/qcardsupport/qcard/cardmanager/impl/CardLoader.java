// Stand-in for the quick card support library's card loader: a small working replacement that
// fetches a card's layout from the card server (its address from the route settings) and stores
// it.
package com.huawei.qcardsupport.qcard.cardmanager.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.CardLayout;
import unnamed.CardManager;

/**
 * Loads the layout of one card: GET {@code <server>/qcard?name=<card name>} answers the layout
 * JSON. The server is the address of {@link #SERVICE_NAME}/{@link #SERVICE_KEY} in the route
 * settings. When a load ends the waiting callbacks hear the result on the main thread; after a
 * successful load the loader leaves the manager.
 */
public class CardLoader {
    /** The route service of the card server. */
    public static final String SERVICE_NAME = "com.huawei.cloud.quickcard";

    /** The route key of the card server. */
    public static final String SERVICE_KEY = "ROOT";

    /** No card server is configured. */
    public static final int CODE_NO_SERVER = -2;

    /** The card server could not be reached or did not answer the layout. */
    public static final int CODE_LOAD_FAILED = -3;

    private static final long TIMEOUT_MS = 10_000L;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();

    private final Context context;

    private final CardManager manager;

    private final LayoutLoader layoutLoader;

    private final String name;

    private final List<CardManager.CardCallback> callbacks = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean loading;

    public CardLoader(Context context, CardManager manager, LayoutLoader layoutLoader, String name) {
        this.context = context;
        this.manager = manager;
        this.layoutLoader = layoutLoader;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds a callback for the end of the next load; null is ignored.
     */
    public synchronized void addCallback(CardManager.CardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Starts a load on the executor unless one is under way.
     */
    public void load(Executor executor) {
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
        }
        executor.execute(this::fetch);
    }

    private void fetch() {
        String server = new GrsClient(context, null).synGetGrsUrl(SERVICE_NAME, SERVICE_KEY);
        if (TextUtils.isEmpty(server)) {
            finish(CODE_NO_SERVER, null);
            return;
        }
        String url;
        try {
            url = server.replaceAll("/+$", "") + "/qcard?name=" + URLEncoder.encode(name, "UTF-8");
        } catch (IOException e) {
            finish(CODE_LOAD_FAILED, null);
            return;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            String content = body == null ? "" : new String(body.bytes(), StandardCharsets.UTF_8);
            if (!response.isSuccessful() || content.trim().isEmpty()) {
                finish(CODE_LOAD_FAILED, null);
                return;
            }
            finish(LayoutLoader.CODE_OK, layoutLoader.saveLayout(name, content));
        } catch (IOException | IllegalArgumentException e) {
            finish(CODE_LOAD_FAILED, null);
        }
    }

    /**
     * Tells the waiting callbacks on the main thread: the new layout, or after a failure the
     * stored one if any (out of date) with the failure code.
     */
    private void finish(int code, CardLayout loaded) {
        CardLayout layout = loaded != null ? loaded : layoutLoader.loadLayout(name, true).layout;
        mainHandler.post(() -> {
            List<CardManager.CardCallback> waiting;
            synchronized (this) {
                loading = false;
                waiting = new ArrayList<>(callbacks);
                callbacks.clear();
            }
            for (CardManager.CardCallback callback : waiting) {
                callback.onCardReady(name, code, layout);
            }
            if (loaded != null) {
                manager.removeCard(name);
            }
        });
    }
}
