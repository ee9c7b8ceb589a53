package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * The PKCS object identifiers, with the names the structures here use for a few of them.
 */
public interface AlgorithmParams extends PKCSObjectIdentifiers {
    /** PBKDF2, PKCS #5: 1.2.840.113549.1.5.12. */
    ASN1ObjectIdentifier OID = id_PBKDF2;

    /** MGF1, PKCS #1: 1.2.840.113549.1.1.8. */
    ASN1ObjectIdentifier MASK_GENERATION = id_mgf1;

    /** Signed data, PKCS #7: 1.2.840.113549.1.7.2. */
    ASN1ObjectIdentifier SIGNED_DATA_OID = signedData;
}
