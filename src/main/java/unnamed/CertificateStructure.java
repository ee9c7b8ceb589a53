/*
 * Wraps a three-element ASN.1 sequence as an X.509 certificate: the to-be-signed part, the
 * signature algorithm and the signature bit string. getInstance accepts an existing instance or
 * anything ASN1Sequence.getInstance can turn into a sequence, and the private constructor splits
 * that sequence into the three typed parts. The getters then read either those parts or fields of
 * the to-be-signed certificate. The sequence itself is kept so that getAsn1Object returns the same
 * structure it was built from.
 */
package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Time;

public class CertificateStructure
        extends ASN1Object {
    org.bouncycastle.asn1.ASN1Sequence sequence;

    TBSCertificate tbsCertificate;
    AlgorithmIdentifier signatureAlgorithm;
    org.bouncycastle.asn1.ASN1BitString signatureValue;

    private CertificateStructure(org.bouncycastle.asn1.ASN1Sequence seq) {
        sequence = seq;

        // A certificate is exactly the to-be-signed part, the algorithm and the signature in that
        // order, so any other element count is rejected before any element is parsed.
        if (seq.size() != 3) {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        tbsCertificate = TBSCertificate.getInstance(seq.getObjectAt(0));
        signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        signatureValue = org.bouncycastle.asn1.ASN1BitString.getInstance(seq.getObjectAt(2));
    }

    /**
     * Returns the same object when given a CertificateStructure, null for null, and a new instance
     * otherwise; conversion errors from the library parsers propagate to the caller.
     */
    public static CertificateStructure getInstance(
            Object obj) {
        if (obj instanceof CertificateStructure) {
            return (CertificateStructure) obj;
        }

        if (obj != null) {
            return new CertificateStructure(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * explicit is handed to ASN1Sequence.getInstance, which uses it to decide whether the tag
     * wraps the sequence or replaces the sequence's own tag.
     */
    public static CertificateStructure getInstanceFromTagged(
            org.bouncycastle.asn1.ASN1TaggedObject taggedObject,
            boolean explicit) {
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(taggedObject, explicit));
    }

    public X500Name getIssuerName() {
        return tbsCertificate.getIssuer();
    }

    public org.bouncycastle.asn1.ASN1Integer getSerialNumber() {
        return tbsCertificate.getSerialNumber();
    }

    public org.bouncycastle.asn1.ASN1BitString getSignatureValue() {
        return signatureValue;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public Time getNotBefore() {
        return tbsCertificate.getStartDate();
    }

    public X500Name getSubjectName() {
        return tbsCertificate.getSubject();
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return tbsCertificate.getSubjectPublicKeyInfo();
    }

    public TBSCertificate getTbsCertificateStructure() {
        return tbsCertificate;
    }

    public org.bouncycastle.asn1.ASN1BitString getIssuerUniqueId() {
        return tbsCertificate.getIssuerUniqueId();
    }

    public int getVersionNumber() {
        return tbsCertificate.getVersionNumber();
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        return sequence;
    }

    public Time getNotAfter()
    {
        return tbsCertificate.getEndDate();
    }
}
