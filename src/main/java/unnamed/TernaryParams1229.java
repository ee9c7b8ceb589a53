package unnamed;

public class TernaryParams1229 extends TernaryParamsBase {

    public TernaryParams1229() {
        // Arguments follow the TernaryParamsBase constructor order.
        super(1229, 12, 32, 32, 32);
    }

    @Override
    public PackedPolynomial createEncoder() {
        // Each call returns a new encoder bound to this profile.
        return new HPSPolynomial(this);
    }
}
