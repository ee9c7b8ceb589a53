/*
 * Represents a certificate-like record of serial number, issuer, validity start and end, public
 * key bytes and an optional subject name, and converts it to and from an ASN.1 DER sequence. The
 * public constructor wraps plain Java values into ASN.1 types. getInstance parses an encoded
 * sequence by position through the private constructor, and getAsn1Object writes the fields back
 * in that same order. Because the parser reads fixed positions, the order in getAsn1Object and in
 * the private constructor must stay in step.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ASN1Sequence;

public class CertificateInfo
    extends ASN1Object
{
    private final BigInteger serialNumber;
    private final ASN1GeneralizedTime startDate;
    private final ASN1GeneralizedTime endDate;
    private final ASN1OctetString publicKeyData;
    private final String issuer;
    private final String subjectName;

    public CertificateInfo(BigInteger serialNumber, String issuer, Date notBefore,  Date notAfter, byte[] publicKey, String subjectName)
    {
        this.serialNumber  = serialNumber;
        this.issuer  = issuer;
        this.startDate = new DERGeneralizedTime(notBefore);
        this.endDate = new DERGeneralizedTime(notAfter);
        this.publicKeyData = new DEROctetString(ByteUtils.copyOf(publicKey));
        this.subjectName = subjectName;
    }

    /**
     * Reads elements 0 to 4 unconditionally, so a sequence shorter than five elements fails here;
     * only a size of exactly six yields a subject name.
     */
    private CertificateInfo(ASN1Sequence seq)
    {
        this.serialNumber  = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        this.issuer = ASN1UTF8String.getInstance(seq.getObjectAt(1)).getString();
        this.startDate = ASN1GeneralizedTime.getInstance(seq.getObjectAt(2));
        this.endDate = ASN1GeneralizedTime.getInstance(seq.getObjectAt(3));
        this.publicKeyData = ASN1OctetString.getInstance(seq.getObjectAt(4));

        if (seq.size() == 6)
        {
            this.subjectName = ASN1UTF8String.getInstance(seq.getObjectAt(5)).getString();
        }
        else
        {
            this.subjectName = null;
        }

    }

    /**
     * Returns the argument unchanged when it is already a CertificateInfo, null for null, and
     * otherwise parses it as an ASN1Sequence.
     */
    public static CertificateInfo getInstance(Object obj)
    {
        if (obj instanceof CertificateInfo)
        {
            return (CertificateInfo)obj;
        }
        else if (obj != null)
        {
            return new CertificateInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public String getIssuer()
    {
        return issuer;
    }

    public ASN1GeneralizedTime getEndDate()
    {
        return endDate;
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public ASN1Primitive getAsn1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(6);

        v.add(new ASN1Integer(serialNumber));
        v.add(new DERUTF8String(issuer));
        v.add(startDate);
        v.add(endDate);

        v.add(publicKeyData);
        // Leaving out a null subject name gives a five-element sequence, which the private
        // constructor reads back with subjectName null.
        if (subjectName != null)
        {
            v.add(new DERUTF8String(subjectName));
        }

        return new DERSequence(v);
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public ASN1GeneralizedTime getStartDate()
    {
        return startDate;
    }

    public byte[] getPublicKeyData()
    {
        return ByteUtils.copyOf(publicKeyData.getOctets());
    }
}
