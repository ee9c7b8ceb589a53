package unnamed;

/**
 * The value that a result provider hands out.
 */
public interface ResultValue {
}
