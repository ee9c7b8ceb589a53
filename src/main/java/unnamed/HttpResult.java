package unnamed;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer of an https call: whether the request was sent, the HTTP status and the open
 * response, which the receiver must close.
 */
public class HttpResult implements Closeable {
    private final boolean requestSent;

    private final int code;

    private final Response response;

    public HttpResult(boolean requestSent, int code, Response response) {
        this.requestSent = requestSent;
        this.code = code;
        this.response = response;
    }

    public boolean isRequestSent() {
        return requestSent;
    }

    public int getCode() {
        return code;
    }

    /**
     * True for a status in 200..299.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Response getResponse() {
        return response;
    }

    public ResponseBody getBody() {
        return response == null ? null : response.body();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }
}
