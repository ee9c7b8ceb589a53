/*
 * JCA key factory for SPHINCS+ keys, built on the Bouncy Castle key classes. Encoded specs are
 * parsed into PrivateKeyInfo or SubjectPublicKeyInfo and passed to loadPrivateKey or
 * loadPublicKey, which also implement KeyLoader. Any parse or construction failure becomes an
 * InvalidKeySpecException carrying the cause's text. Keys go back out only as PKCS#8 or X.509
 * specs, and translation accepts only keys already of the Bouncy Castle SPHINCS+ types.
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

import org.bouncycastle.pqc.jcajce.provider.sphincsplus.BCSPHINCSPlusPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.sphincsplus.BCSPHINCSPlusPublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class SphincsPlusKeyFactory extends KeyFactorySpi implements KeyLoader {

    @Override
    public PublicKey loadPublicKey(SubjectPublicKeyInfo pubKeyInfo) throws IOException {
        return new BCSPHINCSPlusPublicKey(pubKeyInfo);
    }

    @Override
    public PrivateKey loadPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException {
        return new BCSPHINCSPlusPrivateKey(privateKeyInfo);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encodedKey = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                // The bytes are first parsed as an ASN.1 primitive, so malformed DER fails here
                // and is reported through the catch below.
                return loadPrivateKey(PrivateKeyInfo.getInstance(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(encodedKey)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        } else {
            // Only PKCS8EncodedKeySpec is accepted; any other spec class is rejected, and the
            // message names that class.
            throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
        }
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encodedKey = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                // The raw encoding goes straight to SubjectPublicKeyInfo.getInstance, and failures are
                // wrapped the same way as for private keys.
                return loadPublicKey(SubjectPublicKeyInfo.getInstance(encodedKey));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        } else {
            // Unlike the private-key path, this message prints the spec's toString rather than its
            // class.
            throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
        // If the key type matches but the spec class does not, control falls through to the final
        // throw; a key of neither type is rejected at once. For example, asking for KeySpec.class
        // fails, because KeySpec is a supertype of PKCS8EncodedKeySpec, not a subtype.
        if (key instanceof BCSPHINCSPlusPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCSPHINCSPlusPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpecClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Matching keys are returned unchanged without conversion; keys of other classes are
        // rejected even if they hold SPHINCS+ material.
        if (key instanceof BCSPHINCSPlusPrivateKey || key instanceof BCSPHINCSPlusPublicKey) {
            return key;
        } else {
            throw new InvalidKeyException("Unsupported key type");
        }
    }
}
