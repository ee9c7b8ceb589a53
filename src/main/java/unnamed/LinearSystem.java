package unnamed;

/**
 * The equation system a widget run may be solved in; runs that resolve directly leave it unset.
 */
public class LinearSystem {
}
