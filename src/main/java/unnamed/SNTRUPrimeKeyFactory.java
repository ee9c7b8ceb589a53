/*
 * JCA key factory for SNTRU Prime keys. It turns PKCS#8 and X.509 encoded specs into the
 * provider's SNTRU Prime private and public key objects and exports them back. Generation goes
 * through loadPrivateKey and loadPublicKey, so it shares one path with direct loading from ASN.1
 * structures. Any parse failure surfaces as InvalidKeySpecException carrying the cause's text.
 * Only the two SNTRU Prime key classes are accepted for spec export and translation.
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

import org.bouncycastle.pqc.jcajce.provider.ntruprime.BCSNTRUPrimePrivateKey;
import org.bouncycastle.pqc.jcajce.provider.ntruprime.BCSNTRUPrimePublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class SNTRUPrimeKeyFactory extends KeyFactorySpi
    implements KeyLoader
{
    @Override
    public PublicKey loadPublicKey(SubjectPublicKeyInfo publicKeyInfo)
        throws IOException
    {
        return new BCSNTRUPrimePublicKey(publicKeyInfo);
    }

    @Override
    public PrivateKey loadPrivateKey(PrivateKeyInfo privateKeyInfo)
        throws IOException
    {
        return new BCSNTRUPrimePrivateKey(privateKeyInfo);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            byte[] encoded = ((PKCS8EncodedKeySpec)keySpec).getEncoded();
            try
            {
                // Parses the bytes first as an ASN.1 primitive, then as PrivateKeyInfo. Malformed
                // DER or a wrong structure lands in the catch below.
                PrivateKeyInfo privateKeyInfo = PrivateKeyInfo.getInstance(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(encoded));
                return this.loadPrivateKey(privateKeyInfo);
            }
            catch (Exception e)
            {
                // Wraps any failure, runtime ones included, keeping only its text and not the
                // cause chain.
                throw new InvalidKeySpecException(e.toString());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
        }
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof X509EncodedKeySpec)
        {
            byte[] encoded = ((X509EncodedKeySpec)keySpec).getEncoded();
            try
            {
                // Unlike the private path, SubjectPublicKeyInfo parses the raw bytes directly.
                SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(encoded);
                return this.loadPublicKey(publicKeyInfo);
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass)
        throws InvalidKeySpecException
    {
        // Private keys export only to PKCS#8 and public keys only to X.509. A supported key with
        // any other requested spec class falls through to the final throw.
        if (key instanceof BCSNTRUPrimePrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCSNTRUPrimePublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            // Keys of other classes are rejected before the spec class is considered.
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpecClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        // Translation returns the same instance unchanged for either supported class. Keys of any
        // other class are rejected rather than converted.
        if (!(key instanceof BCSNTRUPrimePrivateKey) && !(key instanceof BCSNTRUPrimePublicKey))
        {
            throw new InvalidKeyException("Unsupported key type");
        }

        return key;
    }
}
