package unnamed;

/**
 * A provider that goes at the end of a chain, after every directive.
 */
public interface TrailingNodeType extends DataProvider {
}
