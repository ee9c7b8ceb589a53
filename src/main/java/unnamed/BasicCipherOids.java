package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.kisa.KISAObjectIdentifiers;

/**
 * The SEED CBC identifier.
 */
public interface BasicCipherOids {
    ASN1ObjectIdentifier KEY128_CIPHER = KISAObjectIdentifiers.id_seedCBC;
}
