/*
 * Provides Dilithium keys through Bouncy Castle's BaseKeyFactorySpi. generatePublic and
 * generatePrivate override the base class hooks and wrap decoded key infos in BCDilithium key
 * objects. engineGetKeySpec turns those keys back into standard encoded specs, and
 * engineTranslateKey accepts them only as they are. The no-argument constructor takes six
 * parameter-set OIDs, and each nested Variant class pins one.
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
import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;

public class DilithiumKeyFactory
        extends BaseKeyFactorySpi
{
    /**
     * Accepted algorithm OIDs, filled once by the static block: three parameter sets, each in
     * plain and AES form, six entries in all.
     */
    private static final Set<ASN1ObjectIdentifier> SUPPORTED_OIDS = new HashSet<ASN1ObjectIdentifier>();
    static {
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium2);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium3);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium5);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium2_aes);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium3_aes);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium5_aes);

    }

    public DilithiumKeyFactory()
    {
        // Hands the whole OID set to the base class, so one instance covers every listed parameter
        // set.
        super(SUPPORTED_OIDS);
    }

    public DilithiumKeyFactory(ASN1ObjectIdentifier algorithmOid)
    {
        // Narrows the base class to a single OID; the Variant classes use this constructor.
        super(algorithmOid);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo)
            throws IOException
    {
        // Builds the key straight from the decoded key info; any IOException goes to the caller.
        return new BCDilithiumPublicKey(keyInfo);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo)
            throws IOException
    {
        return new BCDilithiumPrivateKey(keyInfo);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key,
                                          Class keySpec)
            throws InvalidKeySpecException
    {
        // The key's type decides the one spec it can export: PKCS8 for private keys and X509 for
        // public keys. For example, a private key asked for X509EncodedKeySpec.class skips the
        // inner check and falls to the final throw.
        if (key instanceof BCDilithiumPrivateKey)
        {
            // Passes when keySpec is PKCS8EncodedKeySpec or one of its subclasses.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCDilithiumPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            // Any other key type fails here, before keySpec is examined.
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        // Reached only when a supported key is asked for a spec other than its matching encoded
        // one.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException
    {
        // No conversion is done: a BCDilithium key is returned unchanged, and any other key is
        // rejected.
        if (!(key instanceof BCDilithiumPrivateKey) && !(key instanceof BCDilithiumPublicKey))
        {
            throw new InvalidKeyException("Unsupported key type");
        }
        return key;
    }

    /**
     * Variant1 to Variant6 each fix one OID, in order: dilithium2, dilithium2_aes, dilithium3,
     * dilithium3_aes, dilithium5, dilithium5_aes.
     */
    public static class Variant1
            extends DilithiumKeyFactory
    {
        public Variant1()

        {
            super(BCObjectIdentifiers.dilithium2);
        }
    }

    public static class Variant2
            extends DilithiumKeyFactory
    {
        public Variant2()

        {
            super(BCObjectIdentifiers.dilithium2_aes);
        }
    }

    public static class Variant3
            extends DilithiumKeyFactory
    {
        public Variant3()

        {
            super(BCObjectIdentifiers.dilithium3);
        }
    }

    public static class Variant4
            extends DilithiumKeyFactory
    {
        public Variant4()

        {
            super(BCObjectIdentifiers.dilithium3_aes);
        }
    }

    public static class Variant5
            extends DilithiumKeyFactory
    {
        public Variant5()

        {
            super(BCObjectIdentifiers.dilithium5);
        }
    }

    public static class Variant6
            extends DilithiumKeyFactory
    {
        public Variant6()

        {
            super(BCObjectIdentifiers.dilithium5_aes);
        }
    }
}
