package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The packings of the lattice KEM polynomials (13, 14 and 12 bits a coefficient) and the lift mod
 * (3, Phi_n).
 */
@RunWith(RobolectricTestRunner.class)
public class PolynomialPackingTest {
    private final Random random = new Random(7);

    private void roundTrip(PolynomialRing ring, int bits) {
        PackedPolynomial poly = ring.createPackedPolynomial();
        for (int i = 0; i < ring.packedSampleCount(); i++) {
            poly.coeffs[i] = (short) random.nextInt(ring.modulus());
        }
        int size = (ring.packedSampleCount() * bits + 7) / 8;
        byte[] packed = poly.sqToBytes(size);
        PackedPolynomial back = ring.createPackedPolynomial();
        back.sqFromBytes(packed);
        assertArrayEquals(poly.coeffs, back.coeffs);
        assertArrayEquals(packed, back.sqToBytes(size));
    }

    @Test
    public void packedCoefficientsReadBack() {
        roundTrip(new NTRUHRSSParameterSet(701, 13, 32, 32, 32) { }, 13);
        roundTrip(new NTRUHRSSParameterSet(1373, 14, 32, 32, 32) { }, 14);
        roundTrip(new TernaryParams1229(), 12);
    }

    /**
     * The lift is a multiple of x - 1 that equals the input mod (3, Phi_n).
     */
    @Test
    public void liftAgreesWithInputModThree() {
        NTRUHRSSParameterSet ring = new NTRUHRSSParameterSet(701, 13, 32, 32, 32) { };
        PackedPolynomial ternary = ring.createPackedPolynomial();
        for (int i = 0; i < 700; i++) {
            ternary.coeffs[i] = (short) random.nextInt(3);
        }
        PackedPolynomial lifted = ring.createPackedPolynomial();
        lifted.lift(ternary);

        int[] centered = new int[701];
        int sum = 0;
        for (int i = 0; i < 701; i++) {
            centered[i] = (((lifted.coeffs[i] & 8191) + 4096) % 8192) - 4096;
            sum += centered[i];
        }
        assertEquals(0, Math.floorMod(sum, 8192));
        for (int i = 0; i < 701; i++) {
            assertEquals("coefficient " + i, Math.floorMod(ternary.coeffs[i] - ternary.coeffs[700], 3),
                Math.floorMod(centered[i] - centered[700], 3));
        }
    }
}
