package unnamed;

/**
 * ASN.1 sequence of an algorithm identifier followed by its parameters.
 */
public class AlgorithmPair extends z0
{
    private org.bouncycastle.asn1.r algorithm;
    private w0  parameters;

    /**
     * Construct an AlgorithmPair object with the given algorithm
     * and parameters.
     *
     * @param algorithm the algorithm identifier.
     * @param parameters parameters for the algorithm.
     */
    public AlgorithmPair(
        org.bouncycastle.asn1.r               algorithm,
        w0 parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    private AlgorithmPair(
        org.bouncycastle.asn1.x seq)
    {
        // Element 0 must be the algorithm identifier, or the cast throws. Element 1 is kept as the
        // parameters without checking.
        this.algorithm = (org.bouncycastle.asn1.r)seq.K(0);
        this.parameters = seq.K(1);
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
            return new AlgorithmPair(org.bouncycastle.asn1.x.I(obj));
        }
    }

    /**
     * Return the algorithm identifier.
     *
     * @return algorithm.
     */
    public org.bouncycastle.asn1.r getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Return the parameters structure.
     *
     * @return parameters.
     */
    public w0 getParameters()
    {
        return parameters;
    }

    /**
     * Encodes this object as a two-element sequence of algorithm and parameters.
     */
    @Override
    public org.bouncycastle.asn1.u i()
    {
        org.bouncycastle.asn1.e    v = new org.bouncycastle.asn1.e(2);

        // Order matters: algorithm first, then parameters, matching the indices the sequence
        // constructor reads back.
        v.a(algorithm);
        v.a(parameters);

        return new org.bouncycastle.asn1.r1(v);
    }
}
