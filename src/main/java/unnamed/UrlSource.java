/*
 * Declares a single accessor for a URL string that implementers supply.
 */
package unnamed;

public interface UrlSource {

    String getUrl();
}
