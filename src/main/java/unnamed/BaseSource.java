package unnamed;

/**
 * Root of the page protocol interfaces: the values a page is started with or returns, read and
 * written through their getters and setters.
 */
public interface BaseSource {
}
