/*
 * Reads and writes an ASN.1 sequence of up to two GeneralizedTime values that are each optional
 * and told apart by context tags 0 and 1. Decoding fills whichever fields are present, and
 * encoding writes only the non-null fields with implicit tags, so a value decoded from input can
 * be encoded again in the same form.
 */
package unnamed;

import java.util.Enumeration;

public class OptionalTaggedPair extends ASN1Object {

    private org.bouncycastle.asn1.ASN1GeneralizedTime first;

    private org.bouncycastle.asn1.ASN1GeneralizedTime second;

    private OptionalTaggedPair(org.bouncycastle.asn1.ASN1Sequence seq) {
        Enumeration e = seq.getObjects();
        while (e.hasMoreElements()) {
            // Every element must be a tagged object, or the cast throws; tags other than 0 and 1
            // are skipped, and a repeated tag keeps the later value.
            org.bouncycastle.asn1.ASN1TaggedObject t = (org.bouncycastle.asn1.ASN1TaggedObject) e.nextElement();
            if (t.getTagNo() == 0) {
                // The `false` argument reads the tag as implicit, so the time's own type tag is
                // replaced by the context tag.
                this.first = org.bouncycastle.asn1.ASN1GeneralizedTime.getInstance(t, false);
            } else if (t.getTagNo() == 1) {
                this.second = org.bouncycastle.asn1.ASN1GeneralizedTime.getInstance(t, false);
            }
        }
    }

    /**
     * Same pattern as other ASN.1 types here: returns the same instance, parses other input, and
     * returns null for null.
     */
    public static OptionalTaggedPair getInstance(Object obj) {
        if (obj instanceof OptionalTaggedPair) {
            return (OptionalTaggedPair) obj;
        } else if (obj != null) {
            return new OptionalTaggedPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        // A sequence in which both times are null encodes as an empty SEQUENCE.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        if (this.first != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 0, first));
        }
        if (this.second != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 1, second));
        }
        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public org.bouncycastle.asn1.ASN1GeneralizedTime getSecond() {
        return second;
    }

    public org.bouncycastle.asn1.ASN1GeneralizedTime getFirst() {
        return first;
    }
}
