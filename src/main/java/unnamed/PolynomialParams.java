package unnamed;

/**
 * The parameters of a polynomial ring Z_q[x]/(x^n - 1) with q = 2^logQ, as the key sampling and
 * decoding see them.
 */
public abstract class PolynomialParams {
    protected final int n;

    protected final int logQ;

    protected PolynomialParams(int n, int logQ) {
        this.n = n;
        this.logQ = logQ;
    }

    /**
     * The number of coefficients, n.
     */
    public int size() {
        return n;
    }

    /**
     * The number of random bytes that one sampled polynomial takes: one byte for each of its first
     * n - 1 coefficients.
     */
    public int sampleLength() {
        return n - 1;
    }

    /**
     * The number of coefficients, n.
     */
    public int sampleCount() {
        return n;
    }

    /**
     * The number of coefficients that are packed into bytes: all but the last, n - 1.
     */
    public int packedSampleCount() {
        return n - 1;
    }

    /**
     * The modulus q = 2^logQ.
     */
    public int modulus() {
        return 1 << logQ;
    }

    /**
     * A new polynomial of this ring, all coefficients zero.
     */
    public abstract Polynomial createPolynomial();
}
