/*
 * Models an ASN.1 SEQUENCE of an algorithm identifier, an optional [0]-tagged SEQUENCE of
 * certificates, and a BIT STRING signature. Public constructors build it from parts, getInstance
 * parses it from any object that ASN1Sequence accepts, and getAsn1Object encodes it back with DER
 * in that same order. The certificates are kept in encoded form and decoded each time
 * getAttributes is called.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;

public class SignatureBlock
    extends ASN1Object
{
    private final AlgorithmIdentifier algorithm;
    /**
     * Null when the certificate list is absent; getAsn1Object then omits the tagged element.
     */
    private final org.bouncycastle.asn1.ASN1Sequence attributes;
    private final org.bouncycastle.asn1.ASN1BitString signature;

    public SignatureBlock(AlgorithmIdentifier algorithm, Certificate[] attributes, byte[] signature)
    {
        this.algorithm = algorithm;
        this.attributes = new org.bouncycastle.asn1.DERSequence(attributes);
        this.signature = new org.bouncycastle.asn1.DERBitString(ByteUtils.clone(signature));
    }

    public SignatureBlock(AlgorithmIdentifier algorithm, byte[] signature)
    {
        this.algorithm = algorithm;
        this.attributes = null;
        this.signature = new org.bouncycastle.asn1.DERBitString(ByteUtils.clone(signature));
    }

    /**
     * Element 0 is always the algorithm. The signature sits at index 1 without certificates and at
     * index 2 when element 1 is tagged.
     */
    private SignatureBlock(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));

        int atPos = 1;
        if (seq.getObjectAt(1) instanceof org.bouncycastle.asn1.ASN1TaggedObject)
        {
            // Opens the tagged object as explicitly tagged, with universal tag 16, which is
            // SEQUENCE, to get the certificate list.
            attributes = org.bouncycastle.asn1.ASN1Sequence.getInstance(org.bouncycastle.asn1.ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getBaseUniversal(true, 16));
            atPos++;
        }
        else
        {
            attributes = null;
        }

        signature = org.bouncycastle.asn1.ASN1BitString.getInstance(seq.getObjectAt(atPos));
    }

    /**
     * Returns the same object when it is already a SignatureBlock, null for null, and otherwise
     * parses it; input that is not a SEQUENCE fails in ASN1Sequence.getInstance.
     */
    public static SignatureBlock getInstance(Object o)
    {
        if (o instanceof SignatureBlock)
        {
            return (SignatureBlock)o;
        }
        else if (o != null)
        {
            return new SignatureBlock(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }


    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

        v.add(algorithm);

        if (attributes != null)
        {
            // The certificate list is wrapped with tag number 0 so that parsing can tell it apart
            // from the BIT STRING that follows.
            v.add(new org.bouncycastle.asn1.DERTaggedObject(0, attributes));
        }

        v.add(signature);

        return new org.bouncycastle.asn1.DERSequence(v);
    }


    /**
     * Each call decodes a new array, so changes to it do not affect this object.
     */
    public Certificate[] getAttributes()
    {
        if (attributes == null)
        {
            return null;
        }

        Certificate[] tmp = new Certificate[attributes.size()];

        for (int i = 0; i != tmp.length; i++)
        {
            tmp[i] = Certificate.getInstance(attributes.getObjectAt(i));
        }

        return tmp;
    }


    public org.bouncycastle.asn1.ASN1BitString getSignature() {
        // Returns a new BIT STRING built from the stored bytes and pad bits.
        return new org.bouncycastle.asn1.DERBitString(signature.getBytes(), signature.getPadBits());
    }

}
