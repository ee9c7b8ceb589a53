package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the bytes of an http(s) url with okhttp; a status other than 2xx fails the fetch.
 */
public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final GlideUrl url;

    private final int timeout;

    private volatile Call call;

    private ResponseBody body;

    public HttpUrlFetcher(@NonNull GlideUrl url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public InputStream loadData() throws IOException {
        OkHttpClient client = CLIENT.newBuilder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .build();
        call = client.newCall(new Request.Builder().url(url.toStringUrl()).build());
        Response response = call.execute();
        body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("Request failed with status code: " + response.code() + " for " + url);
        }
        return body.byteStream();
    }

    @Override
    public void cleanup() {
        if (body != null) {
            body.close();
            body = null;
        }
    }

    @Override
    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
