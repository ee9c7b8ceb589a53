// Stand-in for the network SDK's httpclient RequestBody.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of a request: its content type, length and bytes.
 */
public abstract class RequestBody {
    public abstract String contentType();

    public long contentLength() {
        return -1L;
    }

    public abstract void writeTo(OutputStream out) throws IOException;

    public static RequestBody create(String contentType, String content) {
        return create(contentType, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public static RequestBody create(final String contentType, final byte[] content) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content);
            }
        };
    }
}
