package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * The arithmetic rules the crypto helpers rest on, each checked through the project's own classes
 * against a plain schoolbook computation.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldArithmeticRulesTest {
    private final Random random = new Random(20261216L);

    /** Carry-less product of a and b reduced by the field polynomial f, all as bit strings. */
    private static BigInteger reducedProduct(BigInteger a, BigInteger b, BigInteger f) {
        BigInteger r = BigInteger.ZERO;
        for (int i = 0; i < b.bitLength(); i++) {
            if (b.testBit(i)) {
                r = r.xor(a.shiftLeft(i));
            }
        }
        int m = f.bitLength() - 1;
        for (int i = r.bitLength() - 1; i >= m; i--) {
            if (r.testBit(i)) {
                r = r.xor(f.shiftLeft(i - m));
            }
        }
        return r;
    }

    private static BigInteger toBig(long[] words) {
        BigInteger r = BigInteger.ZERO;
        for (int i = words.length - 1; i >= 0; i--) {
            r = r.shiftLeft(64).or(new BigInteger(Long.toUnsignedString(words[i])));
        }
        return r;
    }

    private static BigInteger poly(int... exponents) {
        BigInteger f = BigInteger.ZERO;
        for (int e : exponents) {
            f = f.setBit(e);
        }
        return f;
    }

    @Test
    public void binaryFieldProductsAndInversesFollowTheirPolynomials() {
        BigInteger f239 = poly(239, 158, 0);
        BigInteger f193 = poly(193, 15, 0);
        BigInteger f113 = poly(113, 9, 0);
        for (int round = 0; round < 5; round++) {
            BigInteger a = new BigInteger(239, random);
            BigInteger b = new BigInteger(239, random);
            long[] z = new long[4];
            BinaryField239.multiply(BinaryField239.fromBigInteger(a), BinaryField239.fromBigInteger(b), z);
            assertEquals(reducedProduct(a, b, f239), toBig(z));
            BinaryField239.invert(BinaryField239.fromBigInteger(a), z);
            assertEquals(BigInteger.ONE, reducedProduct(a, toBig(z), f239));

            a = new BigInteger(193, random);
            b = new BigInteger(193, random);
            GF2Field193.multiply(GF2Field193.fromBigInteger(a), GF2Field193.fromBigInteger(b), z);
            assertEquals(reducedProduct(a, b, f193), toBig(z));
            GF2Field193.invert(GF2Field193.fromBigInteger(a), z);
            assertEquals(BigInteger.ONE, reducedProduct(a, toBig(z), f193));

            a = new BigInteger(113, random);
            b = new BigInteger(113, random);
            long[] w = new long[2];
            BinaryFieldMath.multiply(BinaryFieldMath.fromBigInteger(a), BinaryFieldMath.fromBigInteger(b), w);
            assertEquals(reducedProduct(a, b, f113), toBig(w));
            BinaryFieldMath.invert(BinaryFieldMath.fromBigInteger(a), w);
            assertEquals(BigInteger.ONE, reducedProduct(a, toBig(w), f113));
        }
    }

    @Test
    public void wideProductsMatchTheIntegerProduct() {
        int[] x = new int[14];
        int[] y = new int[14];
        for (int i = 0; i < 14; i++) {
            x[i] = random.nextInt();
            y[i] = random.nextInt();
        }
        int[] zz = new int[28];
        Field448.multiply(x, y, zz);
        assertEquals(toBig(x).multiply(toBig(y)), toBig(zz));
        Field448.square(x, zz);
        assertEquals(toBig(x).pow(2), toBig(zz));
    }

    private static BigInteger toBig(int[] words) {
        BigInteger r = BigInteger.ZERO;
        for (int i = words.length - 1; i >= 0; i--) {
            r = r.shiftLeft(32).or(BigInteger.valueOf(words[i] & 0xffffffffL));
        }
        return r;
    }

    @Test
    public void tableMultiplierMatchesGf2128Product() {
        BigInteger f128 = poly(128, 7, 2, 1, 0);
        long[] h = {random.nextLong(), random.nextLong()};
        long[] z = {random.nextLong(), random.nextLong()};
        BigInteger expected = reducedProduct(toBig(z), toBig(h), f128);

        long[] direct = new long[2];
        Gf2128Arithmetic.multiply(z, h, direct);
        assertEquals(expected, toBig(direct));

        ScalarMultiplier multiplier = new ScalarMultiplier();
        multiplier.setBase(h);
        multiplier.scalarMultiply(z);
        assertEquals(expected, toBig(z));
    }

    @Test
    public void latticeKeyExchangeGivesBothSidesTheSameSecret() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] publicKey = new byte[KeyExchangeHelper.SEED_OFFSET];
        short[] secret = new short[KeyExchangeHelper.POLY_LENGTH];
        KeyExchangeHelper.generateKeyPair(secureRandom, publicKey, secret);

        byte[] senderSecret = new byte[32];
        byte[] reply = new byte[KeyExchangeHelper.KEY_LENGTH];
        KeyExchangeHelper.encapsulate(secureRandom, senderSecret, reply, publicKey);
        byte[] receiverSecret = new byte[32];
        KeyExchangeHelper.computeSharedSecret(receiverSecret, secret, reply);

        assertArrayEquals(senderSecret, receiverSecret);
        assertFalse(Arrays.equals(new byte[32], senderSecret));
    }

    @Test
    public void publicMapEvaluatesEachQuadraticForm() {
        int v = 4;
        int o = 3;
        int p = 2;
        int n = v + o + p;
        MapSchemeParameters parameters = new MapSchemeParameters(v, o, p, "SHA-256");
        short[][][] map = MapGenerator.generate(new SecureRandom(), o + p, n, n, true);
        short[] x = new short[n];
        for (int i = 0; i < n; i++) {
            x[i] = (short) random.nextInt(256);
        }

        short[] y = new Gf256Transform(parameters).multiply(new PublicMapKey(parameters, map), x);

        // Each output is the sum over i <= j of x_i * m_ij * x_j in GF(2^8).
        for (int k = 0; k < o + p; k++) {
            int sum = 0;
            for (int i = 0; i < n; i++) {
                for (int j = i; j < n; j++) {
                    sum ^= gfMul(gfMul(x[i], map[k][i][j]), x[j]);
                }
            }
            assertEquals("equation " + k, sum, y[k]);
        }
    }

    /** Schoolbook product in GF(2^8) modulo x^8 + x^4 + x^3 + x + 1. */
    private static int gfMul(int a, int b) {
        return reducedProduct(BigInteger.valueOf(a), BigInteger.valueOf(b), poly(8, 4, 3, 1, 0)).intValue();
    }
}
