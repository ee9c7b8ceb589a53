/*
 * Turns an HTTP response body into an instance of the given class by reading the whole body as a
 * string and passing it to JsonUtils2.fromJson. A null body, malformed JSON, or a failure to
 * create or fill the instance is reported as an IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class JsonResponseConverter<T> implements RequestBodyAdapter<ResponseBody, T> {
    private final Class<T> type;
    public JsonResponseConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        if (responseBody == null) {
            throw new IOException("responseBody is null");
        }
        String str = responseBody.string();
        try {
            return JsonUtils2.fromJson(str, this.type);
        }
        catch (JSONException je) {
            throw new IOException("the response is not json");
        }
        catch (IllegalAccessException e2) {
            throw new IOException("IllegalAccessException:", e2);
        }
        catch (InstantiationException e3) {
            throw new IOException("InstantiationException", e3);
        }
    }
}
