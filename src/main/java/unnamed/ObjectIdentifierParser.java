package unnamed;

import java.io.IOException;

public abstract class ObjectIdentifierParser
{
    protected boolean isValidOid(String in)
    {
        return org.bouncycastle.asn1.v.K(in);
    }

    protected org.bouncycastle.asn1.u decodeHexValue(String in, int from)
        throws IOException
    {
        byte[] bytes = org.bouncycastle.util.encoders.c.e(in, from, in.length() - from);
        return org.bouncycastle.asn1.u.D(bytes);
    }

    public abstract org.bouncycastle.asn1.u parseValue(org.bouncycastle.asn1.r attribute, String value);
}
