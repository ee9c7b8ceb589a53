package unnamed;

/**
 * ASN.1 sequence of an algorithm identifier followed by its parameters.
 */
public class AlgorithmPair extends ASN1Object
{
    private org.bouncycastle.asn1.ASN1ObjectIdentifier algorithm;
    private org.bouncycastle.asn1.ASN1Encodable  parameters;

    /**
     * Construct an AlgorithmPair object with the given algorithm
     * and parameters.
     *
     * @param algorithm the algorithm identifier.
     * @param parameters parameters for the algorithm.
     */
    public AlgorithmPair(
        org.bouncycastle.asn1.ASN1ObjectIdentifier               algorithm,
        org.bouncycastle.asn1.ASN1Encodable parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    private AlgorithmPair(
        org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // Element 0 must be the algorithm identifier, or the cast throws. Element 1 is kept as the
        // parameters without checking.
        this.algorithm = (org.bouncycastle.asn1.ASN1ObjectIdentifier)seq.getObjectAt(0);
        this.parameters = seq.getObjectAt(1);
    }

    public static AlgorithmPair getInstance(
        Object  obj)
    {
        if (obj instanceof AlgorithmPair)
        {
            return (AlgorithmPair)obj;
        }
        else if (obj == null)
        {
            throw new IllegalArgumentException("null value in getInstance()");
        }
        else
        {
            // Anything other than an existing instance or null is first converted to a sequence
            // and then split into its two elements.
            return new AlgorithmPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
    }

    /**
     * Return the algorithm identifier.
     *
     * @return algorithm.
     */
    public org.bouncycastle.asn1.ASN1ObjectIdentifier getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Return the parameters structure.
     *
     * @return parameters.
     */
    public org.bouncycastle.asn1.ASN1Encodable getParameters()
    {
        return parameters;
    }

    /**
     * Encodes this object as a two-element sequence of algorithm and parameters.
     */
    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        org.bouncycastle.asn1.ASN1EncodableVector    v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        // Order matters: algorithm first, then parameters, matching the indices the sequence
        // constructor reads back.
        v.add(algorithm);
        v.add(parameters);

        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
