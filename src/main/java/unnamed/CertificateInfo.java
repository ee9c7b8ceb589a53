package unnamed;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.i1;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.w1;
import org.bouncycastle.asn1.x;

public class CertificateInfo
    extends z0
{
    private final BigInteger serialNumber;
    private final i startDate;
    private final i endDate;
    private final s publicKeyData;
    private final String issuer;
    private final String subjectName;

    public CertificateInfo(BigInteger serialNumber, String issuer, Date notBefore,  Date notAfter, byte[] publicKey, String subjectName)
    {
        this.serialNumber  = serialNumber;
        this.issuer  = issuer;
        this.startDate = new i1(notBefore);
        this.endDate = new i1(notAfter);
        this.publicKeyData = new n1(ByteUtils.copyOf(publicKey));
        this.subjectName = subjectName;
    }

    /**
     * Reads fields by position: serial number, issuer, start date, end date, key data, then an
     * optional subject name. This order must match i().
     */
    private CertificateInfo(x seq)
    {
        this.serialNumber  = n.H(seq.K(0)).K();
        this.issuer = f0.H(seq.K(1)).j();
        this.startDate = i.L(seq.K(2));
        this.endDate = i.L(seq.K(3));
        this.publicKeyData = s.H(seq.K(4));

        // Any length other than six leaves subjectName null.
        if (seq.size() == 6)
        {
            this.subjectName = f0.H(seq.K(5)).j();
        }
        else
        {
            this.subjectName = null;
        }

    }

    /**
     * Returns the argument itself when it is already a CertificateInfo, and null for null input.
     */
    public static CertificateInfo getInstance(Object obj)
    {
        if (obj instanceof CertificateInfo)
        {
            return (CertificateInfo)obj;
        }
        else if (obj != null)
        {
            return new CertificateInfo(x.I(obj));
        }

        return null;
    }

    public String getIssuer()
    {
        return issuer;
    }

    public i getEndDate()
    {
        return endDate;
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public u i()
    {
        e v = new e(6);

        v.a(new n(serialNumber));
        v.a(new w1(issuer));
        v.a(startDate);
        v.a(endDate);

        v.a(publicKeyData);
        // A null subject name is omitted, leaving five elements, which parsing reads back as null.
        if (subjectName != null)
        {
            v.a(new w1(subjectName));
        }

        return new r1(v);
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public i getStartDate()
    {
        return startDate;
    }

    public byte[] getPublicKeyData()
    {
        return ByteUtils.copyOf(publicKeyData.J());
    }
}
