/*
 * Builds the two body converters on demand, creating a new instance on each call rather than
 * sharing one.
 */
package unnamed;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ConverterFactory extends RequestBodyAdapter.Factory {

    @Override
    public <F> RequestBodyAdapter<F, RequestBody> requestBodyConverter() {
        return new RequestBodyConverter<F>();
    }

    @Override
    public <T> RequestBodyAdapter<ResponseBody, T> responseBodyConverter(Class<T> cls) {
        return new JsonResponseConverter<T>(cls);
    }

}
