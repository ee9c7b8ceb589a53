package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;

/**
 * The AES identifiers by mode (CBC, GCM, CCM) and key size.
 */
public interface ModeCipherOids {
    ASN1ObjectIdentifier FIRST_MODE_128 = NISTObjectIdentifiers.id_aes128_CBC;
    ASN1ObjectIdentifier FIRST_MODE_192 = NISTObjectIdentifiers.id_aes192_CBC;
    ASN1ObjectIdentifier FIRST_MODE_256 = NISTObjectIdentifiers.id_aes256_CBC;
    ASN1ObjectIdentifier SECOND_MODE_128 = NISTObjectIdentifiers.id_aes128_GCM;
    ASN1ObjectIdentifier SECOND_MODE_192 = NISTObjectIdentifiers.id_aes192_GCM;
    ASN1ObjectIdentifier SECOND_MODE_256 = NISTObjectIdentifiers.id_aes256_GCM;
    ASN1ObjectIdentifier THIRD_MODE_128 = NISTObjectIdentifiers.id_aes128_CCM;
    ASN1ObjectIdentifier THIRD_MODE_192 = NISTObjectIdentifiers.id_aes192_CCM;
    ASN1ObjectIdentifier THIRD_MODE_256 = NISTObjectIdentifiers.id_aes256_CCM;
}
