/*
 * ValueProvider that also exposes a string key.
 */
package unnamed;

public interface KeyedSource extends ValueProvider {

    String getKey();
}
