package unnamed;

import com.huawei.serverrequest.api.service.HttpException;

/**
 * Carries out HTTP requests for the server requests.
 */
public interface HttpServiceApi {
    /**
     * Told about every request carried out and its response.
     */
    interface Callback {
        void onResponse(HttpRequest request, HttpResponse response);
    }

    /**
     * Sets the callback; null removes it.
     */
    void setCallback(Callback callback);

    /**
     * Sends the request and waits for the response.
     *
     * @throws HttpException when the request cannot be sent or no response arrives
     */
    HttpResponse execute(HttpRequest request) throws HttpException;
}
