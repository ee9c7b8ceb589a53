/*
 * Implements HttpClientConfig by passing each setting straight to one OkHttpClient.Builder created
 * with the object, returning this for chaining. Callers get that builder through getBuilder to
 * build the client, so later setter calls still change the same builder.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * HttpClientConfig backed by an OkHttpClient.Builder.
 */
public class OkHttpClientConfig implements HttpClientConfig {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    /**
     * set sslSocketFactory.
     *
     * @param sslSocketFactory sslSocketFactory
     * @param trustManager trustManager
     * @return HttpClientConfig
     */
    @Override
    public HttpClientConfig sslSocketFactory(SSLSocketFactory sslSocketFactory,
                                             X509TrustManager trustManager) {
        // OkHttp takes the trust manager that matches the socket factory, so both are passed on
        // together.
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }

    @Override
    public HttpClientConfig hostnameVerifier(HostnameVerifier hostnameVerifier) {
        builder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public HttpClientConfig connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpClientConfig readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpClientConfig writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }

    @Override
    public HttpClientConfig callTimeout(long timeout, TimeUnit unit) {
        // The call timeout bounds the whole call, while the connect, read and write timeouts each
        // bound a single phase.
        builder.callTimeout(timeout, unit);
        return this;
    }

    /**
     * Returns the live builder, not a copy.
     */
    public OkHttpClient.Builder getBuilder() {
        return builder;
    }
}
