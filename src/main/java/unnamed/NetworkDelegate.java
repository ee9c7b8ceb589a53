/*
 * Acts as a process-wide singleton for POST requests and image downloads. init runs once: it
 * starts NetworkKit and builds a RestClient with TLS, a hostname verifier and a reporting
 * interceptor. Each public call then creates the HttpService proxy from that client on demand. If
 * init was never called, the proxy stays null and the calls fall back to HttpPostClient or
 * DownloadManager, or return null. Failed POST URLs build up in a shared synchronized set that is
 * reported with each failure, and some DNS failures trigger a retry on a replaced URL.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.RestClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/** HTTP 请求代理类，封装网络请求 */
public class NetworkDelegate {

    /** HTTP DNS 类型：DNKeeper */
    public static final String DNS_TYPE_DNKEEPER = "DNKeeper";

    /** HTTP DNS 类型：HttpDns */
    public static final String DNS_TYPE_HTTP_DNS = "HttpDns";

    private static final String TAG = "NetworkDelegate";

    /**
     * The holder creates the instance through create(), and the private constructor keeps this the
     * only way to obtain one.
     */
    private static final SingletonHolder<NetworkDelegate> INSTANCE_HOLDER =
            new SingletonHolder<NetworkDelegate>() {
                @Override
                protected NetworkDelegate create() {
                    return new NetworkDelegate();
                }
            };

    /**
     * URLs are only ever added here, on IOException, and the whole set is attached to every
     * failure report. Access is locked on the set because requests can run on several threads.
     */
    private final Set<String> failedUrls = new HashSet<>();

    /**
     * Flipped by the first init call so that NetworkKit and the RestClient are set up at most
     * once.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Set after the first main-thread warning, so later calls skip the log.
     */
    private final AtomicBoolean workThreadChecked = new AtomicBoolean(false);

    /**
     * Stays null until initApiService finds a built restClient, and a null value selects the
     * fallback paths.
     */
    private volatile HttpService apiService;

    /**
     * Assigned only by initRestClient, which runs from init, so it is null before init.
     */
    private volatile RestClient restClient;

    private NetworkDelegate() {}

    /**
     * A JSONException leaves the options partly filled, but the string is still returned and
     * passed to NetworkKit.init.
     */
    private static String buildNetworkKitOptions() {
        JSONObject networkKitOptions = new JSONObject();
        try {
            networkKitOptions.putOpt("enable_ipv6_preferred", true); // 支持ipv6加速
            networkKitOptions.putOpt("ha_tag", BigPictureReporter.getTagName());
            networkKitOptions.putOpt("enable_httpdns", true); // 支持HTTP Dns
        } catch (JSONException ex) {
            Logger.error(TAG, "buildNetworkKitOptions", ex);
        }
        return networkKitOptions.toString();
    }

    @Keep
    private void initRestClient() {
        // Not synchronized, but its only caller init is already limited to one run by the
        // initialized flag.
        if (restClient == null) {
            // When creating the socket factory fails, both the factory and the trust manager
            // passed to the builder are null.
            SecureSocketFactory socketFactory = getSecureSSLSocketFactory();
            X509TrustManager trustManager = socketFactory == null ? null : socketFactory.getTrustManager();
            // Uses 10-second connect and read timeouts with one retry on connection failure, and
            // every network exchange passes through the reporting interceptor.
            HttpClient httpClient = new HttpClient.Builder()
                    .connectTimeout(10000)
                    .readTimeout(10000)
                    .retryTimeOnConnectionFailure(1)
                    .hostnameVerifier(new HostnameVerifierImpl())
                    .addNetworkInterceptor(ReportInterceptor.create())
                    .sslSocketFactory(socketFactory, trustManager)
                    .build();
            restClient = new RestClient.Builder()
                    .httpClient(httpClient)
                    .build();
            Logger.info(TAG, "build RestClient success");
        }
    }

    /**
     * Only logs; the request still runs on whatever thread called it.
     */
    private void checkWorkThread() {
        if (!workThreadChecked.get() && AppContext.isMainThread()) {
            Logger.warn(TAG, "sendPostRequest, should executed in work thread!");
            workThreadChecked.set(true);
        }
    }

    /**
     * Synchronized so that concurrent callers create a single proxy. When restClient is null, this
     * returns with apiService still null.
     */
    private synchronized void initApiService() {
        if (apiService != null || restClient == null) {
            return;
        }
        apiService = restClient.create(HttpService.class);
    }

