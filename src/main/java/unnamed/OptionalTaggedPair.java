package unnamed;

import java.util.Enumeration;

/**
 * Two optional fields under context tags 0 and 1. An absent field stays null and is left out when
 * encoding.
 */
public class OptionalTaggedPair extends EncodableObject {

    private org.bouncycastle.asn1.i first;

    private org.bouncycastle.asn1.i second;

    private OptionalTaggedPair(org.bouncycastle.asn1.x seq) {
        Enumeration e = seq.L();
        while (e.hasMoreElements()) {
            // Every element must be tagged, or this cast throws ClassCastException. Tags other
            // than 0 and 1 are ignored, and if a tag repeats, the last value wins.
            org.bouncycastle.asn1.c0 t = (org.bouncycastle.asn1.c0) e.nextElement();
            if (t.g() == 0) {
                this.first = org.bouncycastle.asn1.i.M(t, false);
            } else if (t.g() == 1) {
                this.second = org.bouncycastle.asn1.i.M(t, false);
            }
        }
    }

    public static OptionalTaggedPair getInstance(Object obj) {
        if (obj instanceof OptionalTaggedPair) {
            return (OptionalTaggedPair) obj;
        } else if (obj != null) {
            return new OptionalTaggedPair(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.u i() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        if (this.first != null) {
            v.a(new org.bouncycastle.asn1.u1(false, 0, first));
        }
        if (this.second != null) {
            v.a(new org.bouncycastle.asn1.u1(false, 1, second));
        }
        return new org.bouncycastle.asn1.r1(v);
    }

    public org.bouncycastle.asn1.i getSecond() {
        return second;
    }

    public org.bouncycastle.asn1.i getFirst() {
        return first;
    }
}
