package unnamed;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts one value into another for an https call: a request object into its body, or a
 * response body into the object it holds.
 *
 * @param <F> type converted from
 * @param <T> type converted to
 */
public interface RequestBodyAdapter<F, T> {
    /**
     * @param value the value to convert
     * @return the converted value
     * @throws IOException when the value cannot be converted
     */
    T convert(F value) throws IOException;

    /**
     * Gives the adapters of a client: one for request bodies, one per response class.
     */
    abstract class Factory {
        /**
         * @return the adapter that writes a request object as a body
         */
        public abstract <F> RequestBodyAdapter<F, RequestBody> requestBodyConverter();

        /**
         * @param cls the class to read
         * @return the adapter that reads a response body as cls
         */
        public abstract <T> RequestBodyAdapter<ResponseBody, T> responseBodyConverter(Class<T> cls);
    }

    /**
     * Holds the adapter that a request method uses for its body; it may hold none.
     */
    class Holder {
        private final RequestBodyAdapter adapter;

        public Holder(RequestBodyAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * @return the adapter, or null when there is none
         */
        public RequestBodyAdapter get() {
            return adapter;
        }
    }
}
