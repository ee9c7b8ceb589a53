package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazineOk3HttpService;
import com.huawei.serverrequest.api.service.HttpException;

/**
 * A request to the magazine's content server that is posted and whose JSON reply is parsed into
 * T. A subclass gives the URL, the body and the parsing; the base URL of the server comes from
 * the route service ({@link GrsManager}).
 *
 * <p>The hooks have several names (URL: buildUrl, getUrl, getRequestUrl; body: buildRequestBody,
 * buildRequestParams, buildSignParam; log tag: getLogTag, getTag, getFlowName); the first one a
 * subclass fills in is used.
 *
 * @param <T> parsed reply type
 */
public abstract class ServerRequest<T> {
    private static final String TAG = "ServerRequest";

    private static volatile HttpServiceApi httpService;

    /**
     * The body last built for this request.
     */
    protected String requestBody;

    private Options options = new Options(false);

    /**
     * How a request is sent.
     */
    public static class Options {
        private final boolean retryOnFailure;

        /**
         * @param retryOnFailure whether a request that got no reply, or an error reply, is sent
         *                       once more
         */
        public Options(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
        }

        public boolean isRetryOnFailure() {
            return retryOnFailure;
        }
    }

    /**
     * {@link Options} under the name some requests use.
     */
    public static class RequestConfig extends Options {
        public RequestConfig(boolean retryOnFailure) {
            super(retryOnFailure);
        }
    }

    /**
     * Prepares the HTTP service of the requests; called when the application starts.
     */
    public static void init(Application application) {
        setHttpService(new MagazineOk3HttpService(application));
    }

    /**
     * Replaces the HTTP service that carries out the requests.
     */
    public static void setHttpService(HttpServiceApi service) {
        httpService = service;
    }

    private static String withSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Base URL of the content server, ending with "/"; "" when the route service has none.
     */
    public static String getServerBaseUrl(Context context) {
        return withSlash(GrsManager.getInstance().getServerUrl(GrsManager.KEYGUARD_DOWNLOAD_PACKAGE,
                GrsManager.ROOT_V3_KEY));
    }

    /**
     * URL of the app center page; "" when the route service has none.
     */
    public static String getAppCenterUrl(Context context) {
        return GrsManager.getInstance().getServerUrl(GrsManager.KEYGUARD_DOWNLOAD_PACKAGE,
                GrsManager.APPCENTER_SERVICE);
    }

    protected String getBaseUrl(Context context) {
        return getServerBaseUrl(context);
    }

    public void setOptions(Options value) {
        this.options = value == null ? new Options(false) : value;
    }

    public void setRequestConfig(RequestConfig value) {
        setOptions(value);
    }

    public Options getOptions() {
        return options;
    }

    public String buildUrl(Context context) {
        return null;
    }

    public String getUrl(Context context) {
        return null;
    }

    public String getRequestUrl(Context context) {
        return null;
    }

    protected String buildRequestBody(Context context) {
        return null;
    }

    protected String buildRequestParams(Context context) {
        return null;
    }

    protected String buildSignParam(Context context) {
        return null;
    }

    protected String getLogTag() {
        return null;
    }

    protected String getTag() {
        return null;
    }

    protected String getFlowName() {
        return null;
    }

    /**
     * Turns the reply text into the result; null when it cannot.
     */
    public abstract T parseResponse(String response);

    private static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private String tag() {
        String tag = first(getLogTag(), getTag(), getFlowName());
        return tag == null ? TAG : tag;
    }

    /**
     * Posts the request with the given content type and parses the reply. Blocks; call it off
     * the main thread.
     *
     * @return the parsed reply; null when there is no URL, no reply or an error reply
     */
    public T request(Context context, String contentType) {
        String tag = tag();
        if (AppContext.isMainThread()) {
            Logger.w(tag, "request should run off the main thread");
        }
        String url = first(buildUrl(context), getUrl(context), getRequestUrl(context));
        if (url == null) {
            Logger.e(tag, "no server url");
            return null;
        }
        String body = buildRequestBody(context);
        if (body == null) {
            body = buildRequestParams(context);
        }
        if (body == null) {
            body = buildSignParam(context);
        }
        requestBody = body == null ? "" : body;
        HttpServiceApi service = httpService;
        if (service == null) {
            Logger.e(tag, "http service not initialized");
            return null;
        }
        HttpRequest httpRequest = new HttpRequest.Builder()
                .method("POST")
                .url(url)
                .body(contentType, requestBody)
                .build();
        int attempts = options.isRetryOnFailure() ? 2 : 1;
        for (int attempt = 1; attempt <= attempts; attempt++) {
            try {
                HttpResponse response = service.execute(httpRequest);
                if (response.isSuccessful()) {
                    return parseResponse(response.body());
                }
                Logger.w(tag, "server replied " + response.code());
            } catch (HttpException e) {
                Logger.w(tag, "request failed, code " + e.getCode() + ": " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Same as {@link #request(Context, String)}.
     */
    public T postRequest(Context context, String contentType) {
        return request(context, contentType);
    }
}
