package unnamed;

/**
 * ASN.1 structure of a certificate sequence, an algorithm identifier and signature bytes, in that
 * order.
 */
public class CertificateChainSignature extends Asn1Structure {
    private final CertificateSequence certificates;
    private final DistinguishedName algorithm;
    private final byte[] signature;

    private CertificateChainSignature(org.bouncycastle.asn1.x sequence) {
        // Exactly three elements are required, otherwise IllegalArgumentException.
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("unknown sequence");
        }
        this.certificates = CertificateSequence.getInstance(sequence.K(0));
        this.algorithm = DistinguishedName.getInstance(sequence.K(1));
        // The third element may come in either of two encodings, and both yield the raw signature
        // bytes.
        if (sequence.K(2) instanceof org.bouncycastle.asn1.c) {
            this.signature = org.bouncycastle.asn1.c.J(sequence.K(2)).L();
        } else {
            this.signature = org.bouncycastle.asn1.s.H(sequence.K(2)).J();
        }

    }

    public CertificateChainSignature(CertificateEntry certificates, DistinguishedName sigAlgID, byte[] signature) {
        this.certificates = new CertificateSequence(certificates);
        this.algorithm = sigAlgID;
        this.signature = ByteUtils.copy(signature);
    }

    /**
     * Returns the same object if already parsed, parses anything else as a sequence, and returns
     * null for null.
     */
    public static CertificateChainSignature getInstance(Object param) {
        if (param instanceof CertificateChainSignature) {
            return (CertificateChainSignature) param;
        }
        if (param != null) {
            return new CertificateChainSignature(org.bouncycastle.asn1.x.I(param));
        }
        return null;
    }

    public CertificateEntry getFirstCertificate() {
        // Throws ArrayIndexOutOfBoundsException when the chain is empty.
        return this.certificates.getCertificates()[0];
    }

    public CertificateEntry[] getCertificates() {
        return this.certificates.getCertificates();
    }


    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        // The order must match the parsing constructor: certificates, algorithm, then signature.
        org.bouncycastle.asn1.e vector = new org.bouncycastle.asn1.e();
        vector.a(this.certificates);
        vector.a(this.algorithm);
        vector.a(new org.bouncycastle.asn1.n1(this.signature));
        return new org.bouncycastle.asn1.r1(vector);
    }


    public DistinguishedName getAlgorithm() {
        return this.algorithm;
    }

    public org.bouncycastle.asn1.c getSignatureBits() {
        return new org.bouncycastle.asn1.d1(this.signature);
    }

    public byte[] getSignatureBytes() {
        return ByteUtils.copy(this.signature);
    }
}
