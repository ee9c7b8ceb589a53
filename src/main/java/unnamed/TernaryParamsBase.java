package unnamed;

/**
 * A ternary parameter set given by its ring degree n, the bit length of its modulus q = 2^logQ and
 * the byte lengths of its seed, its PRF key and its shared key.
 */
public class TernaryParamsBase extends TernaryPolynomialParams implements PolynomialRing {
    protected final int seedBytes;

    protected final int prfKeyBytes;

    protected final int sharedKeyBytes;

    public TernaryParamsBase(int n, int logQ, int seedBytes, int prfKeyBytes, int sharedKeyBytes) {
        super(n, logQ);
        this.seedBytes = seedBytes;
        this.prfKeyBytes = prfKeyBytes;
        this.sharedKeyBytes = sharedKeyBytes;
    }

    /**
     * A new polynomial of this ring with its packing and lift.
     */
    public PackedPolynomial createEncoder() {
        return new HPSPolynomial(this);
    }

    @Override
    public PackedPolynomial createPackedPolynomial() {
        return createEncoder();
    }
}
