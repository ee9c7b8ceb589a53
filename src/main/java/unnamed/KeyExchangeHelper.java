/*
 * Builds and reads the messages of a polynomial key exchange. generateKeyPair writes a public
 * message holding a polynomial and a hashed seed; encapsulate reads such a message, samples its
 * own polynomials from a fresh nonce, writes a reply of a polynomial plus packed 2-bit values, and
 * derives a shared secret; computeSharedSecret derives the secret from that reply and a key
 * polynomial. The pack and unpack helpers fix the byte layouts, while PolyOps does the arithmetic.
 */
package unnamed;

import java.security.SecureRandom;

class KeyExchangeHelper {
    public static final int KEY_LENGTH = 2048;

    public static final int POLY_LENGTH = 1024;

    public static final int SEED_LENGTH = 32;

    public static final int SEED_OFFSET = 1824;

    private static final boolean DEBUG = false;

    /**
     * The polynomial is unpacked from the start of msg1 and the 32-byte seed is copied from offset
     * 1792, mirroring packSeed.
     */
    static void unpackSeed(short[] s, byte[] seed, byte[] msg1) {
        PolyOps.unpackPoly(s, msg1);
        System.arraycopy(msg1, 1792, seed, 0, 32);
    }

    static void unpackCompressed(short[] u, short[] h, byte[] msg2) {
        PolyOps.unpackPoly(u, msg2);
        // Each of the 256 bytes after offset 1792 holds four 2-bit values, low bits first, filling
        // all 1024 entries of h; byte 57 yields 1, 2, 3 and 0.
        for (int i = 0; i < 256; i++) {
            h[i * 4 + 0] = (short)(msg2[i + 1792] & 0xFF & 0x3);
            h[i * 4 + 1] = (short)((msg2[i + 1792] & 0xFF) >>> 2 & 0x3);
            h[i * 4 + 2] = (short)((msg2[i + 1792] & 0xFF) >>> 4 & 0x3);
            h[i * 4 + 3] = (short)((msg2[i + 1792] & 0xFF) >>> 6 & 0x3);
        }
    }

    static void packSeed(byte[] msg1, short[] s, byte[] seed) {
        PolyOps.packPoly(msg1, s);
        System.arraycopy(seed, 0, msg1, 1792, 32);
    }

    static void packCompressed(byte[] msg2, short[] u, short[] h) {
        PolyOps.packPoly(msg2, u);
        for (int i = 0; i < 256; i++)
            msg2[i + 1792] = (byte)(h[i * 4 + 0] | h[i * 4 + 1] << 2 | h[i * 4 + 2] << 4 | h[i * 4 + 3] << 6);
    }

    static void expandSecret(short[] s, byte[] seed) {
        PolyOps.sampleCentered(s, seed);
    }

    public static void generateKeyPair(SecureRandom rand, byte[] publicKey, short[] a) {
        byte[] z = new byte[32];
        rand.nextBytes(z);
        // The random seed is replaced by its digest before use, so the seed packed into publicKey
        // is the hashed one.
        hashSeed(z);
        short[] secretKey = new short[1024];
        expandSecret(secretKey, z);
        byte[] r2 = new byte[32];
        rand.nextBytes(r2);
        PolyOps.sampleNonce(a, r2, (byte)0);
        PolyOps.forwardTransform(a);
        short[] e = new short[1024];
        PolyOps.sampleNonce(e, r2, (byte)1);
        PolyOps.forwardTransform(e);
        short[] b = new short[1024];
        PolyOps.multiply(secretKey, a, b);
        short[] b2 = new short[1024];
        PolyOps.add(b, e, b2);
        packSeed(publicKey, b2, z);
    }

    /**
     * Absorbs the first 32 bytes and squeezes output back into the same array from offset 0, so
     * the input is overwritten.
     */
    static void hashSeed(byte[] publicSeed) {
        SeedDigest sha3XOF = new SeedDigest(256);
        sha3XOF.update(publicSeed, 0, 32);
        sha3XOF.squeeze(publicSeed, 0);
    }

    public static void computeSharedSecret(byte[] sharedSecret, short[] secretKey, byte[] msg) {
        short[] u = new short[1024];
        short[] h = new short[1024];
        unpackCompressed(u, h, msg);
        short[] v = new short[1024];
        PolyOps.multiply(secretKey, u, v);
        PolyOps.inverseTransform(v);
        ModularCodec.decodeBlock(sharedSecret, v, h);
        hashSeed(sharedSecret);
    }

    public static void encapsulate(SecureRandom rand, byte[] sharedSecret, byte[] msg2, byte[] r) {
        short[] b = new short[1024];
        byte[] publicSeed = new byte[32];
        unpackSeed(b, publicSeed, r);
        short[] a = new short[1024];
        expandSecret(a, publicSeed);
        byte[] covinNonce = new byte[32];
        rand.nextBytes(covinNonce);
        short[] s1 = new short[1024];
        PolyOps.sampleNonce(s1, covinNonce, (byte)0);
        PolyOps.forwardTransform(s1);
        short[] s2 = new short[1024];
        PolyOps.sampleNonce(s2, covinNonce, (byte)1);
        PolyOps.forwardTransform(s2);
        short[] u = new short[1024];
        PolyOps.multiply(a, s1, u);
        PolyOps.add(u, s2, u);
        short[] v = new short[1024];
        PolyOps.multiply(b, s1, v);
        // v is inverse transformed before s3, which is never forward transformed, is added.
        PolyOps.inverseTransform(v);
        short[] s3 = new short[1024];
        PolyOps.sampleNonce(s3, covinNonce, (byte)2);
        PolyOps.add(v, s3, v);
        short[] h = new short[1024];
        ModularCodec.encodeBlock(h, v, covinNonce, (byte)3);
        packCompressed(msg2, u, h);
        // These last two steps match the end of computeSharedSecret.
        ModularCodec.decodeBlock(sharedSecret, v, h);
        hashSeed(sharedSecret);
    }
}
