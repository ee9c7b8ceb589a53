package unnamed;

/**
 * Supplies the data of the nodes built from a node data config; the config keeps the provider it
 * was built with so the nodes can be rebuilt from the same source.
 */
public interface DataProvider {
}
