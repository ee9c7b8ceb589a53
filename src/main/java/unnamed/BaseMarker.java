package unnamed;

/**
 * A message that travels to and from a remote service (a request header, a request or a response).
 */
public interface BaseMarker {
}
