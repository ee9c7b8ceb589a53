package unnamed;

import java.util.Enumeration;

/**
 * Lets attributes be stored on and read from the implementing object, keyed by object identifier.
 */
public interface BagAttributeCarrier
{
    /**
     * Set the attribute identified by the passed in oid.
     */
    public void setBagAttribute(org.bouncycastle.asn1.ASN1ObjectIdentifier oid, Asn1Holder attribute);

    /**
     * Return the object identified by the passed in oid.
     *
     * @param oid type of attribute required.
     */
    public Asn1Holder getBagAttribute(org.bouncycastle.asn1.ASN1ObjectIdentifier oid);

    /**
     * Return an Enumeration of the attribute identifiers supported by this object.
     *
     * @return  an Enumeration of attribute keys
     */
    Enumeration getBagAttributeKeys();
}
