/*
 * Holds ASN.1 object identifiers as interface constants, which are static and built in declaration
 * order, so each branch call finds its parent already initialized.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Each branch appends arcs to its parent, so ripemd160 is 1.0.10118.3.0.49 and id_kem_rsa is
 * 1.0.18033.2.2.4.
 */
public interface ISOIECObjectIdentifiers {
    ASN1ObjectIdentifier iso_encryption_algorithms = new ASN1ObjectIdentifier("1.0.10118");
    ASN1ObjectIdentifier hash_algorithms = iso_encryption_algorithms.branch("3.0");
    ASN1ObjectIdentifier ripemd160 = hash_algorithms.branch("49");
    ASN1ObjectIdentifier ripemd128 = hash_algorithms.branch("50");
    ASN1ObjectIdentifier whirlpool = hash_algorithms.branch("55");
    /**
     * A second root, separate from the 10118 tree; the two identifiers declared after it are
     * branches of this one, not of iso_encryption_algorithms.
     */
    ASN1ObjectIdentifier is18033_2 = new ASN1ObjectIdentifier("1.0.18033.2");

    ASN1ObjectIdentifier id_ac_generic_hybrid = is18033_2.branch("1.2");
    ASN1ObjectIdentifier id_kem_rsa = is18033_2.branch("2.4");
}
