package unnamed;

/**
 * The parameters of a Dilithium signature level that its polynomial arithmetic needs (the engine
 * side of {@link DilithiumParameterSpec}): the level, the matrix size k x l, the range eta of the
 * secret coefficients and the low-order rounding range gamma2.
 */
public final class DilithiumParamSpec {
    /**
     * The modulus q of the coefficients.
     */
    static final int Q = 8380417;

    public static final DilithiumParamSpec DILITHIUM2 = new DilithiumParamSpec(2, 4, 4, 2, (Q - 1) / 88);

    public static final DilithiumParamSpec DILITHIUM3 = new DilithiumParamSpec(3, 6, 5, 4, (Q - 1) / 32);

    public static final DilithiumParamSpec DILITHIUM5 = new DilithiumParamSpec(5, 8, 7, 2, (Q - 1) / 32);

    private final int mode;

    private final int k;

    private final int l;

    private final int eta;

    private final int gamma2;

    private DilithiumParamSpec(int mode, int k, int l, int eta, int gamma2) {
        this.mode = mode;
        this.k = k;
        this.l = l;
        this.eta = eta;
        this.gamma2 = gamma2;
    }

    /**
     * The level: 2, 3 or 5.
     */
    public int getChannels() {
        return mode;
    }

    /**
     * k, the number of polynomials of a vector of the matrix's height.
     */
    public int getCount() {
        return k;
    }

    /**
     * l, the number of polynomials of a vector of the matrix's width.
     */
    public int getDepth() {
        return l;
    }

    public int getEta() {
        return eta;
    }

    public int getGamma2() {
        return gamma2;
    }

    /**
     * The bytes of one packed high-order polynomial: 6 bits a coefficient when gamma2 is
     * (q - 1) / 88, else 4.
     */
    public int getElementSize() {
        return gamma2 == (Q - 1) / 88 ? 192 : 128;
    }
}
