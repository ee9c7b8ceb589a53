package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Writes any request object as a JSON body, its fields named as {@link JsonBuilder} names
 * them.
 *
 * @param <F> type of the request object
 */
public class RequestBodyConverter<F> implements RequestBodyAdapter<F, RequestBody> {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    @Override
    public RequestBody convert(F value) throws IOException {
        if (value == null) {
            throw new IOException("request is null");
        }
        String json = new JsonBuilder().toJson(value);
        if (json == null) {
            throw new IOException("request cannot be written as json");
        }
        return RequestBody.create(json, JSON_TYPE);
    }
}
