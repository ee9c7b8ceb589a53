/*
 * ASN.1 object holding an object identifier and an optional value tagged [0], encoded as a
 * sequence. getInstance parses anything ASN1Sequence.getInstance accepts, and getAsn1Object
 * rebuilds the sequence. The output is BER when the parsed input was a BERSequence or the object
 * was built directly, and DL otherwise.
 */
package unnamed;

import java.util.Enumeration;

public class TaggedSequence
        extends ASN1Object
        implements AlgorithmParams
{
    private org.bouncycastle.asn1.ASN1ObjectIdentifier version;
    private Asn1Holder taggedValue;
    /**
     * True for directly built instances; parsing replaces it according to the input sequence's
     * class.
     */
    private boolean explicitTagging = true;

    public TaggedSequence(org.bouncycastle.asn1.ASN1ObjectIdentifier version, Asn1Holder taggedValue)
    {
        this.version = version;
        this.taggedValue = taggedValue;
    }

    private TaggedSequence(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        Enumeration e = seq.getObjects();

        // The first element must be the identifier; an empty sequence throws from nextElement and
        // a wrong type fails the cast.
        this.version = (org.bouncycastle.asn1.ASN1ObjectIdentifier)e.nextElement();
        if (e.hasMoreElements())
        {
            // A second element must be a tagged object, whose explicit base object is wrapped;
            // elements beyond the second are ignored.
            this.taggedValue = Asn1Holder.of(((org.bouncycastle.asn1.ASN1TaggedObject)e.nextElement()).getExplicitBaseObject());
        }
        explicitTagging = seq instanceof org.bouncycastle.asn1.BERSequence;
    }

    public static TaggedSequence getInstance(Object o)
    {
        if (o instanceof TaggedSequence)
        {
            return (TaggedSequence)o;
        }
        if (o != null)
        {
            return new TaggedSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        // null input yields null, and an existing instance is returned as is.
        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(version);
        if (taggedValue != null)
        {
            // The value is written back with explicit tag 0, matching how the parser reads it.
            v.add(new org.bouncycastle.asn1.BERTaggedObject(true, 0, taggedValue));

        }

        if (explicitTagging)
        {
            return new org.bouncycastle.asn1.BERSequence(v);
        }
        return new org.bouncycastle.asn1.DLSequence(v);

    }

    public Asn1Holder getTaggedValue()
    {
        return taggedValue;
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getVersion()
    {
        return version;
    }
}
