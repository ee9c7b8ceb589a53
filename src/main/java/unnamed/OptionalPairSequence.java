package unnamed;

import java.util.Enumeration;

/**
 * Sequence of a required primary and an optional secondary. A null secondary is left out of the
 * encoding, so decoding gives null back.
 */
public class OptionalPairSequence
    extends Asn1Object
    implements ParameterMarker, EncodableMarker
{
    org.bouncycastle.asn1.r primary;
    Asn1Element secondary;

    /**
     * Returns the same object if it already has this type and null for null. Anything else is
     * converted and parsed.
     */
    public static OptionalPairSequence getInstance(
        Object  obj)
    {
        if (obj instanceof OptionalPairSequence)
        {
            return (OptionalPairSequence)obj;
        }
        else if (obj != null)
        {
            return new OptionalPairSequence(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    /**
     * Constructor that sets the primary and secondary parameters of this sequence.
     *
     * @param primary the primary parameters to carry.
     * @param secondary the secondary parameters to carry.
     */
    public OptionalPairSequence(org.bouncycastle.asn1.r primary, Asn1Element secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Constructor that sets just the primary parameters of this sequence, secondary parameters will be omitted.
     *
     * @param primary the primary parameters to carry.
     */
    public OptionalPairSequence(org.bouncycastle.asn1.r primary)
    {
        this.primary = primary;
        this.secondary = null;
    }

    /**
     * The first element always becomes primary. A second, if present, becomes secondary, and any
     * further elements are ignored.
     */
    private OptionalPairSequence(org.bouncycastle.asn1.x seq)
    {
        Enumeration e = seq.L();

        this.primary = org.bouncycastle.asn1.r.M(e.nextElement());
        if (e.hasMoreElements())
        {
            // A second element that is not an Asn1Element fails here with ClassCastException.
            this.secondary = (Asn1Element)e.nextElement();
        }
    }

    public org.bouncycastle.asn1.r getPrimary()
    {
        return this.primary;
    }

    public Asn1Element getSecondary()
    {
        return this.secondary;
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     * SEQUENCE  {
     *          primary                  -- MUST be present --
     *          secondary                -- MAY be present   --
     * }
     * </pre>
     */
    @Override
    public org.bouncycastle.asn1.u getAsn1Object()
    {
        org.bouncycastle.asn1.e   v = new org.bouncycastle.asn1.e(2);

        v.a(this.primary);
        if (this.secondary != null) {
            v.a(this.secondary);
        }

        return new org.bouncycastle.asn1.r1(v);
    }
}
