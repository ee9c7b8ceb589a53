package unnamed;

import java.util.Enumeration;

public class TaggedSequence2
    extends z0
{
    private CertificateStructure firstValue;
    private CertificateStructure secondValue;

    /**
     * Accepts one or two elements, each tagged 0 or 1; any other size or tag throws. A repeated
     * tag overwrites the earlier value, and a missing tag leaves that field null.
     */
    private TaggedSequence2(org.bouncycastle.asn1.x seq)
    {
        if (seq.size() != 1 && seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.L();

        while (e.hasMoreElements())
        {
            org.bouncycastle.asn1.c0 tObj = org.bouncycastle.asn1.c0.S(e.nextElement());

            if (tObj.g() == 0)
            {
                firstValue = CertificateStructure.getInstanceFromTagged(tObj, true);
            }
            else if (tObj.g() == 1)
            {
                secondValue = CertificateStructure.getInstanceFromTagged(tObj, true);
            }
            else
            {
                throw new IllegalArgumentException("Bad tag number: " + tObj.g());
            }
        }
    }

    /**
     * Either value may be null; a null value is left out when encoding.
     */
    public TaggedSequence2(CertificateStructure firstValue, CertificateStructure secondValue)
    {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Null returns null, an instance is returned as is, a sequence is parsed, and anything else
     * throws.
     */
    public static TaggedSequence2 getInstance(Object obj)
    {
        if (obj == null || obj instanceof TaggedSequence2)
        {
            return (TaggedSequence2)obj;
        }
        else if (obj instanceof org.bouncycastle.asn1.x)
        {
            return new TaggedSequence2((org.bouncycastle.asn1.x)obj);
        }

        throw new IllegalArgumentException("illegal object in getInstance: "
            + obj.getClass().getName());
    }

    @Override
    public org.bouncycastle.asn1.u i()
    {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        // With both values null this encodes an empty sequence, which the parsing constructor
        // rejects.
        if (firstValue != null)
        {
            v.a(new org.bouncycastle.asn1.u1(0, firstValue));
        }
        if (secondValue != null)
        {
            v.a(new org.bouncycastle.asn1.u1(1, secondValue));
        }

        return new org.bouncycastle.asn1.r1(v);
    }

    public CertificateStructure getFirstValue()
    {
        return firstValue;
    }

    public CertificateStructure getSecondValue()
    {
        return secondValue;
    }
}
