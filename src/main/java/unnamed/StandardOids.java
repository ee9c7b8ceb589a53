/*
 * Interface constants for object identifiers built by extending two roots, implicitly public
 * static final. Example: SUB_OID_49 becomes 1.0.10118.3.0.49, and ALT_OID_1_2 becomes
 * 1.0.18033.2.1.2.
 */
package unnamed;

public interface StandardOids {
    static org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT_OID = new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.0.10118");
    /**
     * Every SUB_OID constant branches from this one, not from ROOT_OID directly.
     */
    static org.bouncycastle.asn1.ASN1ObjectIdentifier ROOT_SUB_OID = ROOT_OID.branch("3.0");
    static org.bouncycastle.asn1.ASN1ObjectIdentifier SUB_OID_49 = ROOT_SUB_OID.branch("49");
    static org.bouncycastle.asn1.ASN1ObjectIdentifier SUB_OID_50 = ROOT_SUB_OID.branch("50");
    static org.bouncycastle.asn1.ASN1ObjectIdentifier SUB_OID_55 = ROOT_SUB_OID.branch("55");

    static org.bouncycastle.asn1.ASN1ObjectIdentifier ALT_ROOT_OID = new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.0.18033.2");
    static org.bouncycastle.asn1.ASN1ObjectIdentifier ALT_OID_1_2 = ALT_ROOT_OID.branch("1.2");
    static org.bouncycastle.asn1.ASN1ObjectIdentifier ALT_OID_2_4 = ALT_ROOT_OID.branch("2.4");
}
