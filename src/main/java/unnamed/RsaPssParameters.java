/*
 * Models the four RSA-PSS parameters as an ASN.1 object: hash algorithm, mask generation
 * algorithm, salt length and trailer field. Every field starts at a default and parsing overrides
 * only the tagged elements present, while encoding writes only the fields that differ from their
 * defaults, so a fully default object encodes as an empty sequence and parses back to the same
 * values. getInstance turns an existing instance or any sequence-convertible object into this
 * type.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class RsaPssParameters
        extends ASN1Object
{
    public static final AlgorithmIdentifier DEFAULT_HASH_ALGORITHM = new AlgorithmIdentifier(DigestOids.DEFAULT_DIGEST, DERNull.INSTANCE);
    /**
     * Must stay declared after DEFAULT_HASH_ALGORITHM, since static fields initialise in order and
     * this one embeds it as its parameter.
     */
    public static final AlgorithmIdentifier DEFAULT_MASK_GEN_ALGORITHM = new AlgorithmIdentifier(AlgorithmParams.MASK_GENERATION, DEFAULT_HASH_ALGORITHM);
    public static final org.bouncycastle.asn1.ASN1Integer DEFAULT_SALT_LENGTH = new org.bouncycastle.asn1.ASN1Integer(20L);
    public static final org.bouncycastle.asn1.ASN1Integer DEFAULT_TRAILER_FIELD = new org.bouncycastle.asn1.ASN1Integer(1L);

    private AlgorithmIdentifier hashAlgorithm;
    private AlgorithmIdentifier maskGenAlgorithm;
    private org.bouncycastle.asn1.ASN1Integer saltLength;
    private org.bouncycastle.asn1.ASN1Integer trailerField;

    public RsaPssParameters()
    {
        hashAlgorithm = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN_ALGORITHM;
        saltLength = DEFAULT_SALT_LENGTH;
        trailerField = DEFAULT_TRAILER_FIELD;
    }

    /**
     * No null checks are made; getAsn1Object calls equals on every field, so all four must be
     * non-null.
     */
    public RsaPssParameters(
            AlgorithmIdentifier hashAlgorithm,
            AlgorithmIdentifier maskGenAlgorithm,
            org.bouncycastle.asn1.ASN1Integer saltLength,
            org.bouncycastle.asn1.ASN1Integer trailerField)
    {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.saltLength = saltLength;
        this.trailerField = trailerField;
    }

    private RsaPssParameters(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        hashAlgorithm = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN_ALGORITHM;
        saltLength = DEFAULT_SALT_LENGTH;
        trailerField = DEFAULT_TRAILER_FIELD;

        for (int i = 0; i != seq.size(); i++)
        {
            // Each element must be an explicitly tagged object, or the cast throws
            // ClassCastException; tags may come in any order and a repeated tag overwrites the
            // earlier value.
            org.bouncycastle.asn1.ASN1TaggedObject tObj = (org.bouncycastle.asn1.ASN1TaggedObject)seq.getObjectAt(i);

            switch (tObj.getTagNo())
            {
                case 0:
                    hashAlgorithm = AlgorithmIdentifier.getInstance(tObj, true);
                    break;
                case 1:
                    maskGenAlgorithm = AlgorithmIdentifier.getInstance(tObj, true);
                    break;
                case 2:
                    saltLength = org.bouncycastle.asn1.ASN1Integer.getInstance(tObj, true);
                    break;
                case 3:
                    trailerField = org.bouncycastle.asn1.ASN1Integer.getInstance(tObj, true);
                    break;
                default:
                    // Tags above 3 reject the whole sequence.
                    throw new IllegalArgumentException("unknown tag");
            }
        }
    }

    public static RsaPssParameters getInstance(Object obj)
    {
        if (obj instanceof RsaPssParameters)
        {
            return (RsaPssParameters)obj;
        }

        if (obj != null)
        {
            // Anything not already this type is converted with ASN1Sequence.getInstance before the
            // tagged elements are read.
            return new RsaPssParameters(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public BigInteger getSaltLength()
    {
        return saltLength.getValue();
    }

    public BigInteger getTrailerField()
    {
        return trailerField.getValue();
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(4);

        // Fields equal to their defaults are left out, as DER requires for DEFAULT values; for
        // example salt length 20 is omitted while 32 is written under tag 2.
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM))
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, hashAlgorithm));
        }

        if (!maskGenAlgorithm.equals(DEFAULT_MASK_GEN_ALGORITHM))
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 1, maskGenAlgorithm));
        }

        if (!saltLength.equals(DEFAULT_SALT_LENGTH))
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 2, saltLength));
        }

        if (!trailerField.equals(DEFAULT_TRAILER_FIELD))
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 3, trailerField));
        }

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public AlgorithmIdentifier getHashAlgorithm()
    {
        return hashAlgorithm;
    }

    public AlgorithmIdentifier getMaskGenAlgorithm()
    {
        return maskGenAlgorithm;
    }
}
