package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Pairs a NameIdentifier with an optional AttributeSet2.
 */
public class PairSequence extends ASN1Object {
    private final NameIdentifier id;

    private final AttributeSet2 Attributes;
    /**
     * K(0) always supplies the identifier; K(1) is read only when size() is exactly 2, otherwise
     * Attributes stays null.
     */
    private PairSequence(x ASN1Sequence) {
        id = NameIdentifier.getInstance(ASN1Sequence.K(0));

        if (ASN1Sequence.size() == 2) {
            Attributes = AttributeSet2.getInstance(ASN1Sequence.K(1));
        } else {
            Attributes = null;
        }
    }

    /**
     * Null gives null and an existing PairSequence is returned as is; anything else is built from
     * obj.
     */
    public static PairSequence getInstance(Object obj) {
        if (obj instanceof PairSequence) {
            return (PairSequence)obj;
        } else if (obj != null) {
            return new PairSequence(x.I(obj));
        } else {
            return null;
        }
    }

    @Override
    public u toASN1Primitive() {
        e v = new e(2);

        v.a(id);

        // A null Attributes is left out, mirroring the parser.
        if (Attributes != null) {
            v.a(Attributes);
        }

        return new r1(v);
    }

    public NameIdentifier getIdentifier() {
        return id;
    }

    public AttributeSet2 getAttributes() {
        return Attributes;
    }
}
