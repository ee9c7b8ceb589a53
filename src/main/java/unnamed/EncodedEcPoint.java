/*
 * Wraps an elliptic-curve point as an ASN.1 octet string. Built from a point, it normalizes the
 * point and encodes it at once. Built from a curve and bytes, it keeps the bytes and decodes the
 * point with the stored curve only on the first getKey call.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class EncodedEcPoint
    extends ASN1Object
{

    private   ECPoint     key;
    private   ECCurve   parser;
    private final org.bouncycastle.asn1.ASN1OctetString encoded;

    public EncodedEcPoint(ECPoint key, boolean useCompressed) {
        this.key = key.normalize();

        this.encoded = new org.bouncycastle.asn1.DEROctetString(key.getEncoded(useCompressed));
    }

    public EncodedEcPoint(ECCurve parser, org.bouncycastle.asn1.ASN1OctetString sub)
    {
        this(parser, sub.getOctets());
    }

    /**
     * Leaves key null so getKey decodes on demand; the point constructor leaves parser null, so
     * that path must set key.
     */
    public EncodedEcPoint(ECCurve parser, byte[] data) {
        this.parser = parser;

        this.encoded = new org.bouncycastle.asn1.DEROctetString(ByteUtils.clone(data));
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        return encoded;
    }

    /**
     * Synchronized so that concurrent first calls decode and assign key only once.
     */
    public synchronized ECPoint getKey() {
        if (key == null) {
            key = parser.decodePoint(encoded.getOctets()).normalize();
        }

        return key;
    }

    public byte[] getOctets() {
        return ByteUtils.clone(encoded.getOctets());
    }

    /**
     * Checks the first byte of the encoded octets.
     *
     * @return true if starts with 0x02 or 0x03.
     */
    public boolean isPointCompressed() {
        byte[] octets = encoded.getOctets();

        // Null or empty octets give false rather than an index error.
        return octets != null && octets.length > 0
                && (octets[0] == 0x02 || octets[0] == 0x03);
    }
}
