/*
 * Holds an elliptic curve and an optional seed and encodes them as an ASN.1 sequence of a, b and,
 * if present, the seed as a bit string. It can be built by decoding a field ID plus that sequence,
 * or from an existing ECCurve, in which case the field type is worked out from the curve. Both
 * paths set curveType, which getAsn1Object uses to choose its encoding branch.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.x9.X9FieldElement;
import org.bouncycastle.asn1.x9.X9FieldID;
import org.bouncycastle.math.ec.ECCurve;

public class ECCurveParameters
    extends ASN1Object
    implements CurveIdentifiers
{
    /**
     * Either PRIME_FIELD or CHARACTERISTIC_TWO_FIELD once a constructor has finished, since every
     * other type throws.
     */
    private org.bouncycastle.asn1.ASN1ObjectIdentifier curveType = null;
    private ECCurve curve;
    private byte[] seed;

    /**
     * Expects the sequence to hold a at index 0 and b at index 1 as octet strings, and optionally
     * the seed as a bit string at index 2.
     */
    public ECCurveParameters(final X9FieldID fieldID, BigInteger order, BigInteger cofactor, org.bouncycastle.asn1.ASN1Sequence sequence)
    {
        curveType = fieldID.getIdentifier();
        if (curveType.equals(PRIME_FIELD))
        {
            BigInteger prime = ((org.bouncycastle.asn1.ASN1Integer) (fieldID.getParameters())).getValue();
            // The sign argument 1 reads the octets as an unsigned big-endian number, so a leading
            // byte 0xFF gives 255 rather than -1.
            BigInteger a = new BigInteger(1, org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            BigInteger b = new BigInteger(1, org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            curve = new ECCurve.Fp(prime, a, b, order, cofactor);
        }
        else if (curveType.equals(CHARACTERISTIC_TWO_FIELD))
        {
            org.bouncycastle.asn1.ASN1Sequence seqFieldID = org.bouncycastle.asn1.ASN1Sequence.getInstance(fieldID.getParameters());
            int m;
            int k1, k2, k3;
            // intValueExact throws if the field degree m does not fit in an int.
            m = ((org.bouncycastle.asn1.ASN1Integer) (seqFieldID.getObjectAt(0))).intValueExact();
            org.bouncycastle.asn1.ASN1Primitive tp;
            tp = (org.bouncycastle.asn1.ASN1ObjectIdentifier) (seqFieldID.getObjectAt(1));
            // A trinomial basis has a single middle term, so only k1 is read and k2 and k3 are set
            // to zero.
            if (tp.equals(TRINOMIAL_BASIS))
            {
                org.bouncycastle.asn1.ASN1Integer par;
                par = org.bouncycastle.asn1.ASN1Integer.getInstance(seqFieldID.getObjectAt(2));
                k1 = par.intValueExact();
                k2 = k3 = 0;
            }
            else if (tp.equals(PENTANOMIAL_BASIS))
            {
                org.bouncycastle.asn1.ASN1Sequence parameters;
                // A pentanomial basis stores its three middle-term exponents as a nested sequence,
                // read in order into k1, k2 and k3.
                parameters = org.bouncycastle.asn1.ASN1Sequence.getInstance(seqFieldID.getObjectAt(2));
                org.bouncycastle.asn1.ASN1Integer par;
                par = org.bouncycastle.asn1.ASN1Integer.getInstance(parameters.getObjectAt(0));
                k1 = par.intValueExact();
                par = org.bouncycastle.asn1.ASN1Integer.getInstance(parameters.getObjectAt(1));
                k2 = par.intValueExact();
                par = org.bouncycastle.asn1.ASN1Integer.getInstance(parameters.getObjectAt(2));
                k3 = par.intValueExact();
            }
            else
            {
                throw new IllegalArgumentException("This type of EC basis is not implemented");
            }
            BigInteger a = new BigInteger(1, org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            BigInteger b = new BigInteger(1, org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            curve = new ECCurve.F2m(m, k1, k2, k3, a, b, order, cofactor);
        }
        else
        {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        // The seed is read only when exactly three elements are present; a two-element sequence
        // leaves seed null.
        if (sequence.size() == 3)
        {
            seed = ((org.bouncycastle.asn1.DERBitString)sequence.getObjectAt(2)).getBytes();
        }
    }


    public ECCurveParameters(ECCurve curve)
    {
        this(curve, null);
    }

    public ECCurveParameters(ECCurve curve, byte[] seed)
    {
        this.curve = curve;
        this.seed = ByteUtils.copy(seed);
        // Derives curveType from the curve so that getAsn1Object can encode it; curves that are
        // neither Fp nor F2m are rejected here.
        initCurveType();
    }

    private void initCurveType()
    {
        if (GroupUtil.isFpCurve(curve))
        {
            curveType = PRIME_FIELD;
        }
        else if (GroupUtil.isF2mCurve(curve))
        {
            curveType = CHARACTERISTIC_TWO_FIELD;
        }
        else
        {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        // Sized for a, b and the optional seed.
        final org.bouncycastle.asn1.ASN1EncodableVector seqBuilder = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        if (curveType.equals(PRIME_FIELD))
        {
            seqBuilder.add(new X9FieldElement(this.curve.getA()).toASN1Primitive());
            seqBuilder.add(new X9FieldElement(this.curve.getB()).toASN1Primitive());
        }
        else if (curveType.equals(CHARACTERISTIC_TWO_FIELD))
        {
            seqBuilder.add(new X9FieldElement(this.curve.getA()).toASN1Primitive());
            seqBuilder.add(new X9FieldElement(this.curve.getB()).toASN1Primitive());
        }
        // The seed is appended only when present, which gives the three-element form that the
        // decoding constructor looks for.
        if (seed != null)
        {
            seqBuilder.add(new org.bouncycastle.asn1.DERBitString(this.seed));
        }
        return new org.bouncycastle.asn1.DERSequence(seqBuilder);
    }

    /**
     * @return the curve this parameter holds.
     */
    public ECCurve getCurve()
    {
        return curve;
    }

    /**
     * @return a copy of the seed
     */
    public byte[] getSeed()
    {
        return ByteUtils.copy(seed);
    }

}