    private static boolean downloadWithDownloadHelper(String url, File targetFile, int maxRetryTimes) {
        boolean result = false;
        int retryTimes = 0;
        // Counts total attempts and stops at the first success. For example, maxRetryTimes 3 gives
        // at most three downloads, and 0 or less gives no attempt and returns false.
        while (!result && retryTimes < maxRetryTimes) {
            result = DownloadManager.getInstance().download(url, targetFile);
            retryTimes++;
        }
        return result;
    }

    private boolean downloadPicWithRestClient(String url, File targetFile, int maxRetryTimes) {
        HashMap<String, String> headers = NetConfig.getInstance().getConfig().getHeaders();
        // Subtracts one because the first attempt is not a retry, so maxRetryTimes 3 becomes 1
        // attempt plus 2 retries, matching the fallback path's total.
        String requestConfig = NetworkRequestConfig.create().setRetryTime(maxRetryTimes - 1).toString();
        Submit<ResponseBody> submit = apiService.get(url, headers, requestConfig);
        Response<ResponseBody> response = executeSubmit(submit);
        if (response == null) {
            Logger.debug(TAG, "downloadPicWithRestClient, response is null!");
            return false;
        }
        if (!response.isOK()) {
            Logger.warn(TAG, "downloadPicWithRestClient, msg:" + response.getMessage());
            // The body of a failed response is closed here because nothing else reads it.
            IoUtil.closeQuietly(response.getBody());
            return false;
        }
        ResponseBody body = response.getBody();
        if (body == null) {
            Logger.debug(TAG, "downloadPicWithRestClient, responseBody is null!");
            return false;
        }
        // writeToFile consumes and closes this stream.
        return writeToFile(body.getInputStream(), targetFile);
    }

    /**
     * Both a null submit and an IOException return null, which callers treat as failure. Other
     * exceptions are not caught here.
     */
    private <T> Response<T> executeSubmit(Submit<T> submit) {
        if (submit == null) {
            Logger.debug(TAG, "execute, submit is null!");
            return null;
        }
        try {
            return submit.execute();
        } catch (IOException ex) {
            Logger.error(TAG, "execute", ex);
        }
        return null;
    }

    /**
     * 获取 {@link NetworkDelegate} 的单例
     *
     * @return 单例对象
     */
    public static NetworkDelegate getInstance() {
        return INSTANCE_HOLDER.get();
    }

    /**
     * description and target are replaced with fresh unique ids in sendPostRequest before this
     * runs, so the headers carry per-call ids.
     */
    private static HashMap<String, String> buildHeaders(@NonNull TransferRequestBuilder builder) {
        return NetConfig.getInstance().withAutoStart(builder.autoStart)
                .withLabel(builder.label)
                .withDescription(builder.description)
                .withTarget(builder.target)
                .build();
    }

    @NonNull
    private static String buildTimeoutConfig() {
        // Allows no retries at this level; after DNS-resolved failures the request is instead
        // repeated on a replaced URL in sendPostRequestWithRestClient.
        return NetworkRequestConfig.create().setConnectTimeout(10000L)
                .setReadTimeout(10000L)
                .setRetryTime(0)
                .toString();
    }

    /**
     * 获取安全的 SSLSocketFactory
     *
     * @return SSLSocketFactory 对象，失败时返回 null
     */
    @Nullable
    public static SecureSocketFactory getSecureSSLSocketFactory() {
        // Any of the listed failures is logged, and the method falls through to return null.
        try {
            return SecureSocketFactory.create(AppContext.getContext(), KeyStoreUtil.getKeyStore());
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                | IllegalAccessException | KeyManagementException ex) {
            Logger.error(TAG, "getSecureSSLSocketFactory", ex);
        }
        return null;
    }

    /**
     * 获取一个请求构造器
     *
     * @return 请求构造器
     */
    public static TransferRequestBuilder newRequest() {
        return new TransferRequestBuilder();
    }

    private void logRequestDetails(@NonNull TransferRequestBuilder builder,
                                   HashMap<String, String> headers, String result) {
        String prefix = "Request-" + builder.hashCode();
        // The URL, headers, body and response are logged only in debuggable builds. The trace ids
        // and session id below are always logged.
        if (MagazineUtils.isApkDebuggable(AppContext.getContext())) {
            Logger.info(TAG, prefix + ", url:" + builder.source);
            Logger.info(TAG, prefix + ", header:" + headers);
            Logger.info(TAG, prefix + ", body:" + builder.title);
            Logger.info(TAG, prefix + ", response:" + result);
        }
        Logger.info(TAG, prefix + ", x-nuwa-trace-id:" + builder.target
                + ", x-clienttraceid:" + builder.description
                + ", x-session-id:" + SessionIdManager.getInstance().getSessionId());
    }

