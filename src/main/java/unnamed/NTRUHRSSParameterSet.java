/*
 * Parameter set that creates an HRSS1373Polynomial when size() is 1373 and an HRSSPolynomial
 * otherwise. Both sample byte counts are twice sampleLength().
 */
package unnamed;

public abstract class NTRUHRSSParameterSet extends CenteredPolynomialParams {
    NTRUHRSSParameterSet(int n, int logQ, int seedBytes, int prfKeyBytes, int sharedKeyBytes) {
        super(n, logQ, seedBytes, prfKeyBytes, sharedKeyBytes);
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
