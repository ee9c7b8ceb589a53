package unnamed;

/**
 * Implemented by types that can render themselves as a Bouncy Castle ASN.1 primitive.
 */
public interface Asn1Object extends Asn1Holder {
    /**
     * Produce the ASN.1 primitive form of this object.
     *
     * @return an ASN.1 primitive
     */
    org.bouncycastle.asn1.ASN1Primitive getAsn1Object();
}
