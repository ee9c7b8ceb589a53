package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;

/**
 * The single DES CBC identifier.
 */
public interface ShortKeyCipherOids {
    ASN1ObjectIdentifier KEY64_CIPHER = OIWObjectIdentifiers.desCBC;
}
