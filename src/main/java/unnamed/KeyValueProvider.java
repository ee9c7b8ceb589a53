/*
 * Exposes a key, a value, and a key lookup given a default.
 */
package unnamed;

public interface KeyValueProvider {
    String getKey();

    String getValue();

    String resolve(String key, String defaultValue);
}