    /**
     * Returns null when the request throws and no retry succeeds. Exceptions other than
     * IOException are logged and also produce null.
     */
    private Response<String> sendPostRequestWithRestClient(TransferRequestBuilder builder,
            HashMap<String, String> headers, String timeoutConfig) {
        Submit<String> submit = apiService.post(builder.source, headers, builder.title, timeoutConfig);
        Response<String> response = null;
        try {
            response = submit.execute();
        } catch (IOException ex) {
            String oldUrls;
            synchronized (failedUrls) {
                failedUrls.add(builder.source);
                oldUrls = failedUrls.toString();
            }
            // Each step may be missing, and any null along the chain gives the empty string, which
            // matches neither DNS type.
            String dnsType = Optional.of(submit).map(value -> value.getRequestFinishedInfo())
                    .map(value -> value.getMetrics()).map(value -> value.getDnsType())
                    .orElse("");
            Logger.debug(TAG, "sendPostRequestWithRestClient send request IOException: dnsType: " + dnsType);
            // Reports 500 whenever no response with a code was recorded.
            int responseCode = submit.getRequestFinishedInfo() != null
                    && submit.getRequestFinishedInfo().getResponse() != null
                    ? submit.getRequestFinishedInfo().getResponse().getCode() : 500;
            ReportInterceptor.reportInterfaceCall(
                    builder.source, builder.target, builder.title + ",dnsType=" + dnsType
                            + ",oldUrlList=" + oldUrls, responseCode);
            if (dnsType.equalsIgnoreCase(DNS_TYPE_DNKEEPER)
                    || dnsType.equalsIgnoreCase(DNS_TYPE_HTTP_DNS)) {
                // 经 DNKeeper 或 HttpDns 解析的请求失败时，换用替代地址重试。
                String newUrl = GrsManager.getInstance().replaceUrl(builder.source);
                // The replacement stops here when the alternative URL equals the current one,
                // which keeps the recursion from looping on one address.
                boolean urlEquals = TextUtils.equals(newUrl, builder.source);
                Logger.info(TAG, "sendPostRequestWithRestClient: urlEquals: " + urlEquals);
                if (!urlEquals) {
                    // Overwrites the caller's builder, so the logs and the caller see the replaced
                    // URL. Each level of recursion can replace it again until the URL stops
                    // changing or a request succeeds.
                    builder.source = newUrl;
                    response = sendPostRequestWithRestClient(builder, headers, timeoutConfig);
                }
            }
        } catch (Exception ex) {
            Logger.debug(TAG, "sendPostRequestWithRestClient," + ex);
        }
        return response;
    }

    private static boolean writeToFile(InputStream inputStream, File targetFile) {
        boolean result = true;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            fileOutputStream = new FileOutputStream(targetFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Copies in 1 KB chunks and flushes after each one. The loop ends when read returns
            // -1.
            byte[] chunk = new byte[1024];
            int length;
            int bytesCopied = 0;
            while ((length = bufferedInputStream.read(chunk)) > 0) {
                bytesCopied += length;
                bufferedOutputStream.write(chunk, 0, length);
                bufferedOutputStream.flush();
                // The limit is 5*1024*1024 = 5,242,880 bytes. A body of exactly that size passes,
                // while one more chunk (5,243,904 bytes) fails. The chunk that crosses the limit
                // is already written, so a partial file stays on disk.
                if (bytesCopied > (5 * 1024 * 1024)) {
                    Logger.warn(TAG, "writeToFile, exceeds limit!");
                    result = false;
                    break;
                }
            }
        } catch (IOException ex) {
            Logger.error(TAG, "writeToFile", ex);
            result = false;
        } finally {
            // Closes the input first, then the buffered output, which flushes into the file
            // stream, and the file stream last.
            IoUtil.closeQuietly(bufferedInputStream);
            IoUtil.closeQuietly(bufferedOutputStream);
            IoUtil.closeQuietly(fileOutputStream);
        }
        return result;
    }

