/*
 * Base for objects that yield an ASN.1 primitive through getAsn1Object; equality, hashing and
 * every encoding method delegate to that primitive, so a subclass only supplies the conversion.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ASN1Object
    implements Asn1Holder, Encodable
{
    /**
     * False for anything that is not a byte array; otherwise only the first byte is compared with
     * tagValue.
     */
    protected static boolean hasEncodedTagValue(Object o, int tagValue)
    {
        return o instanceof byte[] && ((byte[])o)[0] == tagValue;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof Asn1Holder))
        {
            return false;
        }

        Asn1Holder other = (Asn1Holder)o;

        // Equality is decided by the primitive, so an object of a different Asn1Holder class that
        // holds an equal primitive equals this one; hashCode uses the same primitive so the two
        // stay consistent.
        return this.getAsn1Object().equals(other.getAsn1Object());
    }

    /**
     * Return the encoding of this object.
     *
     * @return a byte array representing the encoding.
     * @throws IOException on encoding error.
     */
    @Override
    public byte[] getEncoded()
        throws IOException
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        this.getAsn1Object().encodeTo(bOut);

        return bOut.toByteArray();
    }

    @Override
    public int hashCode()
    {
        return this.getAsn1Object().hashCode();
    }
    
    @Override
    public abstract org.bouncycastle.asn1.ASN1Primitive getAsn1Object();

    public void encodeTo(OutputStream output) throws IOException
    {
        this.getAsn1Object().encodeTo(output);
    }
    public void encodeTo(OutputStream output, String encoding) throws IOException
    {
        this.getAsn1Object().encodeTo(output, encoding);
    }


    /**
     * Same as getEncoded, but passes the encoding name through to the primitive's encodeTo.
     */
    public byte[] getEncoded2(String encoding)
            throws IOException
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        this.getAsn1Object().encodeTo(bOut, encoding);

        return bOut.toByteArray();
    }
}
