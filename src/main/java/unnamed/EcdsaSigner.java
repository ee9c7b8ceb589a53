package unnamed;

import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The ECDSA signer over SHA-256.
 */
public final class EcdsaSigner {
    private EcdsaSigner() {
    }

    public static class Builder2 {
        private final KeyStoreProvider provider;

        private SignAlg alg;

        private Key key;

        private AlgorithmParameterSpec spec;

        public Builder2(KeyStoreProvider provider) {
            this.provider = provider;
        }

        public Builder2 withAlg(SignAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder2 withKey(Key key) {
            this.key = key;
            return this;
        }

        public KeySigner build() throws CryptoException {
            if (alg == null || key == null) {
                throw new CryptoException("alg and key must be set");
            }
            return new JcaSigner(provider, alg, key, spec);
        }
    }
}
