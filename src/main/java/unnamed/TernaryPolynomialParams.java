package unnamed;

/**
 * Parameters whose second polynomial is ternary of a fixed weight: q/8 - 2 coefficients are
 * non-zero, half of them 1 and half of them 2 (that is -1 mod 3).
 */
public class TernaryPolynomialParams extends PolynomialParams {
    public TernaryPolynomialParams(int n, int logQ) {
        super(n, logQ);
    }

    /**
     * The number of non-zero coefficients, q/8 - 2; 254 for q = 2048.
     */
    public int weight() {
        return (1 << logQ) / 8 - 2;
    }

    @Override
    public Polynomial createPolynomial() {
        return new TernaryPolynomial(this);
    }
}
