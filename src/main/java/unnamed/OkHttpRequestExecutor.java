/*
 * Runs HTTP requests described by a RequestMethod through an OkHttpClient, either on the calling
 * thread via execute or on the supplied executor via executeAsync. execute checks network state
 * first, then builds the request and call through OkHttp3Instrumentation. It wraps the response
 * and its status code in an HttpResult.
 */
package unnamed;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.okhttp3.OkHttp3Instrumentation;
import com.huawei.interactivemedia.commerce.core.https.HttpsException;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements http and https execution operations.
 */
@Instrumented
public class OkHttpRequestExecutor implements RequestExecutor {
    private OkHttpClient client;

    private Executor executor;

    OkHttpRequestExecutor(OkHttpClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }

    @Override
    public HttpResult execute(RequestMethod requestMethod)
            throws Exception {
        // Fails before any request is built when no network is connected, using false as the first
        // HttpsException argument; I/O failures later pass true instead.
        if (!HttpsKit.getInstance().getNetworkState().isConnected()) {
            throw new HttpsException(false, "There's no network");
        }
        Request.Builder builder = requestMethod.buildRequest();
        Request request;
        // Request.Builder here is the OkHttp type, so any non-null builder takes the instrumented
        // build branch.
        if (!(builder instanceof okhttp3.Request.Builder)) {
            request = builder.build();
        } else {
            request = OkHttp3Instrumentation.build(builder);
        }
        try {
            OkHttpClient okHttpClient = client;
            okhttp3.Call call;
            // client is declared as OkHttpClient, so any non-null client takes the instrumented
            // newCall branch.
            if (!(okHttpClient instanceof OkHttpClient)) {
                call = okHttpClient.newCall(request);
            } else {
                call = OkHttp3Instrumentation.newCall(okHttpClient, request);
            }
            Response response = call.execute();
            return new HttpResult(true, response.code(), response);
        } catch (IOException ioe) {
            throw new HttpsException(true, ioe);
        }
    }

    /**
     * The task calls execute on executor, so the network check and any HttpsException happen on
     * that executor's thread instead of the caller's.
     */
    @Override
    public Task<HttpResult> executeAsync(final RequestMethod requestMethod) {
        return TaskUtils.callInBackground(executor, () -> executeSync(requestMethod));
    }

    private HttpResult executeSync(RequestMethod requestMethod)
            throws Exception {
        return execute(requestMethod);
    }
}
