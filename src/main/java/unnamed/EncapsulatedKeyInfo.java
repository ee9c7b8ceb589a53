package unnamed;

import java.util.Enumeration;

public class EncapsulatedKeyInfo
    extends ASN1Object
{
    private byte[] keyBytes;
    private DistinguishedName algorithm;

    public EncapsulatedKeyInfo(DistinguishedName algorithm, byte[] keyInfo)
    {
        // Copied in, and copied again in getKeyBytes, so callers cannot change the stored key
        // bytes.
        this.keyBytes = ByteUtils.copyOf(keyInfo);
        this.algorithm = algorithm;
    }

    public EncapsulatedKeyInfo(org.bouncycastle.asn1.x seq)
    {
        // Elements are read in the order toPrimitive writes them: algorithm first, then the key
        // octets.
        Enumeration            e = seq.L();

        this.algorithm = DistinguishedName.getInstance(e.nextElement());
        this.keyBytes = org.bouncycastle.asn1.s.H(e.nextElement()).J();
    }

    public static EncapsulatedKeyInfo getInstance(
            org.bouncycastle.asn1.c0    obj,
        boolean           explicit)
    {
        return getInstance(org.bouncycastle.asn1.x.J(obj, explicit));
    }

    public static EncapsulatedKeyInfo getInstance(Object  obj)
    {
        // An existing instance is returned unchanged, and null gives null.
        if (obj instanceof EncapsulatedKeyInfo)
        {
            return (EncapsulatedKeyInfo)obj;
        }
        else if (obj != null)
        {
            return new EncapsulatedKeyInfo(org.bouncycastle.asn1.x.I(obj));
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
    public org.bouncycastle.asn1.u toPrimitive()
    {
        // Two slots, for the algorithm and the key octets. The order must match the parsing
        // constructor.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        v.a(algorithm);
        v.a(new org.bouncycastle.asn1.n1(keyBytes));

        return new org.bouncycastle.asn1.r1(v);
    }

    /**
     * 获取私钥信息密钥算法
     *
     * @return 密钥算法
     */
    public DistinguishedName getAlgorithm()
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
