package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Builds a Gson TypeAdapter for the type described by the TypeDescriptor.
 */
public interface GsonAdapterFactory
{
    <T> TypeAdapter<T> create(Gson gson, TypeDescriptor<T> type);
}
