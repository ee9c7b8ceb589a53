package unnamed;

/**
 * Vector and matrix arithmetic over GF(2^8) = GF(2)[x]/(x^8 + x^4 + x^3 + x + 1), elements held
 * as shorts in 0..255. Every operation returns a new array.
 */
class FieldArithmetic {
    /**
     * x^8 + x^4 + x^3 + x + 1.
     */
    private static final int MODULUS = 0x11B;

    private static short multiplyElement(short x, short y) {
        int a = x & 0xFF;
        int b = y & 0xFF;
        int r = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                r ^= a;
            }
            a <<= 1;
            if ((a & 0x100) != 0) {
                a ^= MODULUS;
            }
            b >>>= 1;
        }
        return (short) r;
    }

    public short[] addVectors(short[] x, short[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("vectors differ in length");
        }
        short[] r = new short[x.length];
        for (int i = 0; i < x.length; i++) {
            r[i] = GfOps.add(x[i], y[i]);
        }
        return r;
    }

    public short[] multiplyScalar(short scalar, short[] x) {
        short[] r = new short[x.length];
        for (int i = 0; i < x.length; i++) {
            r[i] = multiplyElement(scalar, x[i]);
        }
        return r;
    }

    public short[][] addMatrices(short[][] x, short[][] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("matrices differ in size");
        }
        short[][] r = new short[x.length][];
        for (int i = 0; i < x.length; i++) {
            r[i] = addVectors(x[i], y[i]);
        }
        return r;
    }
}
