/*
 * ASN.1 form of an RSA public key as a two-integer sequence, modulus first and public exponent
 * second. getInstance accepts an existing instance or anything ASN1Sequence.getInstance can parse,
 * and the private constructor reads the two integers in order. getAsn1Object writes them back in
 * that same order as a DER sequence, so parsing and encoding round-trip the two fields.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class RsaPublicKey extends ASN1Object
{
    private BigInteger modulus;
    private BigInteger publicExponent;

    public RsaPublicKey(BigInteger modulus, BigInteger publicExponent)
    {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    private RsaPublicKey(ASN1Sequence seq)
    {
        // Exactly two elements are required; any other count throws before anything is read.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration it = seq.getObjects();

        // The first element is taken as the modulus and the second as the exponent; an element
        // that is not an integer makes ASN1Integer.getInstance throw.
        this.modulus = ASN1Integer.getInstance(it.nextElement()).getValue();
        this.publicExponent = ASN1Integer.getInstance(it.nextElement()).getValue();
    }

    public static RsaPublicKey getInstance(Object  o)
    {
        if (o instanceof RsaPublicKey)
        {
            return (RsaPublicKey)o;
        }

        if (o != null)
        {
            return new RsaPublicKey(ASN1Sequence.getInstance(o));
        }

        // Null input gives null rather than an exception.
        return null;
    }

    public static RsaPublicKey getInstanceTagged(ASN1TaggedObject ko, boolean explicit)
    {
        // explicit chooses whether the tag wraps the sequence or replaces its own tag when
        // unwrapping.
        return getInstance(ASN1Sequence.getInstance(ko, explicit));
    }

    public BigInteger getPublicExponent()
    {
        return publicExponent;
    }


    @Override
    public ASN1Primitive getAsn1Object()
    {
        // Capacity 2 matches the two fields; DERSequence produces the definite-length DER
        // encoding.
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(new ASN1Integer(getModulus()));
        v.add(new ASN1Integer(getPublicExponent()));

        return new org.bouncycastle.asn1.DERSequence(v);
    }


    public BigInteger getModulus() {
        return modulus;
    }
}
