/*
 * Builds a CipherEngine for the chosen algorithm by passing the key to one of two builders. The
 * AES variants get the extra data byte array, and RSA_OAEP gets the parameter spec instead. Any
 * other algorithm throws CryptoException naming its transformation.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

public class CipherFactory {
    private CipherFactory() {
    }

    /**
     * Same as createWithProvider, with the provider fixed to the Android keystore.
     */
    public static CipherEngine create(CipherAlg cipher, Key key, byte[] ad,
                                      AlgorithmParameterSpec spec) throws CryptoException {
        return createWithProvider(KeyStoreProvider.ANDROID_KEYSTORE, cipher, key, ad, spec);
    }

    public static CipherEngine createWithProvider(KeyStoreProvider provider, CipherAlg cipher, Key key,
                                      byte[] ad, AlgorithmParameterSpec spec) throws CryptoException {
        switch (cipher) {
            case KEY_STORE_AES_CBC:
            case AES_CBC:
            case AES_GCM:
                // The parameter spec is not used on this path, and ad is not used for RSA_OAEP
                // below.
                return new CipherBuilderFactory.Builder2(provider).setAlgorithm(cipher).setKey(key).setData(ad).build();
            case RSA_OAEP:
                return (CipherEngine) new OaepCipherFactory.Builder2(provider).setAlgorithm(cipher).setKey(key)
                        .setParameterSpec(spec).build();
            default:
                throw new CryptoException("unsupported alg : " + cipher.getTransformation());
        }
    }
}
