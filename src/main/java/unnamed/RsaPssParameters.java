package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.l1;

/**
 * ASN.1 parameter block for RSA-PSS. Every field has a default, and a field equal to its default
 * is left out of the encoding.
 */
public class RsaPssParameters
        extends ASN1Object
{
    public static final DistinguishedName DEFAULT_HASH_ALGORITHM = new DistinguishedName(DigestOids.DEFAULT_DIGEST, l1.b);
    /**
     * The default mask generation algorithm takes the default hash algorithm as its parameter.
     */
    public static final DistinguishedName DEFAULT_MASK_GEN_ALGORITHM = new DistinguishedName(AlgorithmParams.MASK_GENERATION, DEFAULT_HASH_ALGORITHM);
    /**
     * Default salt length is 20; the default trailer field is 1.
     */
    public static final org.bouncycastle.asn1.n DEFAULT_SALT_LENGTH = new org.bouncycastle.asn1.n(20L);
    public static final org.bouncycastle.asn1.n DEFAULT_TRAILER_FIELD = new org.bouncycastle.asn1.n(1L);

    private DistinguishedName hashAlgorithm;
    private DistinguishedName maskGenAlgorithm;
    private org.bouncycastle.asn1.n saltLength;
    private org.bouncycastle.asn1.n trailerField;

    public RsaPssParameters()
    {
        hashAlgorithm = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN_ALGORITHM;
        saltLength = DEFAULT_SALT_LENGTH;
        trailerField = DEFAULT_TRAILER_FIELD;
    }

    /**
     * Values are stored as given, with no null check or fallback to the defaults.
     */
    public RsaPssParameters(
            DistinguishedName hashAlgorithm,
            DistinguishedName maskGenAlgorithm,
            org.bouncycastle.asn1.n saltLength,
            org.bouncycastle.asn1.n trailerField)
    {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.saltLength = saltLength;
        this.trailerField = trailerField;
    }

    private RsaPssParameters(org.bouncycastle.asn1.x seq)
    {
        // Defaults are set first, so any tagged field missing from the sequence keeps its default
        // value.
        hashAlgorithm = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN_ALGORITHM;
        saltLength = DEFAULT_SALT_LENGTH;
        trailerField = DEFAULT_TRAILER_FIELD;

        for (int i = 0; i != seq.size(); i++)
        {
            org.bouncycastle.asn1.c0 tObj = (org.bouncycastle.asn1.c0)seq.K(i);

            // The fields are chosen by context tag, 0 to 3, not by position. The last occurrence
            // of a repeated tag wins.
            switch (tObj.g())
            {
                case 0:
                    // true means explicit tagging; it must match the tagging used when encoding.
                    hashAlgorithm = DistinguishedName.getInstance(tObj, true);
                    break;
                case 1:
                    maskGenAlgorithm = DistinguishedName.getInstance(tObj, true);
                    break;
                case 2:
                    saltLength = org.bouncycastle.asn1.n.I(tObj, true);
                    break;
                case 3:
                    trailerField = org.bouncycastle.asn1.n.I(tObj, true);
                    break;
                default:
                    // Any tag outside 0 to 3 rejects the whole structure.
                    throw new IllegalArgumentException("unknown tag");
            }
        }
    }

    /**
     * Returns null for null input. An existing instance is returned as is; anything else is parsed
     * as a sequence.
     */
    public static RsaPssParameters getInstance(Object obj)
    {
        if (obj instanceof RsaPssParameters)
        {
            return (RsaPssParameters)obj;
        }

        if (obj != null)
        {
            return new RsaPssParameters(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    public BigInteger getSaltLength()
    {
        return saltLength.K();
    }

    public BigInteger getTrailerField()
    {
        return trailerField.K();
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object()
    {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(4);

        // Fields equal to their defaults are omitted, so an all-default instance encodes as an
        // empty sequence.
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM))
        {
            v.a(new org.bouncycastle.asn1.u1(true, 0, hashAlgorithm));
        }

        if (!maskGenAlgorithm.equals(DEFAULT_MASK_GEN_ALGORITHM))
        {
            v.a(new org.bouncycastle.asn1.u1(true, 1, maskGenAlgorithm));
        }

        if (!saltLength.C(DEFAULT_SALT_LENGTH))
        {
            v.a(new org.bouncycastle.asn1.u1(true, 2, saltLength));
        }

        if (!trailerField.C(DEFAULT_TRAILER_FIELD))
        {
            v.a(new org.bouncycastle.asn1.u1(true, 3, trailerField));
        }

        return new org.bouncycastle.asn1.r1(v);
    }

    public DistinguishedName getHashAlgorithm()
    {
        return hashAlgorithm;
    }

    public DistinguishedName getMaskGenAlgorithm()
    {
        return maskGenAlgorithm;
    }
}
