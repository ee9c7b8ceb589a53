package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Builds a Gson TypeAdapter for the type described by the TypeToken.
 */
public interface GsonAdapterFactory
{
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
