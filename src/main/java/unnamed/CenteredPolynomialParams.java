package unnamed;

/**
 * Parameters whose polynomials are sampled with centered coefficients, with no fixed weight.
 */
public abstract class CenteredPolynomialParams extends PolynomialParams implements PolynomialRing {
    /**
     * The seed, PRF key and shared key lengths name the parameter set; the polynomials don't use them.
     */
    CenteredPolynomialParams(int n, int logQ, int seedBytes, int prfKeyBytes, int sharedKeyBytes) {
        super(n, logQ);
    }

    @Override
    public Polynomial createPolynomial() {
        return new CenteredPolynomial(this);
    }

    /**
     * The number of random bytes that sampling the two key polynomials takes.
     */
    public abstract int sampleFgBytes();

    /**
     * The number of random bytes that sampling the two encryption polynomials takes.
     */
    public abstract int sampleRmBytes();
}
