package unnamed;

import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The RSA signer: SHA-256 with PKCS #1 v1.5 or PSS padding, as its algorithm says.
 */
public final class RsaSigner {
    private RsaSigner() {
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

        public Builder2 withParameterSpec(AlgorithmParameterSpec spec) {
            this.spec = spec;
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
