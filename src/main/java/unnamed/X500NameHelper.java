/*
 * Declares X.500 name handling: parsing strings into RDNs and attribute OIDs, converting attribute
 * values, and hashing, comparing and rendering X500Name values and OIDs as text.
 */
package unnamed;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.RDN;

public interface X500NameHelper {
    RDN[] parseRdns(String name);

    org.bouncycastle.asn1.ASN1ObjectIdentifier parseName(String name);

    Asn1Holder stringToValue(org.bouncycastle.asn1.ASN1ObjectIdentifier identifier, String value);

    int calculateHashCode(X500Name name);

    String nameToString(org.bouncycastle.asn1.ASN1ObjectIdentifier identifier);

    String oidToDisplayName(X500Name name);

    boolean areEqual(X500Name first, X500Name second);

    String[] getAttributeNames(org.bouncycastle.asn1.ASN1ObjectIdentifier identifier);
}
