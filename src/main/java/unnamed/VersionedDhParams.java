/*
 * Models an ASN.1 sequence of four elements: a version integer, major and minor numbers, and an
 * AlgorithmIdentifier. The public constructor sets version to 0, getInstance parses an existing
 * sequence by position, and getAsn1Object writes the elements back in the same order as a DER
 * sequence.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class VersionedDhParams
    extends ASN1Object
{
    private final ASN1Integer version;
    private final int major;
    private final int minor;
    private final AlgorithmIdentifier params;

    public VersionedDhParams(int major, int minor, AlgorithmIdentifier params)
    {
        this.version = new ASN1Integer(0L);
        this.major = major;
        this.minor = minor;
        this.params = params;
    }

    private VersionedDhParams(ASN1Sequence seq)
    {
        // Elements are read at indexes 0 to 3; intValueExact throws ArithmeticException when major
        // or minor does not fit in an int.
        version = ASN1Integer.getInstance(seq.getObjectAt(0));
        major = ASN1Integer.getInstance(seq.getObjectAt(1)).intValueExact();
        minor = ASN1Integer.getInstance(seq.getObjectAt(2)).intValueExact();
        params = AlgorithmIdentifier.getInstance(seq.getObjectAt(3));
    }

    public static VersionedDhParams getInstance(Object obj)
    {
        // An existing instance is returned as is, any other non-null object goes through
        // ASN1Sequence.getInstance, and null yields null.
        if (obj instanceof VersionedDhParams)
        {
            return (VersionedDhParams)obj;
        }
        else if (obj != null)
        {
            return new VersionedDhParams(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public AlgorithmIdentifier getParams()
    {
        return params;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // The order must match the parsing constructor so getInstance can read the output back; a
        // parsed version is re-encoded unchanged, even if it is not 0.
        v.add(version);
        v.add(new ASN1Integer(major));
        v.add(new ASN1Integer(minor));
        v.add(params);

        return new DERSequence(v);
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }
}
