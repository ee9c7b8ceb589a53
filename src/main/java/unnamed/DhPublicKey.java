/*
 * Wraps a Diffie-Hellman public value y as an ASN.1 INTEGER. fromObject passes null and existing
 * instances through unchanged, wraps a bare ASN1Integer, and rejects any other type. getInstance
 * first unwraps a tagged object into an integer and then goes through fromObject. getAsn1Object
 * returns the stored integer itself, and getY reads its value.
 */
package unnamed;

import java.math.BigInteger;

public class DhPublicKey
    extends ASN1Object
{
    private org.bouncycastle.asn1.ASN1Integer publicValue;

    public DhPublicKey(BigInteger y)
    {
        if (y == null)
        {
            throw new IllegalArgumentException("'y' cannot be null");
        }

        this.publicValue = new org.bouncycastle.asn1.ASN1Integer(y);
    }

    private DhPublicKey(org.bouncycastle.asn1.ASN1Integer value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("'y' cannot be null");
        }

        this.publicValue = value;
    }

    public static DhPublicKey fromObject(Object obj)
    {
        // A null argument yields null rather than an exception.
        if (obj == null || obj instanceof DhPublicKey)
        {
            return (DhPublicKey)obj;
        }
        if (obj instanceof org.bouncycastle.asn1.ASN1Integer)
        {
            return new DhPublicKey((org.bouncycastle.asn1.ASN1Integer)obj);
        }
        throw new IllegalArgumentException("Invalid DHPublicKey: " + obj.getClass().getName());
    }

    public static DhPublicKey getInstance(org.bouncycastle.asn1.ASN1TaggedObject obj, boolean explicit)
    {
        // The explicit flag tells the integer parser whether the tag wraps its own encoding or
        // replaces the INTEGER tag.
        return fromObject(org.bouncycastle.asn1.ASN1Integer.getInstance(obj,explicit));
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        return publicValue;
    }

    public BigInteger getY()
    {
        return publicValue.getValue();
    }
}
