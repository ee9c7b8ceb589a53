package unnamed;

/**
 * A polynomial of the ring its parameters describe, as its n coefficients, lowest degree first.
 */
public abstract class Polynomial {
    public short[] coeffs;

    protected final PolynomialParams params;

    protected Polynomial(PolynomialParams params) {
        this.params = params;
        this.coeffs = new short[params.size()];
    }
}
