package unnamed;

import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

/**
 * A signer on a java.security Signature: signs with a private key, verifies with a public key. The
 * key is used as given, whichever key store it came from.
 */
class JcaSigner implements KeySigner {
    private final KeyStoreProvider provider;

    private final SignAlg alg;

    private final Key key;

    private final AlgorithmParameterSpec spec;

    JcaSigner(KeyStoreProvider provider, SignAlg alg, Key key, AlgorithmParameterSpec spec) {
        this.provider = provider;
        this.alg = alg;
        this.key = key;
        this.spec = spec;
    }

    private Signature newSignature() throws GeneralSecurityException {
        Signature signature;
        AlgorithmParameterSpec params = spec;
        try {
            signature = Signature.getInstance(alg.getTransformation());
        } catch (NoSuchAlgorithmException e) {
            if (alg != SignAlg.RSA_SHA256_PSS) {
                throw e;
            }
            // The JDK names PSS apart and wants its parameters: SHA-256, MGF1 with SHA-256 and a
            // 32-byte salt unless the caller gave others.
            signature = Signature.getInstance("RSASSA-PSS");
            if (params == null) {
                params = new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1);
            }
        }
        if (params != null) {
            signature.setParameter(params);
        }
        return signature;
    }

    @Override
    public byte[] sign(byte[] data) throws CryptoException {
        if (!(key instanceof PrivateKey)) {
            throw new CryptoException("sign needs a private key");
        }
        try {
            Signature signature = newSignature();
            signature.initSign((PrivateKey) key);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new CryptoException("sign failed : " + e.getMessage(), e);
        }
    }

    @Override
    public boolean verify(byte[] data, byte[] sig) throws CryptoException {
        if (!(key instanceof PublicKey)) {
            throw new CryptoException("verify needs a public key");
        }
        try {
            Signature signature = newSignature();
            signature.initVerify((PublicKey) key);
            signature.update(data);
            return signature.verify(sig);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("verify failed : " + e.getMessage(), e);
        }
    }
}
