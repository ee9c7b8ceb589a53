package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class NameValueSequence
        extends ASN1Object
{
    org.bouncycastle.asn1.x value = null;

    /**
     * Each entry becomes a two-element name/value pair. Keys and values must be Strings or the
     * cast throws. Pair order follows the Hashtable's enumeration, which is unspecified.
     */
    public NameValueSequence(Hashtable ht)
    {
        Enumeration e = ht.keys();

        org.bouncycastle.asn1.e setList = new org.bouncycastle.asn1.e(ht.size());

        while(e.hasMoreElements())
        {
            String name = (String) e.nextElement();
            String value = (String) ht.get(name);

            org.bouncycastle.asn1.e pair = new org.bouncycastle.asn1.e(2);
            pair.a(new org.bouncycastle.asn1.r(name));
            pair.a(new org.bouncycastle.asn1.r(value));

            setList.a(new org.bouncycastle.asn1.r1(pair));
        }

        value = new org.bouncycastle.asn1.r1(setList);
    }

    private NameValueSequence(org.bouncycastle.asn1.x aValue)
    {
        value = aValue;
    }

    public NameValueSequence(Asn1Encodable name, Asn1Encodable value)
    {
        org.bouncycastle.asn1.e pair = new org.bouncycastle.asn1.e(2);
        pair.a(name);
        pair.a(value);

        this.value = new org.bouncycastle.asn1.r1(new org.bouncycastle.asn1.r1(pair));
    }

    public NameValueSequence(Asn1Encodable[] names, Asn1Encodable[] values)
    {
        org.bouncycastle.asn1.e setList = new org.bouncycastle.asn1.e(names.length);

        // The loop is bounded by names: a shorter values array throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored.
        for (int i = 0; i != names.length; i++)
        {
            org.bouncycastle.asn1.e pair = new org.bouncycastle.asn1.e(2);
            pair.a(names[i]);
            pair.a(values[i]);

            setList.a(new org.bouncycastle.asn1.r1(pair));
        }

        value = new org.bouncycastle.asn1.r1(setList);
    }

    /**
     * Returns the sequence of name/value pair sequences.
     */
    @Override
    public org.bouncycastle.asn1.u getAsn1Object()
    {
        return value;
    }

    public static NameValueSequence getInstance(Object src)
    {
        // An existing instance is returned as is, and null yields null rather than throwing. Any
        // other input is converted through x.I().
        if (src instanceof NameValueSequence)
        {
            return (NameValueSequence)src;
        }
        else if (src != null )
        {
            return new NameValueSequence(org.bouncycastle.asn1.x.I(src));
        }
        return null;
    }
}
