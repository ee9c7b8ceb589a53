package unnamed;

/**
 * Parameters whose polynomials are sampled with centered coefficients, with no fixed weight.
 */
public class CenteredPolynomialParams extends PolynomialParams {
    public CenteredPolynomialParams(int n, int logQ) {
        super(n, logQ);
    }

    @Override
    public Polynomial createPolynomial() {
        return new CenteredPolynomial(this);
    }
}
