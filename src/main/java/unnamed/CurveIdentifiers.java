package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * The X9.62 identifiers of the field types and of the binary field bases.
 */
public interface CurveIdentifiers {
    ASN1ObjectIdentifier PRIME_FIELD = X9ObjectIdentifiers.prime_field;
    ASN1ObjectIdentifier CHARACTERISTIC_TWO_FIELD = X9ObjectIdentifiers.characteristic_two_field;
    ASN1ObjectIdentifier TRINOMIAL_BASIS = X9ObjectIdentifiers.tpBasis;
    ASN1ObjectIdentifier PENTANOMIAL_BASIS = X9ObjectIdentifiers.ppBasis;
}
