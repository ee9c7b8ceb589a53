package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;

/**
 * Algorithm identifiers of the keys that the key exchange builders send.
 */
public interface AlgorithmOids {
    /** NewHope, the key exchange whose public keys the builders encode. */
    ASN1ObjectIdentifier KEY_ALGORITHM = PQCObjectIdentifiers.newHope;
}
