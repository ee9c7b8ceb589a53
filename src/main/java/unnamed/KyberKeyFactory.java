/*
 * Bouncy Castle key factory SPI for Kyber keys. It decodes SubjectPublicKeyInfo into
 * BCKyberPublicKey and PrivateKeyInfo into BCKyberPrivateKey, and it exports or passes through
 * keys that are already Kyber keys. The no-arg constructor gives the base class all six OIDs in
 * the static set, while each nested subclass passes a single OID instead. engineGetKeySpec hands
 * out only PKCS8 encodings for private keys and X.509 encodings for public keys.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.jcajce.provider.kyber.BCKyberPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.kyber.BCKyberPublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;

public class KyberKeyFactory extends BaseKeyFactorySpi {
    /**
     * This set is shared and is filled once in the static block, before any instance is built; the
     * default constructor hands the whole set to the base class.
     */
    private static final Set<ASN1ObjectIdentifier> supportedOids = new HashSet<>();

    static {
        supportedOids.add(BCObjectIdentifiers.kyber512);
        supportedOids.add(BCObjectIdentifiers.kyber768);
        supportedOids.add(BCObjectIdentifiers.kyber1024);
        supportedOids.add(BCObjectIdentifiers.kyber512_aes);
        supportedOids.add(BCObjectIdentifiers.kyber768_aes);
        supportedOids.add(BCObjectIdentifiers.kyber1024_aes);
    }

    public KyberKeyFactory() {
        super(supportedOids);
    }

    public KyberKeyFactory(ASN1ObjectIdentifier oid) {
        super(oid);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo publicKeyInfo) throws IOException {
        // Decoding happens in the key constructor, and this method does no OID check of its own.
        return new BCKyberPublicKey(publicKeyInfo);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo privateKeyInfo) throws IOException {
        return new BCKyberPrivateKey(privateKeyInfo);
    }

    /**
     * Each ItemN subclass fixes one OID in the same order as the static set: 1 to 3 for kyber512,
     * kyber768 and kyber1024, and 4 to 6 for their _aes counterparts.
     */
    public static class KyberKeyFactoryItem1 extends KyberKeyFactory {
        public KyberKeyFactoryItem1() {
            super(BCObjectIdentifiers.kyber512);
        }
    }

    public static class KyberKeyFactoryItem2 extends KyberKeyFactory {
        public KyberKeyFactoryItem2() {
            super(BCObjectIdentifiers.kyber768);
        }
    }

    public static class KyberKeyFactoryItem3 extends KyberKeyFactory {
        public KyberKeyFactoryItem3() {
            super(BCObjectIdentifiers.kyber1024);
        }
    }

    public static class KyberKeyFactoryItem4 extends KyberKeyFactory {
        public KyberKeyFactoryItem4() {
            super(BCObjectIdentifiers.kyber512_aes);
        }
    }

    public static class KyberKeyFactoryItem5 extends KyberKeyFactory {
        public KyberKeyFactoryItem5() {
            super(BCObjectIdentifiers.kyber768_aes);
        }
    }

    public static class KyberKeyFactoryItem6 extends KyberKeyFactory {
        public KyberKeyFactoryItem6() {
            super(BCObjectIdentifiers.kyber1024_aes);
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
        // A private key yields only PKCS8EncodedKeySpec or a subclass of it. Asking for
        // X509EncodedKeySpec on a private key falls through to the unknown-spec exception.
        if (key instanceof BCKyberPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else {
            // Any key that is neither a Kyber private key nor a Kyber public key is rejected here.
            // A null key reaches getClass and throws NullPointerException.
            if (!(key instanceof BCKyberPublicKey)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }

        // This is reached when the key type is supported but the requested spec class does not
        // match its encoding, for example a public key asked for PKCS8EncodedKeySpec.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpecClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Kyber keys come back as the same instance with no conversion. Any other key, including
        // null, gets InvalidKeyException.
        if (!(key instanceof BCKyberPrivateKey) && !(key instanceof BCKyberPublicKey)) {
            throw new InvalidKeyException("Unsupported key type");
        } else {
            return key;
        }
    }
}
