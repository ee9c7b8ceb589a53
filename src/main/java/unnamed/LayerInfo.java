package unnamed;

/**
 * One layer of a multi-layer private key.
 */
public interface LayerInfo {
}
