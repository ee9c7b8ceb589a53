package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * An object that can be written as ASN.1: it gives its primitive form, so it also goes wherever an
 * ASN.1 encodable is taken.
 */
public interface Asn1Holder extends ASN1Encodable {
    ASN1Primitive getAsn1Object();

    @Override
    default ASN1Primitive toASN1Primitive() {
        return getAsn1Object();
    }

    /**
     * Gives the holder form of any ASN.1 encodable; a holder is returned as it is and null gives
     * null.
     */
    static Asn1Holder of(ASN1Encodable encodable) {
        if (encodable == null || encodable instanceof Asn1Holder) {
            return (Asn1Holder) encodable;
        }
        return encodable::toASN1Primitive;
    }
}
