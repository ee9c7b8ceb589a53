package unnamed;

/**
 * Gives the base URL of one of the commerce SDK's servers.
 */
public interface ServerUrlSource {
    String getUrl();
}
