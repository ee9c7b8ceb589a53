/*
 * Declares two fixed ASN.1 object identifiers; as interface fields, they are implicitly public,
 * static and final.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface DhOidConstants
{
    ASN1ObjectIdentifier DH_OID_PRIMARY = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    ASN1ObjectIdentifier DH_OID_SECONDARY = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
