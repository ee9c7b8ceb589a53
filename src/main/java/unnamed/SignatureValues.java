package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public class SignatureValues
    extends z0
{
    org.bouncycastle.asn1.n rValue;
    org.bouncycastle.asn1.n sValue;

    public SignatureValues(BigInteger r, BigInteger s)
    {
        this.rValue = new org.bouncycastle.asn1.n(r);
        this.sValue = new org.bouncycastle.asn1.n(s);
    }

    /**
     * Reads the first two elements as r, then s. Extra elements are ignored; a shorter sequence or
     * other element types throw.
     */
    private SignatureValues(org.bouncycastle.asn1.x seq)
    {
        Enumeration         e = seq.L();

        rValue = (org.bouncycastle.asn1.n)e.nextElement();
        sValue = (org.bouncycastle.asn1.n)e.nextElement();
    }

    /**
     * Null returns null; any other non-instance is converted to a sequence first.
     */
    public static SignatureValues getInstance(Object obj)
    {
        if (obj instanceof SignatureValues)
        {
            return (SignatureValues)obj;
        }
        else if (obj != null)
        {
            return new SignatureValues(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.u i()
    {
        org.bouncycastle.asn1.e      v = new org.bouncycastle.asn1.e(2);

        // r must come before s to match the order the parsing constructor reads.
        v.a(rValue);
        v.a(sValue);

        return new org.bouncycastle.asn1.r1(v);
    }

    public BigInteger getSValue()
    {
        return sValue.J();
    }

    public BigInteger getRValue()
    {
        return rValue.J();
    }
}
