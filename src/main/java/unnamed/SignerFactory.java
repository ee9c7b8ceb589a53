/*
 * Selects a KeySigner implementation from the signing algorithm and the key store provider. Each
 * supported algorithm family goes to its own builder, and any other algorithm fails with a
 * CryptoException. createAndroidSigner does the same work but always uses the Android key store.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

public class SignerFactory {

    private SignerFactory() {
    }

    public static KeySigner createSigner(KeyStoreProvider keyStoreProvider, SignAlg signAlg, Key key,
                                       AlgorithmParameterSpec algorithmParameterSpec) throws CryptoException {
        switch (signAlg) {
            case RSA_SHA256:
            // Both RSA variants use one builder; the chosen algorithm is passed through, so the
            // builder can tell plain RSA signing from the PSS variant.
            case RSA_SHA256_PSS:
                return new RsaSigner.Builder2(keyStoreProvider)
                        .withAlg(signAlg)
                        .withKey(key)
                        .withParameterSpec(algorithmParameterSpec)
                        .build();
            case HMAC_SHA256:
                // The parameter spec is never given to the HMAC or ECDSA builders, so any value
                // passed for these algorithms is ignored.
                return new HmacSigner.Builder2(keyStoreProvider)
                        .withAlg(signAlg)
                        .withKey(key)
                        .build();
            case ECDSA:
                return new EcdsaSigner.Builder2(keyStoreProvider)
                        .withAlg(signAlg)
                        .withKey(key)
                        .build();
            default:
                // The message is built from signAlg.getTransformation(), so a null signAlg fails
                // at the switch before it gets here.
                throw new CryptoException("unsupported alg : " + signAlg.getTransformation());
        }
    }

    public static KeySigner createAndroidSigner(SignAlg signAlg, Key key,
                                              AlgorithmParameterSpec algorithmParameterSpec) throws CryptoException {
        return createSigner(KeyStoreProvider.ANDROID_KEYSTORE, signAlg, key, algorithmParameterSpec);
    }
}
