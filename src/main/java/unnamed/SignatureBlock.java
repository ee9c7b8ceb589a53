package unnamed;

/**
 * Element order is algorithm, optional attributes, then signature. toPrimitive writes and the
 * parsing constructor reads that same order, three slots at most.
 */
public class SignatureBlock
    extends Asn1Structure
{
    private final AlgorithmId algorithm;
    private final org.bouncycastle.asn1.x attributes;
    private final org.bouncycastle.asn1.c signature;

    public SignatureBlock(AlgorithmId algorithm, CertificateEntry[] attributes, byte[] signature)
    {
        this.algorithm = algorithm;
        this.attributes = new org.bouncycastle.asn1.r1(attributes);
        this.signature = new org.bouncycastle.asn1.d1(ByteUtils.clone(signature));
    }

    public SignatureBlock(AlgorithmId algorithm, byte[] signature)
    {
        this.algorithm = algorithm;
        this.attributes = null;
        this.signature = new org.bouncycastle.asn1.d1(ByteUtils.clone(signature));
    }

    private SignatureBlock(org.bouncycastle.asn1.x seq)
    {
        algorithm = AlgorithmId.getInstance(seq.K(0));

        int atPos = 1;
        // Index 1 holds attributes only when it is a c0; otherwise the signature sits at index 1.
        if (seq.K(1) instanceof org.bouncycastle.asn1.c0)
        {
            attributes = org.bouncycastle.asn1.x.I(org.bouncycastle.asn1.c0.S(seq.K(1)).N(true, 16));
            atPos++;
        }
        else
        {
            attributes = null;
        }

        signature = org.bouncycastle.asn1.c.J(seq.K(atPos));
    }

    /**
     * Null gives null, and an existing SignatureBlock is returned as is. Anything else goes
     * through x.I and the parsing constructor.
     */
    public static SignatureBlock getInstance(Object o)
    {
        if (o instanceof SignatureBlock)
        {
            return (SignatureBlock)o;
        }
        else if (o != null)
        {
            return new SignatureBlock(org.bouncycastle.asn1.x.I(o));
        }

        return null;
    }


    public AlgorithmId getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public org.bouncycastle.asn1.u toPrimitive()
    {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);

        v.a(algorithm);

        if (attributes != null)
        {
            v.a(new org.bouncycastle.asn1.u1(0, attributes));
        }

        v.a(signature);

        return new org.bouncycastle.asn1.r1(v);
    }


    /**
     * Returns null, not an empty array, when no attributes were stored. A new array is built on
     * each call.
     */
    public CertificateEntry[] getAttributes()
    {
        if (attributes == null)
        {
            return null;
        }

        CertificateEntry[] tmp = new CertificateEntry[attributes.size()];

        for (int i = 0; i != tmp.length; i++)
        {
            tmp[i] = CertificateEntry.getInstance(attributes.K(i));
        }

        return tmp;
    }


    /**
     * Builds a new object from the stored signature on each call instead of returning the field.
     */
    public org.bouncycastle.asn1.c getSignature() {
        return new org.bouncycastle.asn1.d1(signature.H(), signature.d());
    }

}
