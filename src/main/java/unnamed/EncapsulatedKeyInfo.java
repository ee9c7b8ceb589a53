/*
 * Models an ASN.1 SEQUENCE of an algorithm identifier followed by an OCTET STRING of key bytes.
 * The sequence constructor and getInstance parse that form, and getAsn1Object writes it back as
 * DER in the same order.
 */
package unnamed;

import java.util.Enumeration;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class EncapsulatedKeyInfo
    extends ASN1Object
{
    private byte[] keyBytes;
    private AlgorithmIdentifier algorithm;

    public EncapsulatedKeyInfo(AlgorithmIdentifier algorithm, byte[] keyInfo)
    {
        this.keyBytes = ByteUtils.copyOf(keyInfo);
        this.algorithm = algorithm;
    }

    /**
     * Reads the first two elements in order, algorithm then octet string. Any elements after the
     * second are ignored, and fewer than two makes nextElement throw.
     */
    public EncapsulatedKeyInfo(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        Enumeration            e = seq.getObjects();

        this.algorithm = AlgorithmIdentifier.getInstance(e.nextElement());
        this.keyBytes = org.bouncycastle.asn1.ASN1OctetString.getInstance(e.nextElement()).getOctets();
    }

    /**
     * Unwraps the tagged object into a sequence, with explicit choosing explicit or implicit
     * tagging, then parses it through the Object overload.
     */
    public static EncapsulatedKeyInfo getInstance(
            org.bouncycastle.asn1.ASN1TaggedObject    obj,
        boolean           explicit)
    {
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is converted to a
     * sequence and parsed.
     */
    public static EncapsulatedKeyInfo getInstance(Object  obj)
    {
        if (obj instanceof EncapsulatedKeyInfo)
        {
            return (EncapsulatedKeyInfo)obj;
        }
        else if (obj != null)
        {
            return new EncapsulatedKeyInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * 加密算法信息和私钥信息：
     * Algorithm
     * DER OCTET STRING
     *
     * @return ASN1 primitive
     */
    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(algorithm);
        v.add(new org.bouncycastle.asn1.DEROctetString(keyBytes));

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    /**
     * 获取私钥信息密钥算法
     *
     * @return 密钥算法
     */
    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    /**
     * 获取私钥Byte数据
     *
     * @return byte[]
     */
    public byte[] getKeyBytes()
    {
        return ByteUtils.copyOf(keyBytes);
    }
}
