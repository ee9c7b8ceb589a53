package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.x9.X9FieldID;
import org.bouncycastle.math.ec.ECCurve;

public class ECCurveParameters
    extends ASN1Object
    implements CurveIdentifiers
{
    private org.bouncycastle.asn1.r curveType = null;
    private ECCurve curve;
    private byte[] seed;

    /**
     * The field type decides the layout of sequence. Elements 0 and 1 are the curve coefficients a
     * and b, and an optional third element is the seed.
     */
    public ECCurveParameters(final X9FieldID fieldID, BigInteger order, BigInteger cofactor, org.bouncycastle.asn1.x sequence)
    {
        curveType = fieldID.w();
        if (curveType.C(PRIME_FIELD))
        {
            BigInteger prime = ((org.bouncycastle.asn1.n) (fieldID.y())).K();
            // Signum 1 reads the octets as an unsigned magnitude, so a and b are never negative.
            BigInteger a = new BigInteger(1, org.bouncycastle.asn1.s.H(sequence.K(0)).J());
            BigInteger b = new BigInteger(1, org.bouncycastle.asn1.s.H(sequence.K(1)).J());
            curve = new ECCurve.Fp(prime, a, b, order, cofactor);
        }
        else if (curveType.C(CHARACTERISTIC_TWO_FIELD))
        {
            org.bouncycastle.asn1.x seqFieldID = org.bouncycastle.asn1.x.I(fieldID.y());
            int m;
            int k1, k2, k3;
            m = ((org.bouncycastle.asn1.n) (seqFieldID.K(0))).Q();
            org.bouncycastle.asn1.u tp;
            // The basis type decides how many reduction exponents follow. A trinomial has one, and
            // a pentanomial has three in a nested sequence.
            tp = (org.bouncycastle.asn1.r) (seqFieldID.K(1));
            if (tp.C(TRINOMIAL_BASIS))
            {
                org.bouncycastle.asn1.n par;
                par = org.bouncycastle.asn1.n.H(seqFieldID.K(2));
                k1 = par.Q();
                // A trinomial basis uses only k1, so k2 and k3 are set to zero.
                k2 = k3 = 0;
            }
            else if (tp.C(PENTANOMIAL_BASIS))
            {
                org.bouncycastle.asn1.x parameters;
                parameters = org.bouncycastle.asn1.x.I(seqFieldID.K(2));
                org.bouncycastle.asn1.n par;
                par = org.bouncycastle.asn1.n.H(parameters.K(0));
                k1 = par.Q();
                par = org.bouncycastle.asn1.n.H(parameters.K(1));
                k2 = par.Q();
                par = org.bouncycastle.asn1.n.H(parameters.K(2));
                k3 = par.Q();
            }
            else
            {
                // Any basis other than trinomial or pentanomial is rejected.
                throw new IllegalArgumentException("This type of EC basis is not implemented");
            }
            BigInteger a = new BigInteger(1, org.bouncycastle.asn1.s.H(sequence.K(0)).J());
            BigInteger b = new BigInteger(1, org.bouncycastle.asn1.s.H(sequence.K(1)).J());
            curve = new ECCurve.F2m(m, k1, k2, k3, a, b, order, cofactor);
        }
        else
        {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        // The seed is kept only when exactly three elements are present; otherwise it stays null.
        if (sequence.size() == 3)
        {
            seed = ((org.bouncycastle.asn1.d1)sequence.K(2)).H();
        }
    }


    public ECCurveParameters(ECCurve curve)
    {
        this(curve, null);
    }

    /**
     * curveType is derived from the curve itself, so a curve that is neither Fp nor F2m makes
     * construction throw.
     */
    public ECCurveParameters(ECCurve curve, byte[] seed)
    {
        this.curve = curve;
        this.seed = ByteUtils.copy(seed);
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
    public org.bouncycastle.asn1.u getAsn1Object()
    {
        // Coefficient a is added first, then b, then the seed only when one is present. This gives
        // a sequence of two or three elements.
        final org.bouncycastle.asn1.e seqBuilder = new org.bouncycastle.asn1.e(3);
        if (curveType.C(PRIME_FIELD))
        {
            seqBuilder.a(new EncodedFieldElement(this.curve.getA()).getAsn1Object());
            seqBuilder.a(new EncodedFieldElement(this.curve.getB()).getAsn1Object());
        }
        else if (curveType.C(CHARACTERISTIC_TWO_FIELD))
        {
            seqBuilder.a(new EncodedFieldElement(this.curve.getA()).getAsn1Object());
            seqBuilder.a(new EncodedFieldElement(this.curve.getB()).getAsn1Object());
        }
        if (seed != null)
        {
            seqBuilder.a(new org.bouncycastle.asn1.d1(this.seed));
        }
        return new org.bouncycastle.asn1.r1(seqBuilder);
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
