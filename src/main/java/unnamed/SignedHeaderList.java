/*
 * An ASN.1 object encoded as a SEQUENCE holding a header followed by an inner SEQUENCE of
 * CertificateStructure entries. It can be built from its parts or parsed through getInstance, and
 * getAsn1Object writes the same two-part layout back out as DER. The entries array is copied on
 * the way in and again on the way out.
 */
package unnamed;

public class SignedHeaderList
    extends ASN1Object
{
    private final AlgorithmOctetString header;
    private final CertificateStructure[] entries;

    public SignedHeaderList(AlgorithmOctetString header, CertificateStructure[] entries)
    {
        this.header = header;
        // Copying the array means later changes to the caller's array do not alter this object.
        this.entries = new CertificateStructure[entries.length];
        System.arraycopy(entries, 0, this.entries, 0, entries.length);
    }

    private SignedHeaderList(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // Element 0 is the header and element 1 is the entry list; any later elements are not
        // read.
        this.header = AlgorithmOctetString.getInstance(seq.getObjectAt(0));

        org.bouncycastle.asn1.ASN1Sequence cSeq = org.bouncycastle.asn1.ASN1Sequence.getInstance(seq.getObjectAt(1));

        this.entries = new CertificateStructure[cSeq.size()];

        for (int i = 0; i != entries.length; i++)
        {
            entries[i] = CertificateStructure.getInstance(cSeq.getObjectAt(i));
        }
    }

    public static SignedHeaderList getInstance(Object o)
    {
        // An existing instance is returned as is, with no copy made.
        if (o instanceof SignedHeaderList)
        {
            return (SignedHeaderList)o;
        }

        // Anything else non-null goes through ASN1Sequence.getInstance, which throws
        // IllegalArgumentException for objects it cannot convert.
        if (o != null)
        {
            return new SignedHeaderList(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        // A null argument gives null.
        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(header);
        // The entries are wrapped in their own sequence so the output matches the layout the
        // parsing constructor reads.
        v.add(new org.bouncycastle.asn1.DERSequence(entries));
        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public CertificateStructure[] getEntries()
    {
        // Only the array is copied; the CertificateStructure elements themselves are shared.
        CertificateStructure[] rv = new CertificateStructure[entries.length];

        System.arraycopy(entries, 0, rv, 0, rv.length);

        return rv;
    }

    public AlgorithmOctetString getHeader()
    {
        return header;
    }
}
