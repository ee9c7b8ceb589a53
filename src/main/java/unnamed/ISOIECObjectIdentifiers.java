package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Each branch appends arcs to its parent, so OID_V3_49 is 1.0.10118.3.0.49 and OID_ALT_V2_4 is
 * 1.0.18033.2.2.4.
 */
public interface ISOIECObjectIdentifiers {
    ASN1ObjectIdentifier OID_BASE = new ASN1ObjectIdentifier("1.0.10118");
    ASN1ObjectIdentifier OID_BASE_V3 = OID_BASE.branch("3.0");
    ASN1ObjectIdentifier OID_V3_49 = OID_BASE_V3.branch("49");
    ASN1ObjectIdentifier OID_V3_50 = OID_BASE_V3.branch("50");
    ASN1ObjectIdentifier OID_V3_55 = OID_BASE_V3.branch("55");
    ASN1ObjectIdentifier OID_ALT_BASE = new ASN1ObjectIdentifier("1.0.18033.2");

    ASN1ObjectIdentifier OID_ALT_V1_2 = OID_ALT_BASE.branch("1.2");
    ASN1ObjectIdentifier OID_ALT_V2_4 = OID_ALT_BASE.branch("2.4");
}
