/*
 * Abstract base for turning an attribute OID and its string value into an ASN.1 object; subclasses
 * implement parseValue and may use the helpers to check characters or decode hex.
 */
package unnamed;

import java.io.IOException;

public abstract class ObjectIdentifierParser
{
    protected boolean isValidOid(String in)
    {
        // Checks only that every character is allowed in an ASN.1 PrintableString.
        return org.bouncycastle.asn1.ASN1PrintableString.isPrintableString(in);
    }

    protected org.bouncycastle.asn1.ASN1Primitive decodeHexValue(String in, int from)
        throws IOException
    {
        // Decodes from index from to the end of the string; e.g. "x0500" with from 1 yields the
        // bytes 05 00, parsed as an ASN.1 NULL.
        byte[] bytes = org.bouncycastle.util.encoders.Hex.decodeStrict(in, from, in.length() - from);
        return org.bouncycastle.asn1.ASN1Primitive.fromByteArray(bytes);
    }

    public abstract org.bouncycastle.asn1.ASN1Primitive parseValue(org.bouncycastle.asn1.ASN1ObjectIdentifier attribute, String value);
}
