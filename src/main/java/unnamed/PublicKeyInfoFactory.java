/*
 * Builds an X.509 SubjectPublicKeyInfo from a BouncyCastle public key parameter object, choosing
 * the algorithm identifier and key encoding by the key's concrete type. RSA, DH, EC (explicit,
 * named, implicit or GOST domain parameters), X448, X25519, Ed448 and Ed25519 are handled, and any
 * other type raises IOException. GOST keys go through putFixedBytes, which packs each coordinate
 * at a fixed width in little-endian order.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;
import org.bouncycastle.asn1.edec.EdECObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.DHParameter;
import org.bouncycastle.asn1.rosstandart.RosstandartObjectIdentifiers;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECGOST3410Parameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class PublicKeyInfoFactory
{
    /**
     * GOST R 34.10-2001 CryptoPro parameter set identifiers; a key using one of them is encoded
     * under the 2001 algorithm with 32-byte coordinates.
     */
    private static Set ecCurveIds = new HashSet(5);
    static
    {
        ecCurveIds.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A);
        ecCurveIds.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_B);
        ecCurveIds.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_C);
        ecCurveIds.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchA);
        ecCurveIds.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchB);
    }

    /**
     * Private so the class is used only through its static methods.
     */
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
        if (publicKey instanceof RSAKeyParameters)
        {
            RSAKeyParameters key = (RSAKeyParameters)publicKey;

            // RSA uses a NULL parameters field, with the modulus and exponent carried in the key
            // bits.
            return new SubjectPublicKeyInfo(
                new AlgorithmIdentifier(AlgorithmParams.rsaEncryption, DERNull.INSTANCE),
                new RsaPublicKey(key.getModulus(), key.getExponent()));
        }
        else if (publicKey instanceof DHPublicKeyParameters)
        {
            DHPublicKeyParameters key = (DHPublicKeyParameters)publicKey;
            DHParameters p = key.getParameters();
            
            // Stays null when the key has no domain parameters, so the identifier then carries no
            // parameters.
            DHParameter params = null;
            if (p != null)
            {
                params = new DHParameter(p.getP(), p.getG(), p.getL());
            }
            // The public value Y is encoded as an ASN.1 INTEGER in the key bits.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.dhpublicnumber, params), new org.bouncycastle.asn1.ASN1Integer(key.getY()));
        }
        else if (publicKey instanceof ECPublicKeyParameters)
        {
            ECPublicKeyParameters key = (ECPublicKeyParameters)publicKey;
            X962Parameters algId = null;
            ECDomainParameters domainParams = key.getParameters();

            // Keys without domain parameters use the NULL choice of the X9.62 parameters.
            if (domainParams == null)
            {
                algId = new X962Parameters(DERNull.INSTANCE);
            }
            else if (domainParams instanceof ECGOST3410Parameters)
            {
                ECGOST3410Parameters gostSpec = (ECGOST3410Parameters)domainParams;
                BigInteger bX = key.getQ().getAffineXCoord().toBigInteger();
                BigInteger bY = key.getQ().getAffineYCoord().toBigInteger();
                GOST3410PublicKeyAlgParameters publicKeyParamSet = new GOST3410PublicKeyAlgParameters(gostSpec.getPublicKeyParamSet(), gostSpec.getDigestParamSet());

                org.bouncycastle.asn1.ASN1ObjectIdentifier demParamSet;
                int keyEltSize;
                // CryptoPro sets give the 2001 identifier and 32 bytes. Other curves are sized by
                // the bit length of X: for example a 510-bit X gives the 512-bit 2012 identifier
                // and 64 bytes, while 255 bits gives the 256-bit identifier and 32 bytes.
                if (ecCurveIds.contains(gostSpec.getPublicKeyParamSet()))
                {
                    demParamSet = CryptoProObjectIdentifiers.gostR3410_2001;
                    keyEltSize = 32;
                }
                else
                {
                    if (bX.bitLength() > 256)
                    {
                        demParamSet = RosstandartObjectIdentifiers.id_tc26_gost_3410_12_512;
                        keyEltSize = 64;
                    }
                    else
                    {
                        demParamSet = RosstandartObjectIdentifiers.id_tc26_gost_3410_12_256;
                        keyEltSize = 32;
                    }
                }

                // Holds X in the first keyEltSize bytes and Y in the next, each written
                // little-endian; a 64-byte element size gives a 128-byte string.
                byte[] publicKeyBytes = new byte[2 * keyEltSize];
                putFixedBytes(publicKeyBytes, keyEltSize, 0, bX);
                putFixedBytes(publicKeyBytes, keyEltSize, keyEltSize, bY);

                // On an IOException here the method returns null instead of throwing.
                try
                {
                    return new SubjectPublicKeyInfo(
                        new AlgorithmIdentifier(demParamSet, publicKeyParamSet), new org.bouncycastle.asn1.DEROctetString(publicKeyBytes));
                }
                catch (IOException e)
                {
                    return null;
                }
            }
            else if (domainParams instanceof ECNamedDomainParameters)
            {
                // Named parameters are referenced only by their curve identifier, not spelled out.
                ECNamedDomainParameters cGost2001 = (ECNamedDomainParameters)domainParams;
                algId = new X962Parameters(cGost2001.getName());
            }
            else
            {
                // Spells out the curve, the uncompressed generator, the order, the cofactor and
                // the seed explicitly.
                X9ECParameters fs = new X9ECParameters(
                        domainParams.getCurve(),
                        new X9ECPoint(domainParams.getG(), false),
                        domainParams.getN(),
                        domainParams.getH(),
                        domainParams.getSeed());
                algId = new X962Parameters(fs);
            }

            // The uncompressed point encoding is used for every non-GOST EC branch.
            byte[] keyEnc = key.getQ().getEncoded(false);

            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, algId), keyEnc);
        }
        else if (publicKey instanceof X448PublicKeyParameters)
        {
            X448PublicKeyParameters key = (X448PublicKeyParameters)publicKey;
            // The X448, X25519, Ed448 and Ed25519 branches use an identifier without parameters
            // and the raw encoded key as the key bits.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_X448), key.getEncoded());
        }
        else if (publicKey instanceof X25519PublicKeyParameters)
        {
            X25519PublicKeyParameters key = (X25519PublicKeyParameters)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_X25519), key.getEncoded());
        }
        else if (publicKey instanceof Ed448PublicKeyParameters)
        {
            Ed448PublicKeyParameters key = (Ed448PublicKeyParameters)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed448), key.getEncoded());
        }
        else if (publicKey instanceof Ed25519PublicKeyParameters)
        {
            Ed25519PublicKeyParameters key = (Ed25519PublicKeyParameters)publicKey;
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519), key.getEncoded());
        }

        // Reached for any unhandled type, and also for a null key, since instanceof is false for
        // null.
        throw new IOException("key parameters not recognized");
    }

    private static void putFixedBytes(byte[] bytes, int expectedLength, int offSet, BigInteger bI)
    {
        // Writes exactly expectedLength bytes of bI at offSet in reversed byte order. Shorter
        // values are zero-padded at the front, so the padding ends up at the high end; for example
        // 0x0102 with length 4 becomes {00,00,01,02} and is written as {02,01,00,00}. A longer
        // value, such as 33 bytes with a leading sign byte, has only its last expectedLength bytes
        // read.
        byte[] val = bI.toByteArray();
        if(val.length < expectedLength)
        {
            byte[] tmp = new byte[expectedLength];
            System.arraycopy(val, 0, tmp, expectedLength - val.length, val.length);
            val = tmp;
        }
        for (int i = 0; i != expectedLength; i++)
        {
            bytes[offSet + i] = val[val.length - 1 - i];
        }
    }
}
