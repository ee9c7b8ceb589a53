/*
 * Models an ASN.1 SEQUENCE holding a CertID and optional extensions, converting between
 * BouncyCastle ASN.1 structures and this object. Parsing goes through getInstance, which hands a
 * sequence to the private constructor, or through getInstanceTagged, which first unwraps a tagged
 * object. getAsn1Object does the reverse and writes the extensions under explicit tag 0 only when
 * they are present.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ocsp.CertID;
import org.bouncycastle.asn1.x509.Extensions;

/** CertificateDetails ::= SEQUENCE {
 * 		name CertID,
 * 		tagged Tagged OPTIONAL}
 */
public class CertificateDetails extends ASN1Object
{
    CertID  name;
    Extensions tagged;

    /**
     * Element 0 is always read as the CertID, and the extensions are read only when the sequence
     * has exactly two elements.
     */
    private CertificateDetails(ASN1Sequence seq)
    {
        this.name = CertID.getInstance(seq.getObjectAt(0));

        if (seq.size() == 2)
        {
        	// The second element must be a tagged object and is unwrapped explicitly, which
        	// matches the explicit tag 0 written by getAsn1Object.
        	this.tagged = Extensions.getInstance((ASN1TaggedObject) seq.getObjectAt(1), true);
        }
    }

	public CertificateDetails(CertID name, Extensions tagged)
	{
		this.name = name;
		this.tagged = tagged;
	}

    /**
     * An existing instance is returned unchanged, null yields null, and anything else must convert
     * to an ASN1Sequence.
     */
    public static CertificateDetails getInstance(
        Object  obj)
    {
        if (obj instanceof CertificateDetails)
        {
            return (CertificateDetails)obj;
        }
        else if (obj != null)
        {
            return new CertificateDetails(ASN1Sequence.getInstance(obj));
        }

        return null;
    }
    
    /**
     * The tagged wrapper is removed according to explicit before the inner sequence is parsed as
     * usual.
     */
    public static CertificateDetails getInstanceTagged(ASN1TaggedObject obj, boolean explicit)
    {
    	ASN1Sequence object = ASN1Sequence.getInstance(obj, explicit);
    	return getInstance(object);
    }
    
    public Extensions getTagged()
    {
    	return tagged;    	
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     * CertificateDetails ::= SEQUENCE {
     * 		name CertID,
     * 		tagged Tagged OPTIONAL}
     * </pre>
     * @return an ASN1Primitive
     */
    @Override
    public ASN1Primitive getAsn1Object()
    {
    	ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(name);
        // When tagged is null, the sequence holds only the CertID, so it parses back with tagged
        // still null.
        if (tagged != null)
        {
            v.add(new DERTaggedObject(true, 0, tagged));
        }

        return new DERSequence(v);
    }
    
    public CertID getName()
    {
    	return name;
    }
}
