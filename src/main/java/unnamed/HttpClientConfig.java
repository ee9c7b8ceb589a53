/*
 * Fluent setup for an HTTP client: each setter returns an HttpClientConfig so calls can be
 * chained. It covers TLS (a socket factory passed together with its trust manager), hostname
 * verification, and four timeouts, each given as an amount with a TimeUnit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public interface HttpClientConfig {
    HttpClientConfig sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager);

    HttpClientConfig hostnameVerifier(HostnameVerifier hostnameVerifier);

    HttpClientConfig connectTimeout(long timeout, TimeUnit unit);

    HttpClientConfig readTimeout(long timeout, TimeUnit unit);

    HttpClientConfig writeTimeout(long timeout, TimeUnit unit);

    HttpClientConfig callTimeout(long timeout, TimeUnit unit);
}
