package unnamed;

/**
 * The value a {@link TokenWrapper} carries; its equals and hashCode decide those of the wrapper.
 */
public interface TokenValue {
}
