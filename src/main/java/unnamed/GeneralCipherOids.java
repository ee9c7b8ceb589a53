package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * PKCS cipher identifiers: triple DES in CBC mode, RC4 and RC2 in CBC mode.
 */
public interface GeneralCipherOids {
    ASN1ObjectIdentifier KEY192_CIPHER = PKCSObjectIdentifiers.des_EDE3_CBC;
    ASN1ObjectIdentifier FIRST_KEY128_CIPHER = PKCSObjectIdentifiers.rc4;
    ASN1ObjectIdentifier SECOND_KEY128_CIPHER = PKCSObjectIdentifiers.RC2_CBC;
}
