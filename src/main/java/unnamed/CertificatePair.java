/*
 * Models an ASN.1 SEQUENCE of up to two certificates, each in an explicit context tag: tag 0 for
 * the first and tag 1 for the second. getInstance turns an ASN1Sequence into an instance through
 * the private parsing constructor. getAsn1Object writes the fields back in the same tagged form
 * and leaves out any field that is null.
 */
package unnamed;

import java.util.Enumeration;

public class CertificatePair
    extends ASN1Object
{
    private CertificateStructure firstValue;
    private CertificateStructure secondValue;

    private CertificatePair(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // Only one or two elements are allowed; with one, the other field stays null. For example,
        // a sequence holding just a [1] element gives firstValue null and secondValue set.
        if (seq.size() != 1 && seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        while (e.hasMoreElements())
        {
            org.bouncycastle.asn1.ASN1TaggedObject tObj = org.bouncycastle.asn1.ASN1TaggedObject.getInstance(e.nextElement());

            // Elements are matched by tag number, not position, so [1] followed by [0] still fills
            // both fields, and a repeated tag overwrites the earlier value.
            if (tObj.getTagNo() == 0)
            {
                // Passing true reads the tag as explicit, the same form DERTaggedObject produces
                // in getAsn1Object.
                firstValue = CertificateStructure.getInstanceFromTagged(tObj, true);
            }
            else if (tObj.getTagNo() == 1)
            {
                secondValue = CertificateStructure.getInstanceFromTagged(tObj, true);
            }
            else
            {
                throw new IllegalArgumentException("Bad tag number: " + tObj.getTagNo());
            }
        }
    }

    public CertificatePair(CertificateStructure firstValue, CertificateStructure secondValue)
    {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static CertificatePair getInstance(Object obj)
    {
        // Null is returned as null and an existing instance is returned unchanged; any type other
        // than ASN1Sequence is rejected below.
        if (obj == null || obj instanceof CertificatePair)
        {
            return (CertificatePair)obj;
        }
        else if (obj instanceof org.bouncycastle.asn1.ASN1Sequence)
        {
            return new CertificatePair((org.bouncycastle.asn1.ASN1Sequence)obj);
        }

        throw new IllegalArgumentException("illegal object in getInstance: "
            + obj.getClass().getName());
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        // Tag 0 is always added before tag 1, so the output order is fixed whatever order the
        // input had.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        if (firstValue != null)
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(0, firstValue));
        }
        if (secondValue != null)
        {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(1, secondValue));
        }

        return new org.bouncycastle.asn1.DERSequence(v);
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
