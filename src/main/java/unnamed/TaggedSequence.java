package unnamed;

import java.util.Enumeration;

/**
 * Holds a version and an optional tagged value, which getAsn1Object writes in that order.
 */
public class TaggedSequence
        extends ASN1Object
        implements AlgorithmParams
{
    private org.bouncycastle.asn1.r version;
    private Asn1Holder taggedValue;
    private boolean explicitTagging = true;

    public TaggedSequence(org.bouncycastle.asn1.r version, Asn1Holder taggedValue)
    {
        this.version = version;
        this.taggedValue = taggedValue;
    }

    private TaggedSequence(org.bouncycastle.asn1.x seq)
    {
        // The first element must be the version. A second element, if present, supplies
        // taggedValue, and later elements are ignored.
        Enumeration e = seq.L();

        this.version = (org.bouncycastle.asn1.r)e.nextElement();
        if (e.hasMoreElements())
        {
            this.taggedValue = ((org.bouncycastle.asn1.c0)e.nextElement()).P();
        }
        // True only when the parsed sequence is a u0, so getAsn1Object rebuilds a u0 in that case
        // and an f2 otherwise.
        explicitTagging = seq instanceof org.bouncycastle.asn1.u0;
    }

    /**
     * An existing TaggedSequence is returned unchanged, null gives null, and anything else is
     * parsed.
     */
    public static TaggedSequence getInstance(Object o)
    {
        if (o instanceof TaggedSequence)
        {
            return (TaggedSequence)o;
        }
        if (o != null)
        {
            return new TaggedSequence(org.bouncycastle.asn1.x.I(o));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object()
    {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        v.a(version);
        if (taggedValue != null)
        {
            v.a(new org.bouncycastle.asn1.y0(true, 0, taggedValue));

        }

        if (explicitTagging)
        {
            return new org.bouncycastle.asn1.u0(v);
        }
        return new org.bouncycastle.asn1.f2(v);

    }

    public Asn1Holder getTaggedValue()
    {
        return taggedValue;
    }

    public org.bouncycastle.asn1.r getVersion()
    {
        return version;
    }
}
