package unnamed;

/**
 * A polynomial of a {@link TernaryPolynomialParams} ring.
 */
public class TernaryPolynomial extends Polynomial {
    public TernaryPolynomial(TernaryPolynomialParams params) {
        super(params);
    }
}
