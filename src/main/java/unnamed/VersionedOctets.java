/*
 * ASN.1 value of the form SEQUENCE { INTEGER version, OCTET STRING data }. getInstance parses an
 * encoded sequence into this type, the public constructor builds one with version 0, and
 * getAsn1Object writes it back in DER.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class VersionedOctets
    extends ASN1Object
{
    private ASN1Integer version;
    private byte[] data;

    private VersionedOctets(ASN1Sequence seq)
    {
        // Exactly two elements are required and any other count throws. Wrong element types are
        // rejected by the ASN1Integer and ASN1OctetString getInstance calls.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("size of seq = " + seq.size());
        }

        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.data = ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets();
    }

    public VersionedOctets(byte[] data)
    {
        this.version = new ASN1Integer(0L);
        this.data = data;
    }

    public static VersionedOctets getInstance(Object obj)
    {
        // An existing instance is returned as is and null maps to null; anything else must be
        // convertible to an ASN1Sequence.
        if (obj instanceof VersionedOctets)
        {
            return (VersionedOctets)obj;
        }

        if (obj != null)
        {
            return new VersionedOctets(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(version);
        v.add(new DEROctetString(data));
        return new DERSequence(v);
    }

    public byte[] getData()
    {
        return ByteUtils.clone(data);
    }
}
