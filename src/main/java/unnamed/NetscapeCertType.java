/*
 * A DER bit string whose bits are usage flags; the constants each set one bit, from 0x80 down to
 * 0x01. One constructor encodes an int of OR-ed flags, the other copies an existing ASN1BitString,
 * and toString prints the value in hex.
 */
package unnamed;

public class NetscapeCertType
    extends org.bouncycastle.asn1.DERBitString
{
    public static final int SSL_CLIENT = (1 << 7);
    public static final int SSL_SERVER = (1 << 6);
    public static final int S_MIME = (1 << 5);
    public static final int OBJECT_SIGNING = (1 << 4);
    public static final int RESERVED = (1 << 3);
    public static final int SSL_CA = (1 << 2);
    public static final int S_MIME_CA = (1 << 1);
    public static final int OBJECT_SIGNING_CA = (1 << 0);

    /**
     * Basic constructor.
     *
     * @param usage - the bitwise OR of the usage flags giving the
     * allowed uses for the key.
     * e.g. (NetscapeCertType.SSL_CLIENT | NetscapeCertType.SSL_SERVER)
     */
    public NetscapeCertType(int usage)
    {
        super(getBytes(usage), getPadBits(usage));
    }

    public NetscapeCertType(
        org.bouncycastle.asn1.ASN1BitString com)
    {
        super(com.getBytes(), com.getPadBits());
    }

    public boolean hasUsage(
        int usage)
    {
        // Every requested bit must be set: SSL_CLIENT | SSL_SERVER (0xC0) fails if only one of the
        // two is present.
        return (intValue() & usage) == usage;
    }

    @Override
    public String toString()
    {
        return "NetscapeCertType: 0x" + Integer.toHexString(intValue());
    }
}
