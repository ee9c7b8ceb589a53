package unnamed;

/**
 * A provider that resolves the data of a group node right after the head of a chain.
 */
public interface SecondNodeType extends DataProvider {
}
