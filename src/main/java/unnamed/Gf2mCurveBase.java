package unnamed;

public abstract class Gf2mCurveBase extends FieldParameters {
    Gf2mCurveBase(int m, int k1, int k2, int k3, int k4) {
        super(m, k1, k2, k3, k4);
    }

    @Override
    public SignalFilter createPoint() {
        return getType() == 1373 ? new BinaryPointProjective(this) : new PackedSampleFilter(this);
    }

    @Override
    public int getEncodedLength() {
        // Two values of getByteLength bytes each; 32 bytes gives 64.
        return 2 * getByteLength();
    }

    @Override
    public int getCoordinateSize() {
        return 2 * getByteLength();
    }
}
