package unnamed;

public class CertificateStructure
        extends Asn1Base {
    org.bouncycastle.asn1.x sequence;

    TbsCertificateInfo tbsCertificate;
    AlgorithmInfo signatureAlgorithm;
    org.bouncycastle.asn1.c signatureValue;

    /**
     * A certificate sequence must have exactly three elements, in this order: to-be-signed part,
     * signature algorithm, signature value. Any other size throws IllegalArgumentException.
     */
    private CertificateStructure(org.bouncycastle.asn1.x seq) {
        sequence = seq;

        if (seq.size() != 3) {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        tbsCertificate = TbsCertificateInfo.getInstance(seq.K(0));
        signatureAlgorithm = AlgorithmInfo.getInstance(seq.K(1));
        signatureValue = org.bouncycastle.asn1.c.J(seq.K(2));
    }

    /**
     * Returns the same instance when it already has this type, and null for null. Anything else is
     * parsed as a sequence, which may throw.
     */
    public static CertificateStructure getInstance(
            Object obj) {
        if (obj instanceof CertificateStructure) {
            return (CertificateStructure) obj;
        }

        if (obj != null) {
            return new CertificateStructure(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    public static CertificateStructure getInstanceFromTagged(
            org.bouncycastle.asn1.c0 taggedObject,
            boolean explicit) {
        return getInstance(org.bouncycastle.asn1.x.J(taggedObject, explicit));
    }

    /**
     * Name, serial, validity, key and version getters all read from the to-be-signed part.
     */
    public NameIdentifier getIssuerName() {
        return tbsCertificate.getIssuer();
    }

    public org.bouncycastle.asn1.n getSerialNumber() {
        return tbsCertificate.getSerialNumber();
    }

    public org.bouncycastle.asn1.c getSignatureValue() {
        return signatureValue;
    }

    public AlgorithmInfo getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public CertificateTime getNotBefore() {
        return tbsCertificate.getNotBefore();
    }

    public NameIdentifier getSubjectName() {
        return tbsCertificate.getSubject();
    }

    public PublicKeyInfo2 getSubjectPublicKeyInfo() {
        return tbsCertificate.getSubjectPublicKeyInfo();
    }

    public TbsCertificateInfo getTbsCertificateStructure() {
        return tbsCertificate;
    }

    public org.bouncycastle.asn1.n getIssuerUniqueId() {
        return tbsCertificate.getIssuerUniqueId();
    }

    public int getVersionNumber() {
        return tbsCertificate.getVersionNumber();
    }

    /**
     * Returns the sequence this object was parsed from, not a rebuilt one.
     */
    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        return sequence;
    }

    public CertificateTime getNotAfter()
    {
        return tbsCertificate.getNotAfter();
    }
}
