/*
 * Builds or wraps an ASN.1 SEQUENCE whose elements are two-element SEQUENCEs, each pairing a name
 * with a value. The constructors differ only in input: a Hashtable of strings read as object
 * identifiers, a single pair, or parallel arrays. getInstance adopts an existing instance or
 * parses a sequence, and getAsn1Object hands back the stored sequence.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import org.bouncycastle.asn1.ASN1Encodable;

public class NameValueSequence
        extends ASN1Object
{
    org.bouncycastle.asn1.ASN1Sequence value = null;

    public NameValueSequence(Hashtable ht)
    {
        // Hashtable enumeration order is unspecified, so the pairs may be encoded in a different
        // order from the one they were put in.
        Enumeration e = ht.keys();

        org.bouncycastle.asn1.ASN1EncodableVector setList = new org.bouncycastle.asn1.ASN1EncodableVector(ht.size());

        while(e.hasMoreElements())
        {
            String name = (String) e.nextElement();
            String value = (String) ht.get(name);

            org.bouncycastle.asn1.ASN1EncodableVector pair = new org.bouncycastle.asn1.ASN1EncodableVector(2);
            // Both key and value must be dotted OID strings such as "1.2.3"; the
            // ASN1ObjectIdentifier constructor rejects other text, and a non-String entry fails
            // the cast above.
            pair.add(new org.bouncycastle.asn1.ASN1ObjectIdentifier(name));
            pair.add(new org.bouncycastle.asn1.ASN1ObjectIdentifier(value));

            setList.add(new org.bouncycastle.asn1.DERSequence(pair));
        }

        value = new org.bouncycastle.asn1.DERSequence(setList);
    }

    private NameValueSequence(org.bouncycastle.asn1.ASN1Sequence aValue)
    {
        value = aValue;
    }

    public NameValueSequence(ASN1Encodable name, ASN1Encodable value)
    {
        org.bouncycastle.asn1.ASN1EncodableVector pair = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        pair.add(name);
        pair.add(value);

        // The lone pair is still wrapped in an outer sequence, giving the same shape as the other
        // constructors: a sequence holding one pair.
        this.value = new org.bouncycastle.asn1.DERSequence(new org.bouncycastle.asn1.DERSequence(pair));
    }

    public NameValueSequence(ASN1Encodable[] names, ASN1Encodable[] values)
    {
        // values must be at least as long as names; extra values are ignored, and a shorter array
        // throws ArrayIndexOutOfBoundsException.
        org.bouncycastle.asn1.ASN1EncodableVector setList = new org.bouncycastle.asn1.ASN1EncodableVector(names.length);

        for (int i = 0; i != names.length; i++)
        {
            org.bouncycastle.asn1.ASN1EncodableVector pair = new org.bouncycastle.asn1.ASN1EncodableVector(2);
            pair.add(names[i]);
            pair.add(values[i]);

            setList.add(new org.bouncycastle.asn1.DERSequence(pair));
        }

        value = new org.bouncycastle.asn1.DERSequence(setList);
    }

    /**
     * Returns the sequence of name/value pair sequences.
     */
    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        return value;
    }

    public static NameValueSequence getInstance(Object src)
    {
        if (src instanceof NameValueSequence)
        {
            return (NameValueSequence)src;
        }
        else if (src != null )
        {
            // Other input goes through ASN1Sequence.getInstance, which throws if it is not a
            // sequence; the elements are not checked to be pairs.
            return new NameValueSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(src));
        }
        return null;
    }
}
