package unnamed;

/**
 * The provider at the head of a chain: it makes the node that the other providers work on.
 */
public interface HeadNodeType extends DataProvider {
}
