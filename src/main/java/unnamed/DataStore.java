/*
 * Asynchronous storage contract: each operation returns a Task instead of blocking.
 */
package unnamed;

import java.util.List;

public interface DataStore<T> {

    Task<String> save(T object);

    Task<Boolean> checkExists(String key);

    Task<List<T>> saveAll(List<T> objects);
}
