package unnamed;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The RSA-OAEP cipher: encrypts with a public key, decrypts with a private key.
 */
public final class OaepCipherFactory {
    private OaepCipherFactory() {
    }

    public static class Builder2 {
        private final KeyStoreProvider provider;

        private CipherAlg alg;

        private Key key;

        private AlgorithmParameterSpec spec;

        public Builder2(KeyStoreProvider provider) {
            this.provider = provider;
        }

        public Builder2 setAlgorithm(CipherAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder2 setKey(Key key) {
            this.key = key;
            return this;
        }

        public Builder2 setParameterSpec(AlgorithmParameterSpec spec) {
            this.spec = spec;
            return this;
        }

        public CipherEngine build() throws CryptoException {
            if (alg != CipherAlg.RSA_OAEP || key == null) {
                throw new CryptoException("RSA_OAEP and a key must be set");
            }
            return new JcaCipher(provider, alg, key, null, spec);
        }
    }
}
