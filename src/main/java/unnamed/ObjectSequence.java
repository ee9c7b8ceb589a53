package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.Target;
import org.bouncycastle.asn1.x509.Targets;

public class ObjectSequence extends ASN1Object
{
    private org.bouncycastle.asn1.ASN1Sequence sequence;

    public ObjectSequence(Targets seq)
    {
        this.sequence = new org.bouncycastle.asn1.DERSequence(seq);
    }

    private ObjectSequence(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        this.sequence = seq;
    }

    public ObjectSequence(Target[] ee)
    {
        this(new Targets(ee));
    }

    /**
     * Returns the argument itself when it is already an ObjectSequence and null for null. Anything
     * else is passed through ASN1Sequence.getInstance and wrapped, so a new instance is made on
     * every such call.
     */
    public static ObjectSequence getInstance(Object obj)
    {
        if (obj instanceof ObjectSequence)
        {
            return (ObjectSequence)obj;
        }
        else if (obj != null)
        {
            return new ObjectSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
    {
        return this.sequence;
    }

    /**
     * Returns a new array sized from size(). Each element is converted with
     * Targets.getInstance, in enumeration order.
     */
    public Targets[] getEntries()
    {
        Targets[] result = new Targets[this.sequence.size()];
        Enumeration en = this.sequence.getObjects();
        int i = 0;
        while (en.hasMoreElements())
        {
            result[i++] = Targets.getInstance(en.nextElement());
        }
        return result;
    }

}
