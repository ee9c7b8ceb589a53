package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request handed to an {@link HttpServiceApi}: method, URL, headers and body.
 */
public final class HttpRequest {
    private final String method;

    private final String url;

    private final Map<String, String> headers;

    private final String contentType;

    private final byte[] body;

    private HttpRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
        this.contentType = builder.contentType;
        this.body = builder.body;
    }

    public String method() {
        return method;
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return headers;
    }

    /**
     * Content type of the body; null without a body.
     */
    public String contentType() {
        return contentType;
    }

    /**
     * The body; null for none.
     */
    public byte[] body() {
        return body == null ? null : body.clone();
    }

    @Override
    public String toString() {
        return method + " " + url + " (" + (body == null ? 0 : body.length) + " bytes)";
    }

    public static class Builder {
        private String method = "GET";

        private String url;

        private final Map<String, String> headers = new LinkedHashMap<>();

        private String contentType;

        private byte[] body;

        public Builder method(String value) {
            this.method = value;
            return this;
        }

        public Builder url(String value) {
            this.url = value;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder headers(Map<String, String> values) {
            if (values != null) {
                headers.putAll(values);
            }
            return this;
        }

        public Builder body(String type, String text) {
            this.contentType = type;
            this.body = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
