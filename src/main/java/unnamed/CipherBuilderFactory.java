package unnamed;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;

/**
 * The AES ciphers: CBC or GCM, as their algorithm says.
 */
public final class CipherBuilderFactory {
    private CipherBuilderFactory() {
    }

    public static class Builder2 {
        private final KeyStoreProvider provider;

        private CipherAlg alg;

        private Key key;

        private byte[] data;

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

        /**
         * The associated data that GCM authenticates along with the message.
         */
        public Builder2 setData(byte[] data) {
            this.data = data;
            return this;
        }

        public CipherEngine build() throws CryptoException {
            if (alg == null || key == null) {
                throw new CryptoException("alg and key must be set");
            }
            if (alg == CipherAlg.RSA_OAEP) {
                throw new CryptoException("not an AES algorithm : " + alg.getTransformation());
            }
            return new JcaCipher(provider, alg, key, data, null);
        }
    }
}
