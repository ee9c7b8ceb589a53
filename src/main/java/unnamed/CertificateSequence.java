package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Certificate;

/**
 * ASN.1 SEQUENCE OF Certificate, kept in the order given.
 */
public class CertificateSequence extends ASN1Object {
    private final Certificate[] certificates;

    public CertificateSequence(Certificate... certificates) {
        this.certificates = certificates.clone();
    }

    private CertificateSequence(ASN1Sequence sequence) {
        this.certificates = new Certificate[sequence.size()];
        for (int i = 0; i != certificates.length; i++) {
            certificates[i] = Certificate.getInstance(sequence.getObjectAt(i));
        }
    }

    /**
     * Returns an existing instance as it is and parses anything else as a sequence. Null gives null.
     */
    public static CertificateSequence getInstance(Object o) {
        if (o instanceof CertificateSequence) {
            return (CertificateSequence) o;
        }
        if (o != null) {
            return new CertificateSequence(ASN1Sequence.getInstance(o));
        }
        return null;
    }

    public Certificate[] getCertificates() {
        return certificates.clone();
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        return new DERSequence(certificates);
    }
}
