/*
 * Holds one shared ASN.1 object identifier constant for an algorithm.
 */
package unnamed;

public interface OidConstants {
  org.bouncycastle.asn1.ASN1ObjectIdentifier algorithmOid =
      new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
