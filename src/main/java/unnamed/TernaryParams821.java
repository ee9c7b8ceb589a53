package unnamed;

public class TernaryParams821 extends TernaryParamsBase {
    /**
     * Fixed constructor values. Every createEncoder call returns a new encoder bound to this instance.
     */
    public TernaryParams821() {
        super(821, 12, 32, 32, 32);
    }

    @Override
    public PackedPolynomial createEncoder() {
        return new HPSPolynomial(this);
    }
}
