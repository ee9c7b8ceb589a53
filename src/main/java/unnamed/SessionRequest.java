package unnamed;

/**
 * A request that a {@link SessionHandler} answers with a point.
 */
public interface SessionRequest {
}
