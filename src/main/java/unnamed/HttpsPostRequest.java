/*
 * Sends one POST of a string body over HTTPS and returns the status code and response text. post
 * gets its connection from openConnection2, which yields one only when the URL gives an
 * HttpsURLConnection whose socket factory and hostname verifier were both set. writeBody then sets
 * headers and writes the body either as JSON or gzip-compressed. The response or error stream is
 * read through a pooled buffer into a ByteAccumulator. The connection is kept in a field that
 * disconnect acts on, and once writing starts post disconnects in its finally block.
 */
package unnamed;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Optional;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

@Instrumented
public class HttpsPostRequest {
    private static final String TAG = "HttpsRequest";

    /**
     * Used for both the connect and the read timeout in writeBody, so each phase may wait up to
     * ten seconds.
     */
    private static final int TIMEOUT_MS = 10_000;

    private static final String METHOD_POST = "POST";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    private static final String HEADER_CONNECTION = "Connection";

    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    /**
     * Request header that carries ServiceAppInfo's layout context on every POST.
     */
    private static final String HEADER_LAYOUT_CONTEXT = "layout-context";

    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Set by each post call and read by disconnect; after post returns it still holds that call's
     * already disconnected connection, or null if opening failed.
     */
    private HttpURLConnection connection = null;

    /**
     * Close failures are logged and swallowed, so cleanup in finally blocks cannot replace the
     * outcome of the main work.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.e(TAG, "Closeable exception");
            }
        }
    }

    /**
     * Returns null unless the URL yields an HttpsURLConnection whose secure socket factory and
     * hostname verifier were configured, for example with a plain http URL.
     * post then returns an empty Optional.
     */
    private HttpURLConnection openConnection2(String req) throws IOException {
        URL url = new URL(req);
        // The opened connection passes through the instrumentation hook before any TLS
        // configuration is applied to it.
        URLConnection connection = URLConnectionInstrumentation.openConnection(url.openConnection());
        HttpsURLConnection httpsConn = null;
        // A connection that is not HTTPS, such as one from an http URL, skips configuration and
        // leaves httpsConn null.
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection candidate = (HttpsURLConnection) connection;
            try {
                candidate.setSSLSocketFactory(SecureSocketFactory.create(AppContext.get(),
                        KeyStoreUtil.get()));
                candidate.setHostnameVerifier(HostnameVerifiers.DEFAULT);
                // Assigned only after both the socket factory and the verifier are set, so any of
                // the caught exceptions leaves the method returning null.
                httpsConn = candidate;
            } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                Logger.e(TAG, "configHttpUrlConnection NoSuchAlgorithmException.");
            } catch (CertificateException certificateException) {
                Logger.e(TAG, "configHttpUrlConnection CertificateException.");
            } catch (KeyStoreException keyStoreException) {
                Logger.e(TAG, "configHttpUrlConnection KeyStoreException.");
            } catch (IllegalAccessException illegalAccessException) {
                Logger.e(TAG, "configHttpUrlConnection IllegalAccessException.");
            } catch (KeyManagementException keyManagementException) {
                Logger.e(TAG, "configHttpUrlConnection KeyManagementException.");
            }
        }
        return httpsConn;
    }

    private void writeBody(HttpURLConnection connection,
            String body, boolean isJson) throws IOException {
        OutputStreamWriter netOutputWriter = null;
        try {
            // Output must be enabled before getOutputStream is requested below; with caching off,
            // no cached response is reused for this POST.
            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.setUseCaches(false);
            connection.setRequestMethod(METHOD_POST);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty(HEADER_LAYOUT_CONTEXT,
                    ServiceAppInfo.getInstance().getLayoutContext());
            // When isJson is true the body is sent as plain UTF-8 text. When it is false the body
            // is gzip-compressed, and the Content-Encoding header declares this.
            if (isJson) {
                connection.setRequestProperty(HEADER_CONTENT_TYPE, "application/json");
                connection.setRequestProperty(HEADER_CONNECTION, "Keep-Alive");
                netOutputWriter = new OutputStreamWriter(
                        connection.getOutputStream(), CHARSET_UTF8);
            } else {
                connection.setRequestProperty(HEADER_CONTENT_TYPE, "application/x-gzip");
                connection.setRequestProperty(HEADER_CONTENT_ENCODING, "gzip");
                connection.setRequestProperty(HEADER_CONNECTION, "Keep-Alive");
                netOutputWriter = new OutputStreamWriter(
                        new GZIPOutputStream(connection.getOutputStream()), CHARSET_UTF8);
            }
            netOutputWriter.write(body);
            netOutputWriter.flush();
        } finally {
            // Closing the writer also closes the wrapped streams, and in the gzip case this is
            // what finishes the compressed data, so it must happen before post asks for the
            // response code.
            closeQuietly(netOutputWriter);
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Returns empty only when no configured HTTPS connection could be opened. After that an
     * IOException is logged and a Response2 is still returned: status 0 with a null body if
     * writing failed, or the real status with a null body if reading failed.
     */
    public Optional<Response2> post(String req, String content, boolean isJson) {
        try {
            this.connection = openConnection2(req);
        } catch (IOException e) {
            Logger.w(TAG, "can not get connection, getConnection IOException");
            return Optional.empty();
        }
        if (this.connection == null) {
            Logger.w(TAG, "can not get connection, connection is null");
            return Optional.empty();
        }
        Response2 response = new Response2();
        InputStream errorStream = null;
        byte[] buffer = null;
        try {
            writeBody(this.connection, content, isJson);
            int statusCode = this.connection.getResponseCode();
            response.setStatusCode(statusCode);
            // Only 200 reads the normal input stream; every other code, including other 2xx codes,
            // reads the error stream.
            if (statusCode == 200) {
                errorStream = new BufferedInputStream(this.connection
                        .getInputStream());
            } else {
                errorStream = new BufferedInputStream(this.connection
                        .getErrorStream());
            }
            ByteAccumulator accumulator = new ByteAccumulator();
            // The buffer comes from a shared pool and must go back through release; it stays null
            // if an earlier step throws, which the null check in finally relies on.
            buffer = BufferPool.getInstance().acquire();
            // Reads until read returns -1 and appends only the length bytes filled on each pass,
            // so a partly filled buffer adds no stale bytes from earlier reads.
            while (true) {
                int length = 0;
                length = errorStream.read(buffer);
                if (length == -1) {
                    break;
                }
                accumulator.append(buffer, length);
            }
            response.setBody(accumulator.getString());
        } catch (IOException e) {
            Logger.e(TAG, "doPost, IOException");
        } finally {
            // Runs whether reading succeeded or not: the connection is disconnected, the stream is
            // closed, and the pooled buffer is returned.
            disconnect();
            closeQuietly(errorStream);
            if (buffer != null) {
                BufferPool.getInstance().release(buffer);
            }
        }
        return Optional.of(response);
    }

    /**
     * Plain result holder filled by post; statusCode stays 0 and body stays null for any step post
     * did not reach.
     */
    public static class Response2 {

        private int statusCode;
        private String body;

        public int getStatusCode() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
