/*
 * Wraps an ASN.1 octet string and returns it as this object's ASN.1 primitive. The public
 * constructor fills it with PointEncoder's encoding of an elliptic-curve point, while getInstance
 * wraps an octet string converted from another ASN.1 object.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.math.ec.ECPoint;

public class EncodedValueHolder extends ASN1Object {
    private ASN1OctetString content;

    private EncodedValueHolder(ASN1OctetString content) {
        this.content = content;
    }

    public EncodedValueHolder(ECPoint publicKey) {
        this.content = new DEROctetString(PointEncoder.encode(publicKey));
    }

    /**
     * Returns the argument unchanged when it already is this type and null for null; anything else
     * is wrapped after ASN1OctetString.getInstance converts it.
     */
    public static EncodedValueHolder getInstance(Object o) {
        if (o instanceof EncodedValueHolder) {
            return (EncodedValueHolder) o;
        } else if (o != null) {
            return new EncodedValueHolder(ASN1OctetString.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        return this.content;
    }
}
