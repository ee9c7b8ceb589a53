package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * Identifiers of the password-based key derivation functions.
 */
public interface PbkdfOids {
    /** PBKDF2, PKCS #5: 1.2.840.113549.1.5.12. */
    ASN1ObjectIdentifier PBKDF2 = PKCSObjectIdentifiers.id_PBKDF2;
}
