package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class PublicKeyInfoFactory
{
    /**
     * Parameter sets in this set are encoded as GOST R 34.10-2001 with 32-byte coordinates.
     */
    private static Set ecCurveIds = new HashSet(5);
    static
    {
        ecCurveIds.add(CryptoProOids.paramSetA);
        ecCurveIds.add(CryptoProOids.paramSetB);
        ecCurveIds.add(CryptoProOids.paramSetC);
        ecCurveIds.add(CryptoProOids.exchangeParamSetA);
        ecCurveIds.add(CryptoProOids.exchangeParamSetB);
    }

    private PublicKeyInfoFactory()
    {
    }

    /**
     * Create a SubjectPublicKeyInfo structure from the passed in public key.
     * @param publicKey the key of interest.
     * @return a PublicKeyInfo object.
     * @throws IOException in the event of an issue generating the object.
     */
    public static SubjectPublicKeyInfo createSubjectPublicKeyInfo(AsymmetricKeyParameter publicKey)
        throws IOException
    {
        if (publicKey instanceof KeyParameters)
        {
            KeyParameters key = (KeyParameters)publicKey;

            return new SubjectPublicKeyInfo(
                new AlgorithmIdentifier(AlgorithmParams.rsaEncryption, DERNull.INSTANCE),
                new RsaPublicKey(key.getModulus(), key.getExponent()));
        }
        else if (publicKey instanceof DhPublicValue)
        {
            DhPublicValue key = (DhPublicValue)publicKey;
            DhParameters p = key.getParameters();
            
            // Without DH parameters, the algorithm identifier carries no parameters.
            DomainParams params = null;
            if (p != null)
            {
                params = new DomainParams(p.getP(), p.getG(), p.getL());
            }
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9Oids.dhPublicNumber, params), new org.bouncycastle.asn1.ASN1Integer(key.getY()));
        }
        else if (publicKey instanceof EcPublicKeyParams)
        {
            EcPublicKeyParams key = (EcPublicKeyParams)publicKey;
            X962Params algId = null;
            EcDomainParams domainParams = key.getParameters();

            // A key with no domain parameters is written with an ASN.1 NULL in place of curve
            // parameters.
            if (domainParams == null)
            {
                algId = new X962Params(DERNull.INSTANCE);
            }
            else if (domainParams instanceof GostEcParams)
            {
                GostEcParams gostSpec = (GostEcParams)domainParams;
                BigInteger bX = key.getQ().getAffineX().toBigInteger();
                BigInteger bY = key.getQ().getAffineY().toBigInteger();
                GostPublicKeyAlgParams publicKeyParamSet = new GostPublicKeyAlgParams(gostSpec.getPublicKeyParamSet(), gostSpec.getDigestParamSet());

                org.bouncycastle.asn1.ASN1ObjectIdentifier demParamSet;
                int keyEltSize;
                // Sets outside ecCurveIds are told apart by key size. An X coordinate over 256
                // bits selects the 512-bit variant with 64-byte elements.
                if (ecCurveIds.contains(gostSpec.getPublicKeyParamSet()))
                {
                    demParamSet = CryptoProOids.gost3410_2001;
                    keyEltSize = 32;
                }
                else
                {
                    if (bX.bitLength() > 256)
                    {
                        demParamSet = RosstandartOids.gost3410_2012_512;
                        keyEltSize = 64;
                    }
                    else
                    {
                        demParamSet = RosstandartOids.gost3410_2012_256;
                        keyEltSize = 32;
                    }
                }

                // The key is X followed by Y, each exactly keyEltSize bytes and least significant
                // byte first. A 32-byte element size gives 64 bytes.
                byte[] publicKeyBytes = new byte[2 * keyEltSize];
                putFixedBytes(publicKeyBytes, keyEltSize, 0, bX);
                putFixedBytes(publicKeyBytes, keyEltSize, keyEltSize, bY);

                try
                {
                    return new SubjectPublicKeyInfo(
                        new AlgorithmIdentifier(demParamSet, publicKeyParamSet), new org.bouncycastle.asn1.DEROctetString(publicKeyBytes));
                }
                catch (IOException e)
                {
                    // A failure here returns null instead of throwing.
                    return null;
                }
            }
            else if (domainParams instanceof NamedEcDomainParams)
            {
                NamedEcDomainParams cGost2001 = (NamedEcDomainParams)domainParams;
                algId = new X962Params(cGost2001.getName());
            }
            else
            {
                // Curves without a name are written with explicit parameters, including the
                // uncompressed base point.
                X9EcParams fs = new X9EcParams(
                        domainParams.getCurve(),
                        new X9EcPoint(domainParams.getG(), false),
                        domainParams.getN(),
                        domainParams.getH(),
                        domainParams.getSeed());
                algId = new X962Params(fs);
            }

            // The point is always encoded uncompressed here.
            byte[] keyEnc = key.getQ().getEncoded(false);

            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9Oids.ecPublicKey, algId), keyEnc);
        }
        else if (publicKey instanceof X448PublicParams)
        {
            X448PublicParams key = (X448PublicParams)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdEcOids.x448), key.getEncoded());
        }
        else if (publicKey instanceof X25519PublicParams)
        {
            X25519PublicParams key = (X25519PublicParams)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdEcOids.x25519), key.getEncoded());
        }
        else if (publicKey instanceof Ed448PrivateParams)
        {
            Ed448PrivateParams key = (Ed448PrivateParams)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdEcOids.ed448), key.getEncoded());
        }
        else if (publicKey instanceof Ed25519PublicParams)
        {
            Ed25519PublicParams key = (Ed25519PublicParams)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdEcOids.ed25519), key.getEncoded());
        }

        // Any other key type is rejected.
        throw new IOException("key parameters not recognized");
    }

    /**
     * Writes bI into bytes[offSet, offSet + expectedLength) least significant byte first. Shorter
     * values are zero-padded at the high end. Longer ones keep only their low expectedLength
     * bytes: a 256-bit value with its top bit set gives a 33-byte array, and its leading sign byte
     * is dropped.
     */
    private static void putFixedBytes(byte[] bytes, int expectedLength, int offSet, BigInteger bI)
    {
        byte[] val = bI.toByteArray();
        if(val.length < expectedLength)
        {
            byte[] tmp = new byte[expectedLength];
            System.arraycopy(val, 0, tmp, expectedLength - val.length, val.length);
            val = tmp;
        }
        for (int i = 0; i != expectedLength; i++)
        {
            // Indexing from the end reverses the big-endian array returned by toByteArray.
            bytes[offSet + i] = val[val.length - 1 - i];
        }
    }
}
