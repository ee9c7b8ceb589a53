/*
 * Models an ASN.1 SEQUENCE of an INTEGER version followed by an AlgorithmIdentifier. fromObject
 * returns an existing instance as it is, parses any other non-null object as a sequence, and
 * returns null for null. getAsn1Object writes the two fields back in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class VersionedInfo
    extends ASN1Object
{
    private final org.bouncycastle.asn1.ASN1Integer  version;
    private final AlgorithmIdentifier info;

    public VersionedInfo(AlgorithmIdentifier info)
    {
        // Instances built in code always carry version 0; a parsed one keeps whatever version was
        // encoded.
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.info = info;
    }

    private VersionedInfo(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // Only positions 0 and 1 are read, so any further elements in the sequence are ignored.
        version = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0));
        info = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
    }

    public static final VersionedInfo fromObject(Object obj)
    {
        if (obj instanceof VersionedInfo)
        {
            return (VersionedInfo)obj;
        }
        else if (null != obj)
        {
            return new VersionedInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(version);
        aSN1EncodableVector.add(info);
        return new org.bouncycastle.asn1.DERSequence(aSN1EncodableVector);
    }

    public AlgorithmIdentifier getInfo()
    {
        return info;
    }

}
