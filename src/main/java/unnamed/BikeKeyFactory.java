/*
 * Converts between encoded key specifications and BIKE key objects from the BouncyCastle
 * post-quantum provider. engineGeneratePrivate and engineGeneratePublic parse PKCS#8 or X.509
 * bytes into ASN.1 key-info structures and pass them to loadPrivateKey or loadPublicKey, which
 * build the BouncyCastle key classes. engineGetKeySpec goes the other way, wrapping a key's
 * getEncoded bytes in the matching spec. No state is kept, so the methods can be called in any
 * order.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.pqc.jcajce.provider.bike.BCBIKEPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.bike.BCBIKEPublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class BikeKeyFactory
        extends KeyFactorySpi
        implements KeyLoader {
    /**
     * Entry point for KeyLoader callers and also the last step of engineGeneratePublic; an
     * IOException from the key constructor reaches direct callers unchanged but is turned into
     * InvalidKeySpecException on the engine path.
     */
    @Override
    public PublicKey loadPublicKey(SubjectPublicKeyInfo keyInfo)
            throws IOException {
        return new BCBIKEPublicKey(keyInfo);
    }

    @Override
    public PrivateKey loadPrivateKey(PrivateKeyInfo keyInfo)
            throws IOException {
        return new BCBIKEPrivateKey(keyInfo);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                // The bytes are read as a generic ASN.1 primitive before being viewed as
                // PrivateKeyInfo; any failure, including malformed DER, is rethrown with only the
                // cause's toString as its message.
                return loadPrivateKey(PrivateKeyInfo.getInstance(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(encoded)));
            } catch (Exception exception) {
                throw new InvalidKeySpecException(exception.toString());
            }
        }
        throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                // Unlike the private path, the raw bytes go straight to
                // SubjectPublicKeyInfo.getInstance.
                return loadPublicKey(SubjectPublicKeyInfo.getInstance(encoded));
            } catch (Exception exception) {
                throw new InvalidKeySpecException(exception.toString());
            }
        }
        // Any spec other than X509EncodedKeySpec ends here, and the message shows the spec object
        // itself rather than its class.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class specClass)
            throws InvalidKeySpecException {
        // A BIKE key asked for the wrong spec class falls through to the final throw, while keys
        // of any other type fail earlier with a different message; a subclass of the spec class is
        // accepted but a plain spec is returned.
        if (key instanceof BCBIKEPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCBIKEPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + specClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException {
        // BIKE keys are returned as they are; keys of other types are not converted.
        if (key instanceof BCBIKEPrivateKey || key instanceof BCBIKEPublicKey) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }
}
