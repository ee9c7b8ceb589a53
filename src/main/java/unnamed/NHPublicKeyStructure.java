package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * PublicKeyStructure ASN.1 structure.
 */
public class NHPublicKeyStructure
        extends ASN1Object
{

    /**
     * Exactly one of version and tagged is set. Encoding writes whichever is non-null as the first
     * element.
     */
    private n version;
    private n parameterId;
    private byte[][] polyA;
    private byte[][] polyB;
    private byte[] noise;
    private r tagged;


    public NHPublicKeyStructure(int parameterSetA, short[][] polyA, short[][] polyB, short[] noise)
    {
        // Keys built from arrays always start with version 0.
        this.version = new n(0L);
        this.parameterId = new n(parameterSetA);
        this.polyA = ShortArrays.toByteArrays(polyA);
        this.polyB = ShortArrays.toByteArrays(polyB);
        this.noise = ShortArrays.toByteArray(noise);
    }

    /**
     * Reads five elements in fixed order: version or tagged, parameter id, polyA rows, polyB rows,
     * and a sequence whose first element is the noise.
     */
    private NHPublicKeyStructure(x seq)
    {
        if (seq.K(0) instanceof n)
        {
            this.version = n.H(seq.K(0));
        }
        else
        {
            this.tagged = r.M(seq.K(0));
        }

        this.parameterId = n.H(seq.K(1));

        x A = x.I(seq.K(2));

        this.polyA = new byte[A.size()][];
        for (int i = 0; i < A.size(); i++)
        {
            this.polyA[i] = s.H(A.K(i)).J();
        }

        x B = (x)seq.K(3);

        this.polyB = new byte[B.size()][];
        for (int i = 0; i < B.size(); i++)
        {
            this.polyB[i] = s.H(B.K(i)).J();
        }

        x C = (x)seq.K(4);

        this.noise = s.H(C.K(0)).J();
    }

    public static NHPublicKeyStructure getInstance(Object obj)
    {
        if (obj instanceof NHPublicKeyStructure)
        {
            return (NHPublicKeyStructure)obj;
        }
        else if (obj != null)
        {
            return new NHPublicKeyStructure(x.I(obj));
        }

        // Null input gives null rather than an exception.
        return null;
    }

    public int getParameterIdValue()
    {
        return this.parameterId.Q();
    }

    public n getVersion()
    {
        return version;
    }

    /**
     * Emits the same order the parsing constructor reads, so a parsed key keeps its original first
     * element when encoded again.
     */
    @Override
    public u getAsn1Object()
    {
        e v = new e();

        v.a(version == null ? tagged : version);

        v.a(parameterId);

        e A = new e();
        for (int i = 0; i < polyA.length; i++)
        {
            A.a(new n1(polyA[i]));
        }
        v.a(new r1(A));

        e B = new e();
        for (int i = 0; i < polyB.length; i++)
        {
            B.a(new n1(polyB[i]));
        }
        v.a(new r1(B));

        e C = new e();
        C.a(new n1(noise));
        v.a(new r1(C));

        return new r1(v);
    }

    public short[][] getPolyA()
    {
        return ShortArrays.toShortArrays(polyA);
    }

    public short[] getNoise()
    {
        return ShortArrays.toShortArray(noise);
    }

    public short[][] getPolyB()
    {
        return ShortArrays.toShortArrays(polyB);
    }
}
