package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import org.bouncycastle.crypto.digests.Haraka512Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.CryptoProWrapEngine;
import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.macs.CMacWithIV;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithSBox;
import org.bouncycastle.crypto.params.ParametersWithUKM;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.spec.SecretKeySpec;

/**
 * Known answers and round trips of the project's symmetric primitives: AES-CMAC (RFC 4493), the
 * GOST 28147 key wrap with key diversification (RFC 4357), Haraka-512 v2, and the key framework's
 * AES-GCM and RSA-OAEP ciphers.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherKnownAnswerTest {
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

    @Test
    public void gcmRoundTripChecksAssociatedDataAndOaepRoundTrips() throws Exception {
        SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
        byte[] plain = "credential".getBytes(StandardCharsets.UTF_8);
        byte[] ad = "kid-1".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = CipherFactory.create(CipherAlg.AES_GCM, key, ad, null).encrypt(plain);
        assertArrayEquals(plain, CipherFactory.create(CipherAlg.AES_GCM, key, ad, null).decrypt(sealed));
        try {
            CipherFactory.create(CipherAlg.AES_GCM, key, "kid-2".getBytes(StandardCharsets.UTF_8), null)
                .decrypt(sealed);
            fail("other associated data must not open the message");
        } catch (CryptoException expected) {
            // the tag does not match
        }

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        byte[] wrapped = CipherFactory.create(CipherAlg.RSA_OAEP, pair.getPublic(), null, null).encrypt(plain);
        assertArrayEquals(plain, CipherFactory.create(CipherAlg.RSA_OAEP, pair.getPrivate(), null, null).decrypt(wrapped));
    }
}
