package unnamed;

import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Mac;

/**
 * The HMAC signer: the signature is the MAC of the data, and verifying compares it in constant
 * time.
 */
public final class HmacSigner implements KeySigner {
    private final SignAlg alg;

    private final Key key;

    private HmacSigner(SignAlg alg, Key key) {
        this.alg = alg;
        this.key = key;
    }

    @Override
    public byte[] sign(byte[] data) throws CryptoException {
        try {
            Mac mac = Mac.getInstance(alg.getTransformation());
            mac.init(key);
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("sign failed : " + e.getMessage(), e);
        }
    }

    @Override
    public boolean verify(byte[] data, byte[] signature) throws CryptoException {
        return signature != null && MessageDigest.isEqual(sign(data), signature);
    }

    public static class Builder2 {
        private final KeyStoreProvider provider;

        private SignAlg alg;

        private Key key;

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
            return new HmacSigner(alg, key);
        }
    }
}
