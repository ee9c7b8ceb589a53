/*
 * Holds a signature's r and s integers and converts them to and from an ASN.1 SEQUENCE of two
 * INTEGERs, r first and s second. getInstance accepts an existing instance or anything
 * ASN1Sequence.getInstance can read, and getAsn1Object writes the same two-element order back.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public class SignatureValues
    extends ASN1Object
{
    org.bouncycastle.asn1.ASN1Integer rValue;
    org.bouncycastle.asn1.ASN1Integer sValue;

    public SignatureValues(BigInteger r, BigInteger s)
    {
        this.rValue = new org.bouncycastle.asn1.ASN1Integer(r);
        this.sValue = new org.bouncycastle.asn1.ASN1Integer(s);
    }

    private SignatureValues(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        Enumeration         e = seq.getObjects();

        // Elements are read by position with no size check: the first must be r and the second s,
        // and each cast throws ClassCastException if the element is not an ASN1Integer. Any
        // elements after the second are ignored.
        rValue = (org.bouncycastle.asn1.ASN1Integer)e.nextElement();
        sValue = (org.bouncycastle.asn1.ASN1Integer)e.nextElement();
    }

    public static SignatureValues getInstance(Object obj)
    {
        if (obj instanceof SignatureValues)
        {
            return (SignatureValues)obj;
        }
        else if (obj != null)
        {
            return new SignatureValues(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        // A null input gives null rather than an exception.
        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector      v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(rValue);
        v.add(sValue);

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public BigInteger getSValue()
    {
        return sValue.getValue();
    }

    public BigInteger getRValue()
    {
        return rValue.getValue();
    }
}
