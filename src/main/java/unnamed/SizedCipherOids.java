package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ntt.NTTObjectIdentifiers;

/**
 * The Camellia CBC identifiers by key size.
 */
public interface SizedCipherOids {
    ASN1ObjectIdentifier KEY128 = NTTObjectIdentifiers.id_camellia128_cbc;
    ASN1ObjectIdentifier KEY192 = NTTObjectIdentifiers.id_camellia192_cbc;
    ASN1ObjectIdentifier KEY256 = NTTObjectIdentifiers.id_camellia256_cbc;
}
