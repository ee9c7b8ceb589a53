package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.crypto.digests.Haraka512Digest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the specification's round constants, the project's HarakaS-512 gives Haraka-512 v2: the
 * library's digest of the paper's test input 00 01 .. 3f.
 */
@RunWith(RobolectricTestRunner.class)
public class HarakaDigestTest {
    @Test
    public void harakaS512WithDefaultConstantsIsHaraka512() {
        byte[] input = new byte[64];
        for (int i = 0; i < input.length; i++) {
            input[i] = (byte) i;
        }
        Haraka512Digest reference = new Haraka512Digest();
        reference.update(input, 0, input.length);
        byte[] expected = new byte[32];
        reference.doFinal(expected, 0);

        HarakaS512Digest digest = new HarakaS512Digest(new HarakaDigestBase());
        digest.update(input, 0, input.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        assertArrayEquals(expected, out);
    }
}