    /**
     * 下载 URL 到本地文件
     *
     * @param url 图片 URL
     * @param targetFile 保存图片文件
     * @param maxRetryTimes 最大重试次数
     * @return 是否成功，true 表示成功，false 表示失败
     */
    @Keep
    public boolean downloadPic(String url, File targetFile, int maxRetryTimes) {
        // Builds the proxy if possible, then uses it when available and otherwise the
        // DownloadManager loop.
        initApiService();
        if (apiService == null) {
            Logger.info(TAG, "downloadPic, DownloadHelper");
            return downloadWithDownloadHelper(url, targetFile, maxRetryTimes);
        } else {
            Logger.info(TAG, "downloadPic, RestClient");
            return downloadPicWithRestClient(url, targetFile, maxRetryTimes);
        }
    }

    /**
     * 获取图片 URL 的 InputStream
     *
     * @param url 图片 URL
     * @return InputStream 对象
     */
    @Keep
    public InputStream getPicUrlInputStream(String url) {
        // Has no fallback, so it returns null when init was never called. A non-null stream
        // belongs to the caller, who must close it.
        initApiService();
        if (apiService == null) {
            return null;
        }
        HashMap<String, String> headers = NetConfig.getInstance().getConfig().getHeaders();
        // An empty request config leaves timeouts and retries at their defaults, unlike the POST
        // path.
        Submit<ResponseBody> submit = apiService.get(url, headers, NetworkRequestConfig.create().toString());
        Response<ResponseBody> response = executeSubmit(submit);
        if (response == null) {
            Logger.debug(TAG, "getPicUrlInputStream, response is null!");
            return null;
        }
        if (!response.isOK()) {
            Logger.warn(TAG, "getPicUrlInputStream, msg:" + response.getMessage());
            IoUtil.closeQuietly(response.getBody());
            return null;
        }
        ResponseBody body = response.getBody();
        if (body == null) {
            Logger.debug(TAG, "getPicUrlInputStream, responseBody is null!");
            return null;
        }
        return body.getInputStream();
    }

    /**
     * 初始化网络，并且会初始化 {@link RestClient}
     *
     * @param context 上下文
     */
    public void init(@NonNull Context context) {
        // Only the first call goes on. Later calls return even if that first NetworkKit init
        // reported failure.
        if (initialized.getAndSet(true)) {
            return;
        }
        // The callback only logs, and initRestClient runs right away without waiting for it.
        NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public void onResult(boolean result) {
                Logger.info(TAG, "init NetworkKit " + (result ? "success" : "failed"));
            }
        }, buildNetworkKitOptions());
        initRestClient();
    }

    /**
     * 发送 POST 请求，如果初始化了 {@link RestClient} 优先使用 {@link RestClient}，否则使用 {@link HttpPostClient}
     *
     * @param rBuilder 请求构造器
     * @return 请求返回结果
     */
    @Keep
    public String sendPostRequest(@NonNull TransferRequestBuilder rBuilder) {
        // Non-network URLs return the empty string with no request, report or log of details.
        if (!URLUtil.isNetworkUrl(rBuilder.source)) {
            Logger.info(TAG, "sendPostRequest url is not network url");
            return "";
        }
        checkWorkThread();
        // Replaces any caller values with new unique ids on every call. These ids become the
        // trace-id headers and log fields.
        rBuilder.description = MagazineUtils.getUniqueId();
        rBuilder.target = MagazineUtils.getUniqueId();
        initApiService();
        HashMap<String, String> headers = buildHeaders(rBuilder);
        // The fallback path uses gzip from autoStart, sends title as the body and passes label to
        // the client, then reports that client's response code.
        if (apiService == null) {
            Logger.info(TAG, "sendPostRequest, HwHttpConnection");
            HttpPostClient client = new HttpPostClient(rBuilder.source);
            client.setGzipEnabled(rBuilder.autoStart);
            client.setRequestBody(rBuilder.title);
            String response = client.sendPostRequest(rBuilder.label);
            ReportInterceptor.reportInterfaceCall(rBuilder.source, rBuilder.target, rBuilder.title, client.getResponseCode());
            logRequestDetails(rBuilder, headers, response);
            return response;
        } else {
            Logger.info(TAG, "sendPostRequest, RestClient");
            // The connectivity check applies only to the RestClient path, and an offline device
            // gets the empty string.
            if (!ConnectivityUtils.isNetworkAvailable(AppContext.getContext())) {
                Logger.warn(TAG, "sendPostRequest, Network not connected!");
                return "";
            }
            Response<String> rsp = sendPostRequestWithRestClient(rBuilder, headers, buildTimeoutConfig());
            // A null response or a null body both become the empty string, so callers never
            // receive null.
            String response = Optional.ofNullable(rsp).map(Response::getBody).orElse("");
            logRequestDetails(rBuilder, headers, response);
            return response;
        }
    }
}
