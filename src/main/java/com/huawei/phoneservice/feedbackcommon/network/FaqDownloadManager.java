/*
 * Holds one shared download manager and the application context it uses, and starts file downloads
 * through a rest client. Companion.getInstance stores the caller's application context in a static
 * field and creates the manager with it only when none exists yet. It then returns the stored
 * instance. startDownload builds a rest client from the instance's own context and passes the
 * static application context, URL, token and callback to its downloadFile, returning the resulting
 * Submit.
 */
package com.huawei.phoneservice.feedbackcommon.network;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.phoneservice.faq.base.network.FaqRestClient;

import unnamed.CanBeNull;
import unnamed.ConstructorMarker;
import unnamed.NeverNull;

/**
 * The type Faq download manager.
 *
 */
public final class FaqDownloadManager extends FaqRestClient {
    /**
     * Shared by all instances and overwritten on every getInstance call, including with null when
     * null is passed.
     */
    @CanBeNull
    private static Context appContext;

    /**
     * Volatile so that an instance set by one thread is seen by others.
     */
    @CanBeNull
    private static volatile FaqDownloadManager instance;

    /**
     * Context this instance was created with; startDownload uses it to build the rest client.
     */
    @CanBeNull
    private Context context;

    /**
     * Instantiates a new Faq download manager.
     *
     * @param context the context
     */
    public FaqDownloadManager(@CanBeNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns null until setInstance or Companion.getInstance has stored a manager.
     */
    public static final FaqDownloadManager currentInstance() {
        return instance;
    }

    public static final void setAppContext(Context context) {
        appContext = context;
    }

    public static final void setInstance(FaqDownloadManager manager) {
        instance = manager;
    }

    public static final Context getAppContext() {
        return appContext;
    }

    /**
     * Start download submit.
     *
     * @param url      the url
     * @param token    the token
     * @param callback the callback
     * @return the submit
     */
    @CanBeNull
    public final Submit startDownload(@NeverNull String url, @NeverNull String token, @NeverNull Callback callback) {
        // A new rest client is built on each call, while the download itself is given the static
        // appContext rather than this.context.
        FaqRestClient faqRestClient = FaqRestClient.Companion.initRestClientAnno(context);
        return faqRestClient.downloadFile(appContext, url, token, callback);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(ConstructorMarker marker) {
            this();
        }

        @CanBeNull
        public final FaqDownloadManager getInstance(@CanBeNull Context context) {
            // The application context is stored so the shared manager does not hold onto an
            // Activity; a null argument clears it.
            appContext = context != null ? context.getApplicationContext() : null;
            // A manager is created only on the first call or after the instance was set to null;
            // later calls keep the existing one, even if they pass a different context.
            if (currentInstance() == null) {
                setInstance(new FaqDownloadManager(appContext));
            }
            return currentInstance();
        }
    }

    /**
     * Static entry point for getInstance, built with the private no-argument constructor.
     */
    @NeverNull
    public static final Companion companion = new Companion();

}
