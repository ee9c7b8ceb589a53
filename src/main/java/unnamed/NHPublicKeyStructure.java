/*
 * ASN.1 model of a public key made of five parts: a version or an object identifier, a parameter
 * id, two lists of byte strings, and one noise byte string. The public constructor converts short
 * arrays to bytes with ShortArrays. getInstance parses a sequence back into an instance.
 * getAsn1Object writes the fields out as a five-element DER sequence, and the getPoly and getNoise
 * accessors convert the bytes back to shorts.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * PublicKeyStructure ASN.1 structure.
 */
public class NHPublicKeyStructure
        extends ASN1Object
{

    private ASN1Integer version;
    private ASN1Integer parameterId;
    private byte[][] polyA;
    private byte[][] polyB;
    private byte[] noise;
    /**
     * Set only when the parsed first element is not an INTEGER, so exactly one of version and
     * tagged is non-null.
     */
    private ASN1ObjectIdentifier tagged;


    public NHPublicKeyStructure(int parameterSetA, short[][] polyA, short[][] polyB, short[] noise)
    {
        // A structure built from short arrays always writes version 0 in the first slot.
        this.version = new ASN1Integer(0L);
        this.parameterId = new ASN1Integer(parameterSetA);
        this.polyA = ShortArrays.toByteArrays(polyA);
        this.polyB = ShortArrays.toByteArrays(polyB);
        this.noise = ShortArrays.toByteArray(noise);
    }

    private NHPublicKeyStructure(ASN1Sequence seq)
    {
        // Any first element that is not an INTEGER is read as an object identifier instead.
        if (seq.getObjectAt(0) instanceof ASN1Integer)
        {
            this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        }
        else
        {
            this.tagged = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }

        this.parameterId = ASN1Integer.getInstance(seq.getObjectAt(1));

        ASN1Sequence A = ASN1Sequence.getInstance(seq.getObjectAt(2));

        this.polyA = new byte[A.size()][];
        for (int i = 0; i < A.size(); i++)
        {
            this.polyA[i] = ASN1OctetString.getInstance(A.getObjectAt(i)).getOctets();
        }

        // Elements 3 and 4 are cast directly rather than through getInstance, so each must already
        // be an ASN1Sequence or a ClassCastException is thrown.
        ASN1Sequence B = (ASN1Sequence)seq.getObjectAt(3);

        this.polyB = new byte[B.size()][];
        for (int i = 0; i < B.size(); i++)
        {
            this.polyB[i] = ASN1OctetString.getInstance(B.getObjectAt(i)).getOctets();
        }

        ASN1Sequence C = (ASN1Sequence)seq.getObjectAt(4);

        // Only element 0 of the noise sequence is read; any further elements are ignored.
        this.noise = ASN1OctetString.getInstance(C.getObjectAt(0)).getOctets();
    }

    /**
     * An existing instance is returned as is, and null gives null. Anything else must convert
     * through ASN1Sequence.getInstance before it is parsed.
     */
    public static NHPublicKeyStructure getInstance(Object obj)
    {
        if (obj instanceof NHPublicKeyStructure)
        {
            return (NHPublicKeyStructure)obj;
        }
        else if (obj != null)
        {
            return new NHPublicKeyStructure(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public int getParameterIdValue()
    {
        // intValueExact throws if the encoded id does not fit in an int.
        return this.parameterId.intValueExact();
    }

    /**
     * Null when the parsed first element was an object identifier rather than an INTEGER.
     */
    public ASN1Integer getVersion()
    {
        return version;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Writes whichever of version and tagged is set, so a parsed structure re-encodes its
        // first element in the same form it was read.
        v.add(version == null ? tagged : version);

        v.add(parameterId);

        ASN1EncodableVector A = new ASN1EncodableVector();
        for (int i = 0; i < polyA.length; i++)
        {
            A.add(new DEROctetString(polyA[i]));
        }
        v.add(new DERSequence(A));

        ASN1EncodableVector B = new ASN1EncodableVector();
        for (int i = 0; i < polyB.length; i++)
        {
            B.add(new DEROctetString(polyB[i]));
        }
        v.add(new DERSequence(B));

        // The noise is wrapped in a one-element sequence, which is the same shape the parser reads
        // back through element 0.
        ASN1EncodableVector C = new ASN1EncodableVector();
        C.add(new DEROctetString(noise));
        v.add(new DERSequence(C));

        return new DERSequence(v);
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
