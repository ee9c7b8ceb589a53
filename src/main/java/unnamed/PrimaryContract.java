package unnamed;

/**
 * The first of the two contracts that a composed contract joins.
 */
public interface PrimaryContract {
}
