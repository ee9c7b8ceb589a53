package unnamed;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Encodable;

/**
 * Sequence of a required primary and an optional secondary. A null secondary is left out of the
 * encoding, so decoding gives null back.
 */
public class OptionalPairSequence
    extends ASN1Object
    implements ParameterMarker, EncodableMarker
{
    org.bouncycastle.asn1.ASN1ObjectIdentifier primary;
    ASN1Encodable secondary;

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
            return new OptionalPairSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Constructor that sets the primary and secondary parameters of this sequence.
     *
     * @param primary the primary parameters to carry.
     * @param secondary the secondary parameters to carry.
     */
    public OptionalPairSequence(org.bouncycastle.asn1.ASN1ObjectIdentifier primary, ASN1Encodable secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Constructor that sets just the primary parameters of this sequence, secondary parameters will be omitted.
     *
     * @param primary the primary parameters to carry.
     */
    public OptionalPairSequence(org.bouncycastle.asn1.ASN1ObjectIdentifier primary)
    {
        this.primary = primary;
        this.secondary = null;
    }

    /**
     * The first element always becomes primary. A second, if present, becomes secondary, and any
     * further elements are ignored.
     */
    private OptionalPairSequence(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        Enumeration e = seq.getObjects();

        this.primary = org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(e.nextElement());
        if (e.hasMoreElements())
        {
            // A second element that is not an ASN1Encodable fails here with ClassCastException.
            this.secondary = (ASN1Encodable)e.nextElement();
        }
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getPrimary()
    {
        return this.primary;
    }

    public ASN1Encodable getSecondary()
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
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector   v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(this.primary);
        if (this.secondary != null) {
            v.add(this.secondary);
        }

        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
