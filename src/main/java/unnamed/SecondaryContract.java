package unnamed;

/**
 * The second of the two contracts that a composed contract joins.
 */
public interface SecondaryContract {
}
