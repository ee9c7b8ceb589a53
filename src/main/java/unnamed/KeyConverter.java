/*
 * Rewrites elliptic-curve keys so their algorithm parameters carry the full curve description
 * instead of a named-curve OID or the implicitlyCA marker, then rebuilds the key through the
 * provider's KeyFactory. For both public and private keys, a string overload resolves the provider
 * by name and delegates to the Provider overload. Each path parses the key encoding, refuses GOST
 * R 34.10-2001 keys, takes explicit parameters from the named-curve table or the BouncyCastle
 * implicitlyCA configuration, and returns the input unchanged when its parameters are already
 * explicit. IllegalArgumentException and NoSuchAlgorithmException reach the caller as thrown;
 * every other failure is wrapped in KeyConversionException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;

public class KeyConverter
{
    /**
     * An unknown provider name raises NoSuchProviderException before the key is parsed.
     */
    public static PrivateKey toExplicitPrivateKey(
        PrivateKey privateKey,
        String providerName)
        throws IllegalArgumentException, NoSuchAlgorithmException, NoSuchProviderException
    {
        Provider provider = Security.getProvider(providerName);
        if (provider == null)
        {
            throw new NoSuchProviderException("cannot find provider: " + providerName);
        }
        return toExplicitPrivateKey(privateKey, provider);
    }

    public static PrivateKey toExplicitPrivateKey(
        PrivateKey privateKey,
        Provider provider)
        throws IllegalArgumentException, NoSuchAlgorithmException
    {
        try
        {
            // Malformed DER raises an IOException, which ends up wrapped in
            // KeyConversionException; a structure that is not PKCS#8 raises
            // IllegalArgumentException, which is passed through.
            PrivateKeyInfo privateKeyInfo = PrivateKeyInfo.getInstance(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(privateKey.getEncoded()));

            // The UnsupportedEncodingException is caught by the generic handler below, so a GOST
            // private key reaches the caller as KeyConversionException.
            if (privateKeyInfo.getPrivateKeyAlgorithm().getAlgorithm().equals(CryptoProObjectIdentifiers.gostR3410_2001))
            {
                throw new UnsupportedEncodingException("cannot convert GOST key to explicit parameters.");
            }

            // The parameters take one of three forms: a named-curve OID, implicitlyCA, or explicit
            // parameters; only the first two are converted.
            X962Parameters ecParameters = X962Parameters.getInstance(privateKeyInfo.getPrivateKeyAlgorithm().getParameters());
            X9ECParameters explicitCurveParams = null;
            if (ecParameters.isNamedCurve())
            {
                explicitCurveParams = ECUtil.getNamedCurveByOid(org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(ecParameters.getParameters()));
                // When the table entry has a seed, the parameters are rebuilt from curve, base
                // point, order and cofactor only, so the output carries no seed.
                if (explicitCurveParams.hasSeed())
                {
                    explicitCurveParams = new X9ECParameters(explicitCurveParams.getCurve(),
                        explicitCurveParams.getBaseEntry(), explicitCurveParams.getN(), explicitCurveParams.getH());
                }
            }
            else
            {
                if (ecParameters.isImplicitlyCA())
                {
                    // implicitlyCA keys take their curve from the provider-wide BouncyCastle
                    // configuration; the base point is stored uncompressed (false).
                    ProviderConfiguration configuration = BouncyCastleProvider.CONFIGURATION;
                    explicitCurveParams = new X9ECParameters(configuration.getEcImplicitlyCa().getCurve(),
                        new X9ECPoint(configuration.getEcImplicitlyCa().getG(), false),
                        configuration.getEcImplicitlyCa().getN(),
                        configuration.getEcImplicitlyCa().getH());
                }
                else
                {
                    // Parameters are already explicit, so the original key object is returned
                    // without re-encoding.
                    return privateKey;
                }
            }
            // The PKCS#8 structure below is rebuilt with the id-ecPublicKey OID and these
            // parameters, reusing the original private value and attributes.
            X962Parameters explicitCurveParamsObject = new X962Parameters(explicitCurveParams);

            // reset the algorithm
            PrivateKeyInfo keyInfo = new PrivateKeyInfo(
                new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, explicitCurveParamsObject), privateKeyInfo.parsePrivateKey(), privateKeyInfo.getAttributes());

            // Uses the input key's algorithm name on the given provider; a provider lacking that
            // KeyFactory raises NoSuchAlgorithmException.
            privateKey = KeyFactory.getInstance(privateKey.getAlgorithm(),
                provider).generatePrivate(new PKCS8EncodedKeySpec(keyInfo.getEncoded()));
        }
        catch (IllegalArgumentException e)
        {
            // Rethrown unchanged so the declared exceptions are not swallowed by the generic
            // wrapper below.
            throw e;
        }
        catch (NoSuchAlgorithmException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // all other exceptions
            throw new KeyConversionException(e);
        }

        return privateKey;
    }

    public static PublicKey toExplicitPublicKey(
        PublicKey publicKey,
        String providerName)
        throws IllegalArgumentException, NoSuchAlgorithmException, NoSuchProviderException
    {
        // Same by-name provider lookup as the private-key overload.
        Provider provider = Security.getProvider(providerName);
        if (provider == null)
        {
            throw new NoSuchProviderException("cannot find provider: " + providerName);
        }
        return toExplicitPublicKey(publicKey, provider);
    }

    public static PublicKey toExplicitPublicKey(
        PublicKey publicKey,
        Provider provider)
        throws IllegalArgumentException, NoSuchAlgorithmException
    {
        try
        {
            // Parses the X.509 SubjectPublicKeyInfo encoding; failures split between
            // IllegalArgumentException and wrapped IOException as in the private-key path.
            SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(publicKey.getEncoded()));
            if (publicKeyInfo.getAlgorithm().getAlgorithm().equals(CryptoProObjectIdentifiers.gostR3410_2001))
            {
                // Unlike the private-key path, a GOST public key is refused with
                // IllegalArgumentException, which the handler below passes through unwrapped.
                throw new IllegalArgumentException("cannot convert GOST key to explicit parameters.");
            }
            X962Parameters ecParameters = X962Parameters.getInstance(publicKeyInfo.getAlgorithm().getParameters());
            X9ECParameters explicitCurveParams = null;
            if (ecParameters.isNamedCurve())
            {
                explicitCurveParams = ECUtil.getNamedCurveByOid(org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(ecParameters.getParameters()));
                // Seeded named-curve parameters are rebuilt without the seed, exactly as for
                // private keys.
                if (explicitCurveParams.hasSeed())
                {
                    explicitCurveParams = new X9ECParameters(explicitCurveParams.getCurve(),
                        explicitCurveParams.getBaseEntry(), explicitCurveParams.getN(), explicitCurveParams.getH());
                }
            }
            else
            {
                if (ecParameters.isImplicitlyCA())
                {
                    ProviderConfiguration configuration = BouncyCastleProvider.CONFIGURATION;
                    explicitCurveParams = new X9ECParameters(configuration.getEcImplicitlyCa().getCurve(),
                        new X9ECPoint(configuration.getEcImplicitlyCa().getG(), false),
                        configuration.getEcImplicitlyCa().getN(),
                        configuration.getEcImplicitlyCa().getH());
                }
                else
                {
                    // Explicit parameters are already present; the input key is returned as is.
                    return publicKey;
                }
            }
            // The SubjectPublicKeyInfo below is rebuilt with id-ecPublicKey and the explicit
            // parameters, carrying over the encoded point bytes unchanged.
            X962Parameters explicitCurveParamsObject = new X962Parameters(explicitCurveParams);
            // reset publicKeyInfo
            publicKeyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(
                X9ObjectIdentifiers.id_ecPublicKey, explicitCurveParamsObject), publicKeyInfo.getPublicKeyData().getBytes());
            // Regenerates the public key through the provider's KeyFactory for the input key's
            // algorithm name.
            publicKey = KeyFactory.getInstance(publicKey.getAlgorithm(), provider).generatePublic(
                new X509EncodedKeySpec(publicKeyInfo.getEncoded()));
        }
        catch (IllegalArgumentException e)
        {
            throw e;
        }
        catch (NoSuchAlgorithmException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // all other exceptions
            throw new KeyConversionException(e);
        }
        return publicKey;
    }

    /**
     * Unchecked wrapper whose message is the cause's toString; it keeps the cause in its own field
     * and returns it from getCause.
     */
    private static class KeyConversionException extends RuntimeException
    {
        private Throwable cause;

        KeyConversionException(Throwable cause)
        {
            super(cause.toString());
            this.cause = cause;
        }

        @Override
        public Throwable getCause()
        {
            return cause;
        }
    }
}
