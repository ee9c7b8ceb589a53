/*
 * Holds a three-part ASN.1 structure made of a certificate sequence, a signature algorithm
 * identifier and the signature bytes. An instance is either parsed from an encoded sequence
 * through getInstance or built from a certificate, an algorithm and a signature. getAsn1Object
 * rebuilds a DER sequence from the stored fields rather than keeping the input encoding, so the
 * output follows the field values.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;

public class CertificateChainSignature extends ASN1Object {
    private final CertificateSequence certificates;
    private final AlgorithmIdentifier algorithm;
    private final byte[] signature;

    private CertificateChainSignature(org.bouncycastle.asn1.ASN1Sequence sequence) {
        // Any other element count is rejected, so a two- or four-element sequence throws
        // IllegalArgumentException.
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("unknown sequence");
        }
        this.certificates = CertificateSequence.getInstance(sequence.getObjectAt(0));
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        // The signature may arrive as a BIT STRING or as an OCTET STRING, and in both cases only
        // its bytes are kept.
        if (sequence.getObjectAt(2) instanceof org.bouncycastle.asn1.ASN1BitString) {
            this.signature = org.bouncycastle.asn1.ASN1BitString.getInstance(sequence.getObjectAt(2)).getOctets();
        } else {
            this.signature = org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets();
        }

    }

    public CertificateChainSignature(Certificate certificates, AlgorithmIdentifier sigAlgID, byte[] signature) {
        // The single certificate becomes the chain through a new CertificateSequence.
        this.certificates = new CertificateSequence(certificates);
        this.algorithm = sigAlgID;
        this.signature = ByteUtils.copy(signature);
    }

    public static CertificateChainSignature getInstance(Object param) {
        if (param instanceof CertificateChainSignature) {
            return (CertificateChainSignature) param;
        }
        if (param != null) {
            return new CertificateChainSignature(org.bouncycastle.asn1.ASN1Sequence.getInstance(param));
        }
        return null;
    }

    public Certificate getFirstCertificate() {
        return this.certificates.getCertificates()[0];
    }

    public Certificate[] getCertificates() {
        return this.certificates.getCertificates();
    }


    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector();
        vector.add(this.certificates);
        vector.add(this.algorithm);
        // The signature is always written as an OCTET STRING, so a structure that was parsed with
        // a BIT STRING signature encodes differently on output.
        vector.add(new org.bouncycastle.asn1.DEROctetString(this.signature));
        return new org.bouncycastle.asn1.DERSequence(vector);
    }


    public AlgorithmIdentifier getAlgorithm() {
        return this.algorithm;
    }

    public org.bouncycastle.asn1.ASN1BitString getSignatureBits() {
        return new org.bouncycastle.asn1.DERBitString(this.signature);
    }

    public byte[] getSignatureBytes() {
        return ByteUtils.copy(this.signature);
    }
}
