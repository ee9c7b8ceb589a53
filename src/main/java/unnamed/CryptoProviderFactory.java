/*
 * Implements CryptoProvider by passing each algorithm name straight to the matching JCA or JCE
 * engine class's getInstance factory, so the installed security providers are searched in
 * preference order and the first one that supports the name supplies the object. The class has no
 * fields and keeps no state, so one instance can serve every caller. Nothing is cached: each call
 * asks the engine class again. An unknown name surfaces as the checked exception that engine
 * declares, passed through unchanged.
 */
package unnamed;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.ExemptionMechanism;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public class CryptoProviderFactory implements CryptoProvider {
    /**
     * The returned Signature is not yet initialized; callers must call initSign or initVerify
     * before update.
     */
    @Override
    public Signature getSignature(final String algorithm)
            throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm);
    }

    /**
     * Does the same lookup as getDigest below, so both names reach MessageDigest.getInstance and
     * behave the same.
     */
    @Override
    public MessageDigest getMessageDigest(final String algorithm)
            throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    /**
     * The argument is a transformation such as "AES/CBC/PKCS5Padding". An unsupported padding part
     * raises NoSuchPaddingException rather than NoSuchAlgorithmException, and the Cipher still
     * needs init before use.
     */
    @Override
    public Cipher getCipher(final String algorithm)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(algorithm);
    }

    /**
     * Here the argument is a keystore type such as "PKCS12". The returned store is not loaded, so
     * load must be called before any entry is read.
     */
    @Override
    public KeyStore getKeyStore(final String algorithm)
            throws KeyStoreException {
        return KeyStore.getInstance(algorithm);
    }

    @Override
    public KeyAgreement getKeyAgreement(final String algorithm)
            throws NoSuchAlgorithmException {
        return KeyAgreement.getInstance(algorithm);
    }

    @Override
    public ExemptionMechanism getExemptionMechanism(final String algorithm)
            throws NoSuchAlgorithmException {
        return ExemptionMechanism.getInstance(algorithm);
    }

    @Override
    public AlgorithmParameterGenerator getAlgorithmParameterGenerator(
            final String algorithm) throws NoSuchAlgorithmException {
        return AlgorithmParameterGenerator.getInstance(algorithm);
    }

    @Override
    public CertPathValidator getCertPathValidator(final String algorithm)
            throws NoSuchAlgorithmException {
        return CertPathValidator.getInstance(algorithm);
    }

    /**
     * The argument names a certificate type such as "X.509", and a failed lookup is reported as
     * CertificateException.
     */
    @Override
    public CertificateFactory getCertificateFactory(final String algorithm)
            throws CertificateException {
        return CertificateFactory.getInstance(algorithm);
    }

    @Override
    public SecretKeyFactory getSecretKeyFactory(final String algorithm)
            throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(algorithm);
    }

    @Override
    public CertPathBuilder getCertPathBuilder(final String algorithm)
            throws NoSuchAlgorithmException {
        return CertPathBuilder.getInstance(algorithm);
    }

    @Override
    public KeyFactory getKeyFactory(final String algorithm)
            throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm);
    }

    /**
     * This is the only method with a second argument. The parameters are handed to the store when
     * it is created, and an unsuitable set raises InvalidAlgorithmParameterException.
     */
    @Override
    public CertStore getCertStore(final String algorithm,
            final CertStoreParameters params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        return CertStore.getInstance(algorithm, params);
    }

    @Override
    public KeyPairGenerator getKeyPairGenerator(final String algorithm)
            throws NoSuchAlgorithmException {
        return KeyPairGenerator.getInstance(algorithm);
    }

    /**
     * Asks for a named SecureRandom algorithm rather than the platform default, so an unavailable
     * name fails here instead of falling back.
     */
    @Override
    public SecureRandom getSecureRandom(final String algorithm)
            throws NoSuchAlgorithmException {
        return SecureRandom.getInstance(algorithm);
    }

    @Override
    public KeyGenerator getKeyGenerator(final String algorithm)
            throws NoSuchAlgorithmException {
        return KeyGenerator.getInstance(algorithm);
    }

    @Override
    public MessageDigest getDigest(final String algorithm)
            throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    @Override
    public Mac getMac(final String algorithm) throws NoSuchAlgorithmException {
        return Mac.getInstance(algorithm);
    }

    @Override
    public AlgorithmParameters getAlgorithmParameters(final String algorithm)
            throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(algorithm);
    }
}
