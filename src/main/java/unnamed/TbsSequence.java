/*
 * Holds an ASN.1 structure of version, name set and algorithm. These are followed by optional
 * implicitly tagged [0] issuerUniqueId and [1] subjectUniqueId sets and an optional extensions
 * set. The sequence constructor parses these fields from an ASN1Sequence. getAsn1Object rebuilds
 * them as a BER sequence in a fixed order. getInstance returns an existing instance unchanged,
 * parses any other non-null object as a sequence, and returns null for null.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;

public class TbsSequence
    extends ASN1Object
    implements AlgorithmParams
{
    private TaggedSequence algorithm;
    private ASN1Integer version;
    private ASN1Set name;
    private ASN1Set issuerUniqueId;
    private ASN1Set subjectUniqueId;
    private ASN1Set extensions;

    public TbsSequence(ASN1Integer v, ASN1Set n, TaggedSequence a, ASN1Set issuerUniqueId, ASN1Set subjectUniqueId, ASN1Set extensions)
    {
        version = v;
        name = n;
        algorithm = a;
        this.issuerUniqueId = issuerUniqueId;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }

    /**
     * Elements must come in this order: version, name, algorithm. After that, c0 elements are
     * sorted by t.getTagNo(), and any other element becomes extensions, with the last one kept.
     */
    public TbsSequence(ASN1Sequence seq)
    {
        // The first three elements are read by position. Fewer than three throws
        // NoSuchElementException, and a wrong type in the first two throws ClassCastException.
        Enumeration en = seq.getObjects();

        version = (ASN1Integer)en.nextElement();
        name = (ASN1Set)en.nextElement();
        algorithm = TaggedSequence.getInstance(en.nextElement());

        while (en.hasMoreElements())
        {
            // Every remaining element must be a primitive, or the cast throws.
            ASN1Primitive obj = (ASN1Primitive)en.nextElement();

            if (obj instanceof ASN1TaggedObject)
            {
                ASN1TaggedObject t = (ASN1TaggedObject)obj;

                // Only tags 0 and 1 are accepted. A repeated tag overwrites the earlier value.
                switch (t.getTagNo())
                {
                case 0:
                    // The false argument reads the tagged object as implicitly tagged, so the
                    // set's own tag was replaced by [0].
                    issuerUniqueId = ASN1Set.getInstance(t, false);
                    break;
                case 1:
                    subjectUniqueId = ASN1Set.getInstance(t, false);
                    break;
                default:
                    throw new IllegalArgumentException("unknown tag value " + t.getTagNo());
                }
            }
            else
            {
                extensions = (ASN1Set)obj;
            }
        }
    }

    public static TbsSequence getInstance(Object obj)
    {
        if (obj instanceof TbsSequence)
        {
            return (TbsSequence)obj;
        }
        else if (obj != null)
        {
            return new TbsSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public ASN1Set getName()
    {
        return name;
    }

    public ASN1Set getExtensions()
    {
        return extensions;
    }

    public ASN1Integer getVersion()
    {
        return version;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        // Capacity 6 matches the most elements the structure can hold.
        ASN1EncodableVector v = new ASN1EncodableVector(6);

        v.add(version);
        v.add(name);
        v.add(algorithm);
        if (issuerUniqueId != null)
        {
            // Uses the same false flag and tag 0 that the constructor reads with ASN1Set.getInstance(t, false).
            v.add(new DERTaggedObject(false, 0, issuerUniqueId));
        }
        if (subjectUniqueId != null)
        {
            // Implicit tag 1 matches how the constructor reads subjectUniqueId.
            v.add(new DERTaggedObject(false, 1, subjectUniqueId));
        }

        // Extensions always come after the tagged sets. An input of extensions then [0] therefore
        // re-encodes as [0] then extensions.
        if (extensions != null)
        {
            v.add(extensions);
        }

        return new BERSequence(v);
    }

    public ASN1Set getSubjectUniqueId()
    {
        return subjectUniqueId;
    }

    public ASN1Set getIssuerUniqueId()
    {
        return issuerUniqueId;
    }

    public TaggedSequence getAlgorithm()
    {
        return algorithm;
    }

}
