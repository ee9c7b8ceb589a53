package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * The answer of an {@link HttpServiceApi} to a request: status code, headers and body.
 */
public final class HttpResponse {
    private final int code;

    private final Map<String, String> headers;

    private final byte[] body;

    public HttpResponse(int code, Map<String, String> headers, byte[] body) {
        this.code = code;
        this.headers = headers == null ? Collections.emptyMap() : Collections.unmodifiableMap(headers);
        this.body = body == null ? new byte[0] : body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public byte[] bytes() {
        return body.clone();
    }

    /**
     * The body as UTF-8 text.
     */
    public String body() {
        return body(StandardCharsets.UTF_8);
    }

    public String body(Charset charset) {
        return new String(body, charset);
    }
}
