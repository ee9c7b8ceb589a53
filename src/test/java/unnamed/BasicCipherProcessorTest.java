package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMacWithIV;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AES-CMAC through the project's MAC: the RFC 4493 examples, and with a starting IV the same tag as
 * the library's CMAC with IV.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicCipherProcessorTest {
    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static byte[] mac(org.bouncycastle.crypto.Mac mac, org.bouncycastle.crypto.CipherParameters key,
            byte[] message) {
        mac.init(key);
        mac.update(message, 0, message.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    @Test
    public void aesCmacMatchesRfc4493AndIvVariant() {
        KeyParameter key = new KeyParameter(hex("2b7e151628aed2a6abf7158809cf4f3c"));
        BasicCipherProcessor cmac = new BasicCipherProcessor(AESEngine.newInstance());
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), mac(cmac, key, new byte[0]));
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"),
            mac(cmac, key, hex("6bc1bee22e409f96e93d7e117393172a")));
        // 40 bytes: two full blocks and a padded one
        assertArrayEquals(hex("dfa66747de9ae63030ca32611497c827"), mac(cmac, key,
            hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e5130c81c46a35ce411")));

        ParametersWithIV withIv = new ParametersWithIV(key, hex("000102030405060708090a0b0c0d0e0f"));
        byte[] message = hex("6bc1bee22e409f96e93d7e117393172aae2d8a57");
        assertArrayEquals(mac(new CMacWithIV(AESEngine.newInstance()), withIv, message), mac(cmac, withIv, message));
    }
}
