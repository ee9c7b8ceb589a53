package unnamed;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * A cipher on a javax.crypto Cipher. The AES modes draw a fresh IV for every encryption and put it
 * in front of the ciphertext; GCM also authenticates the associated data, while CBC has no place
 * for it. RSA-OAEP takes the parameter spec, if one is given. The key is used as given, whichever
 * key store it came from.
 */
class JcaCipher implements CipherEngine {
    private static final int GCM_TAG_BITS = 128;

    private final KeyStoreProvider provider;

    private final CipherAlg alg;

    private final Key key;

    private final byte[] associatedData;

    private final AlgorithmParameterSpec spec;

    JcaCipher(KeyStoreProvider provider, CipherAlg alg, Key key, byte[] associatedData, AlgorithmParameterSpec spec) {
        this.provider = provider;
        this.alg = alg;
        this.key = key;
        this.associatedData = associatedData == null ? null : associatedData.clone();
        this.spec = spec;
    }

    private Cipher newCipher() throws GeneralSecurityException {
        try {
            return Cipher.getInstance(alg.getTransformation());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // The JDK knows PKCS #7 padding of 16-byte blocks as PKCS5Padding.
            if (!alg.getTransformation().endsWith("PKCS7Padding")) {
                throw e;
            }
            return Cipher.getInstance(alg.getTransformation().replace("PKCS7Padding", "PKCS5Padding"));
        }
    }

    private AlgorithmParameterSpec ivSpec(byte[] iv) {
        return alg == CipherAlg.AES_GCM ? new GCMParameterSpec(GCM_TAG_BITS, iv) : new IvParameterSpec(iv);
    }

    @Override
    public byte[] encrypt(byte[] plain) throws CryptoException {
        try {
            Cipher cipher = newCipher();
            if (alg.getIvLength() == 0) {
                if (spec != null) {
                    cipher.init(Cipher.ENCRYPT_MODE, key, spec);
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                }
                return cipher.doFinal(plain);
            }
            byte[] iv = new byte[alg.getIvLength()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec(iv));
            if (alg == CipherAlg.AES_GCM && associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            byte[] body = cipher.doFinal(plain);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptoException("encrypt failed : " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] decrypt(byte[] cipherText) throws CryptoException {
        try {
            Cipher cipher = newCipher();
            if (alg.getIvLength() == 0) {
                if (spec != null) {
                    cipher.init(Cipher.DECRYPT_MODE, key, spec);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, key);
                }
                return cipher.doFinal(cipherText);
            }
            int ivLength = alg.getIvLength();
            if (cipherText == null || cipherText.length < ivLength) {
                throw new CryptoException("cipher text shorter than its IV");
            }
            byte[] iv = new byte[ivLength];
            System.arraycopy(cipherText, 0, iv, 0, ivLength);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec(iv));
            if (alg == CipherAlg.AES_GCM && associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            return cipher.doFinal(cipherText, ivLength, cipherText.length - ivLength);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("decrypt failed : " + e.getMessage(), e);
        }
    }
}
