package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * The CAST5 CBC identifier (1.2.840.113533.7.66.10).
 */
public interface ExtendedCipherOids {
    ASN1ObjectIdentifier KEY128_CIPHER = new ASN1ObjectIdentifier("1.2.840.113533.7.66.10");
}
