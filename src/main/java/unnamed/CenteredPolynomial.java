package unnamed;

/**
 * A polynomial of a {@link CenteredPolynomialParams} ring.
 */
public class CenteredPolynomial extends Polynomial {
    public CenteredPolynomial(CenteredPolynomialParams params) {
        super(params);
    }
}
