/*
 * Models an ASN.1 SEQUENCE of an AlgorithmIdentifier, an optional OCTET STRING under explicit
 * context tag 0 and an OCTET STRING under explicit context tag 2. fromObject returns an existing
 * instance as it is, parses any other non-null object as a sequence, and returns null for null.
 * getAsn1Object rebuilds the DER sequence in the same order and leaves out tag 0 when
 * optionalParam is null.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class ExtendedStructure
    extends ASN1Object
{
    private AlgorithmIdentifier algorithm;
    private
    org.bouncycastle.asn1.ASN1OctetString optionalParam;
    private
    org.bouncycastle.asn1.ASN1OctetString content;

    public ExtendedStructure(AlgorithmIdentifier algorithm, org.bouncycastle.asn1.ASN1OctetString optionalParam, org.bouncycastle.asn1.ASN1OctetString content)
    {
        this.algorithm = algorithm;
        this.optionalParam = optionalParam;
        this.content = content;
    }

    private ExtendedStructure(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        Enumeration items = seq.getObjects();

        // The first element must be the algorithm identifier, so it is read before the loop over
        // the tagged elements.
        algorithm = AlgorithmIdentifier.getInstance(items.nextElement());

        while (items.hasMoreElements())
        {
            // Each element after the algorithm is cast to a tagged object, and a plain element
            // fails here with ClassCastException. Tags other than 0 and 2 are skipped, and a field
            // whose tag is absent stays null.
            org.bouncycastle.asn1.ASN1TaggedObject o = (org.bouncycastle.asn1.ASN1TaggedObject)items.nextElement();

            if (o.hasContextTag(0))
            {
                optionalParam = (
                    org.bouncycastle.asn1.ASN1OctetString)o.getExplicitBaseObject();
            }
            else if (o.hasContextTag(2))
            {
                content = (
                    org.bouncycastle.asn1.ASN1OctetString)o.getExplicitBaseObject();
            }
        }
    }

    public static ExtendedStructure fromObject(Object obj)
    {
        if (obj instanceof ExtendedStructure)
        {
            return (ExtendedStructure)obj;
        }
        else if (null != obj)
        {
            return new ExtendedStructure(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public
    org.bouncycastle.asn1.ASN1OctetString getContent()
    {
        return content;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        // A capacity of 3 covers the largest case: algorithm, tag 0 and tag 2.
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(3);
        aSN1EncodableVector.add(algorithm);
        if (null != optionalParam)
        {
            aSN1EncodableVector.add(new org.bouncycastle.asn1.DERTaggedObject(0, optionalParam));
        }
        // Tag 2 is written whatever its value, unlike tag 0, which is left out when it is null.
        aSN1EncodableVector.add(new org.bouncycastle.asn1.DERTaggedObject(2, content));

        return new org.bouncycastle.asn1.DERSequence(aSN1EncodableVector);
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public
    org.bouncycastle.asn1.ASN1OctetString getOptionalParam()
    {
        return optionalParam;
    }

}
