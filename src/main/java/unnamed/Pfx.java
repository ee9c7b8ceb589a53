/*
 * Models the PKCS#12 PFX structure: a version integer that must be 3, the authenticated safe, and
 * optional MAC data. getInstance parses it from an ASN.1 sequence, and getAsn1Object rebuilds the
 * sequence. The rebuilt sequence always writes the version as 3 and leaves the MAC out when it is
 * null.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.MacData;

public class Pfx
        extends ASN1Object
        implements AlgorithmParams
{
    private TaggedSequence authSafe;
    private MacData    macData = null;

    /**
     * Element 0 must be the integer 3, or an IllegalArgumentException is thrown. Element 2 is read
     * only when the sequence has exactly three elements, so macData stays null for a two-element
     * sequence.
     */
    private Pfx(
            org.bouncycastle.asn1.ASN1Sequence    seq)
    {
        if (!org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0)).hasValue(3))
        {
            throw new IllegalArgumentException("wrong version for PFX PDU");
        }

        this.authSafe = TaggedSequence.getInstance(seq.getObjectAt(1));

        if (seq.size() == 3)
        {
            this.macData = MacData.getInstance(seq.getObjectAt(2));
        }
    }

    public Pfx(
            TaggedSequence    authSafe,
            MacData         macData)
    {
        this.authSafe = authSafe;
        this.macData = macData;
    }

    /**
     * creates a Pfx from the passed in object
     *
     * @param obj the Pfx structure to be used.
     * @return the Pfx, or null if obj is null.
     */
    public static Pfx getInstance(Object obj)
    {
        // An existing Pfx is returned as is, and any other non-null object is read as an ASN.1
        // sequence and parsed by the private constructor.
        if (obj instanceof Pfx)
        {
            return (Pfx)obj;
        }
        else if (obj != null)
        {
            return new Pfx(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector    v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

        v.add(new org.bouncycastle.asn1.ASN1Integer(3));

        v.add(authSafe);

        if (macData != null)
        {
            v.add(macData);
        }

        // Encoded as a BER sequence, not a DER one, so the output may use indefinite-length
        // encoding.
        return new org.bouncycastle.asn1.BERSequence(v);
    }

    public TaggedSequence getAuthSafe()
    {
        return authSafe;
    }

    public MacData getMacData()
    {
        return macData;
    }
}
