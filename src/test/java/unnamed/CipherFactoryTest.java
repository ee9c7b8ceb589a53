package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers made by the project's cipher factory: AES-GCM binds the associated data, RSA-OAEP opens
 * with the private key what the public key sealed.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherFactoryTest {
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
