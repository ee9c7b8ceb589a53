// Stand-in for the network SDK's httpclient ResponseBody: wraps an okhttp response body.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a response, read once.
 */
public class ResponseBody implements Closeable {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    okhttp3.ResponseBody raw() {
        return body;
    }

    public InputStream getInputStream() {
        return body.byteStream();
    }

    public String getContentType() {
        okhttp3.MediaType type = body.contentType();
        return type == null ? "" : type.toString();
    }

    public long getContentLength() {
        return body.contentLength();
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    public String string() throws IOException {
        return body.string();
    }

    @Override
    public void close() {
        body.close();
    }
}
