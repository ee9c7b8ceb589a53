package unnamed;

/**
 * A polynomial of a {@link PolynomialRing}, with the operations of the key and ciphertext encodings:
 * packing its coefficients modulo q into bytes and back, and lifting a polynomial mod (3, Phi_n)
 * into the ring mod q.
 */
public abstract class PackedPolynomial extends Polynomial {
    protected final PolynomialRing ring;

    protected <P extends PolynomialParams & PolynomialRing> PackedPolynomial(P ring) {
        super(ring);
        this.ring = ring;
    }

    /**
     * Sets this polynomial to the lift of source into the ring mod q.
     */
    public abstract void lift(PackedPolynomial source);

    /**
     * Reads the packed coefficients from data; the last coefficient becomes 0.
     */
    public abstract void sqFromBytes(byte[] data);

    /**
     * Packs the coefficients, reduced mod q, into a new array of size bytes.
     */
    public abstract byte[] sqToBytes(int size);

    /**
     * value mod modulus, for a power-of-two modulus.
     */
    protected static int reduce(int value, int modulus) {
        return value & (modulus - 1);
    }

    /**
     * value mod 3 for value in 0..2^16 * 3.
     */
    protected static int mod3(int value) {
        return value % 3;
    }

    /**
     * Reduces mod (3, Phi_n): every coefficient, read as unsigned, gets twice the last one added
     * (subtracting it mod 3) and is brought into 0..2; the last one becomes 0.
     */
    public void reduceCoefficients() {
        int last = coeffs[coeffs.length - 1] & 0xffff;
        for (int i = 0; i < coeffs.length; i++) {
            coeffs[i] = (short) mod3((coeffs[i] & 0xffff) + 2 * last);
        }
    }

    /**
     * Takes coefficients 0, 1, 2 to 0, 1, q - 1.
     */
    public void convertCoefficients() {
        int mask = ring.modulus() - 1;
        for (int i = 0; i < coeffs.length; i++) {
            coeffs[i] = (short) (coeffs[i] | (-(coeffs[i] >> 1) & mask));
        }
    }
}
