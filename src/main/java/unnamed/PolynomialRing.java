package unnamed;

/**
 * A ring Z_q[x]/(x^n - 1) with q a power of two, as its {@link PackedPolynomial} polynomials see it:
 * n coefficients, of which the first n - 1 are packed, reduced modulo q.
 */
public interface PolynomialRing {
    /**
     * A new polynomial of this ring, all coefficients zero.
     */
    PackedPolynomial createPackedPolynomial();

    /**
     * The number of coefficients, n.
     */
    int sampleCount();

    /**
     * The number of coefficients that are packed into bytes, n - 1.
     */
    int packedSampleCount();

    /**
     * q.
     */
    int modulus();
}
