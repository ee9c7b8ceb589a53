/*
 * Turns a request object into an OkHttp Request.Builder for one HTTP verb. Each subclass starts
 * from RequestBuilderFactory.create(request).newBuilder() and then sets the method and body: GET
 * leaves the builder as created, DELETE adds a body only when an adapter is present, and POST and
 * PUT require a body converted by the holder's adapter. PutMethod reuses PostMethod's conversion
 * and overrides only applyBody.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RequestMethod<HttpsRequest> {

    private static final String TAG = "Method<HttpsRequest>";

    /**
     * Set by each subclass constructor and read by buildRequest.
     */
    HttpsRequest request;

    abstract Request.Builder buildRequest();

    public static final class DeleteMethod<HttpsRequest> extends RequestMethod {
        RequestBodyAdapter.Holder bodyAdapter;

        public DeleteMethod(HttpsRequest request) {
            this.request = request;
        }

        public DeleteMethod(HttpsRequest request, RequestBodyAdapter.Holder bodyAdapter) {
            this.request = request;
            this.bodyAdapter = bodyAdapter;
        }


        @Override
        public Request.Builder buildRequest() {
            Request.Builder builder = RequestBuilderFactory.create(request).newBuilder();
            // With no holder or no adapter in it, DELETE is sent without a body; otherwise the
            // converted body is attached.
            if (bodyAdapter == null || bodyAdapter.get() == null) {
                builder.delete();
                return builder;
            }
            try {
                RequestBody requestBody = (RequestBody) bodyAdapter.get().convert(request);
                builder.delete(requestBody);
            } catch (IOException e) {
                MagazineCommonLog.INSTANCE.d(TAG, e.getMessage());
                // Conversion failures are logged and rethrown unchecked, keeping the IOException
                // as the cause.
                throw new IllegalArgumentException(e.getMessage(), e);
            }
            return builder;
        }
    }


    public static class GetMethod<HttpsRequest> extends RequestMethod {
        public GetMethod(HttpsRequest request) {
            this.request = request;
        }

        @Override
        public Request.Builder buildRequest() {
            // The builder is returned unchanged, so the method is whatever the factory's request
            // carries.
            return RequestBuilderFactory.create(request).newBuilder();
        }
    }


    public static class PutMethod<HttpsRequest> extends PostMethod {
        public PutMethod(Object request, RequestBodyAdapter.Holder bodyAdapter) {
            // Goes through PostMethod's constructor, so PUT keeps the same null-adapter and
            // conversion-failure rules.
            super(request, bodyAdapter);
        }

        @Override
        public Request.Builder applyBody(Request.Builder builder, RequestBody body) {
            builder.put(body);
            return builder;
        }
    }


    public static class PostMethod<HttpsRequest> extends RequestMethod {
        RequestBodyAdapter.Holder bodyAdapter;

        public PostMethod(HttpsRequest request, RequestBodyAdapter.Holder bodyAdapter) {
            init(request, bodyAdapter);
        }


        private void init(HttpsRequest request, RequestBodyAdapter.Holder bodyAdapter) {
            this.request = request;
            this.bodyAdapter = bodyAdapter;
        }

        @Override
        public Request.Builder buildRequest() {
            Request.Builder builder = RequestBuilderFactory.create(request).newBuilder();
            try {
                // A holder that yields null raises IllegalArgumentException, which is not caught
                // here. An IOException from convert is logged and rethrown unchecked.
                if (bodyAdapter.get() != null) {
                    RequestBody requestBody = (RequestBody) bodyAdapter.get().convert(request);
                    return applyBody(builder, requestBody);
                }
                throw new IllegalArgumentException("RequestBodyAdapter should not be null.");
            } catch (IOException e) {
                // A failed conversion is logged and rethrown, so no request is built without its body.
                MagazineCommonLog.INSTANCE.d(TAG, e.getMessage());
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        /**
         * Hook that picks the verb once the body is converted; PutMethod replaces post with put.
         */
        public Request.Builder applyBody(Request.Builder builder, RequestBody body) {
            builder.post(body);
            return builder;

        }
    }
}
