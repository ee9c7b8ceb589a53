package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds the commerce SDK's HTTPS client: its TLS socket factory and its timeouts (ms).
 */
public class HttpsClientBuilder {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public HttpsClientBuilder setSslSocketFactory(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(socketFactory, trustManager);
        return this;
    }

    public HttpsClientBuilder connectTimeout(long timeoutMs) {
        builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpsClientBuilder readTimeout(long timeoutMs) {
        builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpsClientBuilder writeTimeout(long timeoutMs) {
        builder.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpClient build() {
        return builder.build();
    }
}
