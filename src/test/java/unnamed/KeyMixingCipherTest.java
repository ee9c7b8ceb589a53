package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.crypto.engines.CryptoProWrapEngine;
import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithSBox;
import org.bouncycastle.crypto.params.ParametersWithUKM;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The key-diversifying GOST 28147 key wrap (RFC 4357, section 6.5) gives the same wrapped key as the
 * library's CryptoPro wrap, and unwraps it again.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyMixingCipherTest {
    @Test
    public void wrapMatchesCryptoProKeyWrapAndUnwraps() throws Exception {
        byte[] kek = new byte[32];
        byte[] cek = new byte[32];
        for (int i = 0; i < 32; i++) {
            kek[i] = (byte) (i * 7 + 1);
            cek[i] = (byte) (0xA0 ^ i);
        }
        byte[] ukm = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88};
        byte[] sBox = GOST28147Engine.getSBox("E-A");

        CryptoProWrapEngine reference = new CryptoProWrapEngine();
        reference.init(true, new ParametersWithUKM(new ParametersWithSBox(new KeyParameter(kek.clone()), sBox), ukm));
        byte[] expected = reference.wrap(cek, 0, cek.length);

        KeyMixingCipher wrap = new KeyMixingCipher();
        wrap.init(true, new ParametersWithUKM(new ParametersAccessor(new KeyParameter(kek.clone()), sBox), ukm));
        byte[] wrapped = wrap.wrap(cek, 0, cek.length);
        assertArrayEquals(expected, wrapped);

        KeyMixingCipher unwrap = new KeyMixingCipher();
        unwrap.init(false, new ParametersWithUKM(new ParametersAccessor(new KeyParameter(kek.clone()), sBox), ukm));
        assertArrayEquals(cek, unwrap.unwrap(wrapped, 0, wrapped.length));
    }
}
