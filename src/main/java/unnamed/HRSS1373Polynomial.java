package unnamed;

/**
 * A polynomial of the n = 1373 ring (q = 2^14): the lift of {@link HRSSPolynomial}, with its n - 1
 * packed samples taking 14 bits each, four to every 7 bytes, lowest bits first.
 */
public class HRSS1373Polynomial extends HRSSPolynomial {
    private static final int BITS = 14;

    public HRSS1373Polynomial(NTRUHRSSParameterSet ring) {
        super(ring);
    }

    @Override
    public void sqFromBytes(byte[] data) {
        int count = ring.packedSampleCount();
        long buffer = 0;
        int held = 0;
        int in = 0;
        for (int i = 0; i < count; i++) {
            while (held < BITS) {
                buffer |= (long) (data[in++] & 0xff) << held;
                held += 8;
            }
            coeffs[i] = (short) (buffer & ((1 << BITS) - 1));
            buffer >>>= BITS;
            held -= BITS;
        }
        coeffs[ring.sampleCount() - 1] = 0;
    }

    @Override
    public byte[] sqToBytes(int size) {
        byte[] packed = new byte[size];
        long buffer = 0;
        int held = 0;
        int out = 0;
        for (int i = 0; i < ring.packedSampleCount(); i++) {
            buffer |= (long) reduce(coeffs[i] & 0xffff, ring.modulus()) << held;
            held += BITS;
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
