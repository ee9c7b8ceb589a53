package unnamed;

/**
 * Parameters whose polynomials are sampled with centered coefficients, with no fixed weight.
 */
public class CenteredPolynomialParams extends PolynomialParams implements SampleRing {
    public CenteredPolynomialParams(int n, int logQ) {
        super(n, logQ);
    }

    @Override
    public Polynomial createPolynomial() {
        return new CenteredPolynomial(this);
    }

    /**
     * A new polynomial with the 13-bit packing of q = 8192; other moduli have no packed form here.
     */
    @Override
    public SignalFilter createPoint() {
        if (logQ != 13) {
            throw new UnsupportedOperationException("no packed polynomial for q = 2^" + logQ);
        }
        return new PackedSampleFilter(this);
    }
}
