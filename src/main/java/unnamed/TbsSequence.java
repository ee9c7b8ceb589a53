package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u0;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x;
import org.bouncycastle.asn1.y;

public class TbsSequence
    extends EncodableObject
    implements AlgorithmParams
{
    private TaggedSequence algorithm;
    private n version;
    private y name;
    private y issuerUniqueId;
    private y subjectUniqueId;
    private y extensions;

    public TbsSequence(n v, y n, TaggedSequence a, y issuerUniqueId, y subjectUniqueId, y extensions)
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
     * sorted by t.g(), and any other element becomes extensions, with the last one kept.
     */
    public TbsSequence(x seq)
    {
        Enumeration en = seq.L();

        version = (n)en.nextElement();
        name = (y)en.nextElement();
        algorithm = TaggedSequence.getInstance(en.nextElement());

        while (en.hasMoreElements())
        {
            u obj = (u)en.nextElement();

            if (obj instanceof c0)
            {
                c0 t = (c0)obj;

                switch (t.g())
                {
                case 0:
                    issuerUniqueId = y.I(t, false);
                    break;
                case 1:
                    subjectUniqueId = y.I(t, false);
                    break;
                default:
                    // Only values 0 and 1 are accepted; any other value rejects the whole
                    // sequence.
                    throw new IllegalArgumentException("unknown tag value " + t.g());
                }
            }
            else
            {
                extensions = (y)obj;
            }
        }
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is parsed through
     * x.I.
     */
    public static TbsSequence getInstance(Object obj)
    {
        if (obj instanceof TbsSequence)
        {
            return (TbsSequence)obj;
        }
        else if (obj != null)
        {
            return new TbsSequence(x.I(obj));
        }

        return null;
    }

    public y getName()
    {
        return name;
    }

    public y getExtensions()
    {
        return extensions;
    }

    public n getVersion()
    {
        return version;
    }

    @Override
    public u getAsn1Object()
    {
        // Six slots, one for each field that can be written.
        e v = new e(6);

        // The write order mirrors the parsing order in the constructor: version, name, algorithm,
        // then tags 0 and 1, then extensions.
        v.a(version);
        v.a(name);
        v.a(algorithm);
        if (issuerUniqueId != null)
        {
            // Uses the same false flag and tag 0 that the constructor reads with y.I(t, false).
            v.a(new u1(false, 0, issuerUniqueId));
        }
        if (subjectUniqueId != null)
        {
            v.a(new u1(false, 1, subjectUniqueId));
        }

        v.a(extensions);

        return new u0(v);
    }

    public y getSubjectUniqueId()
    {
        return subjectUniqueId;
    }

    public y getIssuerUniqueId()
    {
        return issuerUniqueId;
    }

    public TaggedSequence getAlgorithm()
    {
        return algorithm;
    }

}
