package unnamed;

public abstract class NTRUHRSSParameterSet extends CenteredPolynomialParams {
    NTRUHRSSParameterSet(int m, int k1, int k2, int k3, int k4) {
        super(m, k1, k2, k3, k4);
    }

    @Override
    public PackedPolynomial createPackedPolynomial() {
        return size() == 1373 ? new HRSS1373Polynomial(this) : new HRSSPolynomial(this);
    }

    @Override
    public int sampleFgBytes() {
        // Two values of sampleLength bytes each; n = 701 gives 1400.
        return 2 * sampleLength();
    }

    @Override
    public int sampleRmBytes() {
        return 2 * sampleLength();
    }
}
