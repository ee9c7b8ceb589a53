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

/**
 * Hands out the JCA engine objects (ciphers, digests, signatures, key factories, stores...) by
 * algorithm name.
 */
public interface CryptoProvider {
    Signature getSignature(String algorithm) throws NoSuchAlgorithmException;

    MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException;

    Cipher getCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;

    KeyStore getKeyStore(String algorithm) throws KeyStoreException;

    KeyAgreement getKeyAgreement(String algorithm) throws NoSuchAlgorithmException;

    ExemptionMechanism getExemptionMechanism(String algorithm) throws NoSuchAlgorithmException;

    AlgorithmParameterGenerator getAlgorithmParameterGenerator(String algorithm) throws NoSuchAlgorithmException;

    CertPathValidator getCertPathValidator(String algorithm) throws NoSuchAlgorithmException;

    CertificateFactory getCertificateFactory(String algorithm) throws CertificateException;

    SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    CertPathBuilder getCertPathBuilder(String algorithm) throws NoSuchAlgorithmException;

    KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    CertStore getCertStore(String algorithm, CertStoreParameters params) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException;

    KeyPairGenerator getKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException;

    SecureRandom getSecureRandom(String algorithm) throws NoSuchAlgorithmException;

    KeyGenerator getKeyGenerator(String algorithm) throws NoSuchAlgorithmException;

    MessageDigest getDigest(String algorithm) throws NoSuchAlgorithmException;

    Mac getMac(String algorithm) throws NoSuchAlgorithmException;

    AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;
}
