package unnamed;

/**
 * A polynomial of a {@link TernaryParamsBase} ring: its n - 1 packed coefficients take logQ bits
 * each, as one little-endian bit string (two coefficients in three bytes for q = 4096), and a
 * polynomial mod 3 lifts by taking its coefficients to 0, 1, q - 1.
 */
public class HPSPolynomial extends PackedPolynomial {
    private final int bits;

    public HPSPolynomial(TernaryParamsBase params) {
        super(params);
        this.bits = params.logQ;
    }

    @Override
    public void lift(PackedPolynomial source) {
        System.arraycopy(source.coeffs, 0, coeffs, 0, coeffs.length);
        convertCoefficients();
    }

    @Override
    public void sqFromBytes(byte[] data) {
        int count = ring.packedSampleCount();
        int mask = (1 << bits) - 1;
        long buffer = 0;
        int held = 0;
        int in = 0;
        for (int i = 0; i < count; i++) {
            while (held < bits) {
                buffer |= (long) (data[in++] & 0xff) << held;
                held += 8;
            }
            coeffs[i] = (short) (buffer & mask);
            buffer >>>= bits;
            held -= bits;
        }
        coeffs[ring.sampleCount() - 1] = 0;
    }

    @Override
    public byte[] sqToBytes(int size) {
        byte[] packed = new byte[size];
        int count = ring.packedSampleCount();
        long buffer = 0;
        int held = 0;
        int out = 0;
        for (int i = 0; i < count; i++) {
            buffer |= (long) reduce(coeffs[i] & 0xffff, ring.modulus()) << held;
            held += bits;
            while (held >= 8) {
                packed[out++] = (byte) buffer;
                buffer >>>= 8;
                held -= 8;
            }
        }
        if (held > 0) {
            packed[out] = (byte) buffer;
        }
        return packed;
    }
}
