/*
 * getInstance accepts an existing PairSequence, or any object that ASN1Sequence.getInstance can
 * read. The private constructor takes element 0 as the name and element 1 as the attributes.
 * getAsn1Object writes them back as a DER sequence and leaves out the attributes when there are
 * none.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;

/**
 * Pairs a X500Name with an optional set of attributes.
 */
public class PairSequence extends ASN1Object {
    private final X500Name id;

    /**
     * Null whenever the parsed sequence did not have exactly two elements.
     */
    private final org.bouncycastle.asn1.cms.Attributes Attributes;
    private PairSequence(ASN1Sequence ASN1Sequence) {
        id = X500Name.getInstance(ASN1Sequence.getObjectAt(0));

        // Any other size, including three or more, leaves the attributes null and ignores every
        // element after the first.
        if (ASN1Sequence.size() == 2) {
            Attributes = org.bouncycastle.asn1.cms.Attributes.getInstance(ASN1Sequence.getObjectAt(1));
        } else {
            Attributes = null;
        }
    }

    /**
     * Null input gives null, and an existing PairSequence is returned as is without re-parsing.
     */
    public static PairSequence getInstance(Object obj) {
        if (obj instanceof PairSequence) {
            return (PairSequence)obj;
        } else if (obj != null) {
            return new PairSequence(ASN1Sequence.getInstance(obj));
        } else {
            return null;
        }
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        // Capacity 2 covers the name plus the optional attributes, so a parsed one-element
        // sequence encodes back to one element.
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(id);

        if (Attributes != null) {
            v.add(Attributes);
        }

        return new DERSequence(v);
    }

    public X500Name getIdentifier() {
        return id;
    }

    public org.bouncycastle.asn1.cms.Attributes getAttributes() {
        return Attributes;
    }
}
