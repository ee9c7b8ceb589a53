package unnamed;

/**
 * Lends byte arrays to the header parsers and decoders.
 */
public interface ArrayPool {
}
