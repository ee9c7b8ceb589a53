/*
 * Models a certificate revocation list as an ASN.1 sequence of three parts: the to-be-signed list,
 * the signature algorithm and the signature bits. getInstance accepts an existing instance or
 * anything ASN1Sequence.getInstance accepts, and the constructor checks the size and converts each
 * element. Most getters forward to the TbsCertList. getAsn1Object rebuilds the sequence in the
 * same order the constructor reads it, so parsing and then re-encoding keep every element in its
 * position.
 */
package unnamed;

import java.util.Enumeration;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class CertificateList extends ASN1Object {
    boolean hashCodeComputed = false;
    int hashCodeCache;
    AlgorithmIdentifier signatureAlgorithm;
    org.bouncycastle.asn1.ASN1BitString signatureValue;
    TbsCertList tbsCertList;

    /**
     * Exactly three elements are required; a two- or four-element sequence fails with
     * IllegalArgumentException before any field is set.
     */
    private CertificateList(org.bouncycastle.asn1.ASN1Sequence sequence) {
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("sequence wrong size for CertificateList");
        }
        this.tbsCertList = TbsCertList.getInstance(sequence.getObjectAt(0));
        this.signatureAlgorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        this.signatureValue = org.bouncycastle.asn1.ASN1BitString.getInstance(sequence.getObjectAt(2));
    }

    /**
     * Returns the argument itself if it is already a CertificateList, null for null, and otherwise
     * parses it as a sequence.
     */
    public static CertificateList getInstance(Object o) {
        if (o instanceof CertificateList) {
            return (CertificateList) o;
        }
        if (o != null) {
            return new CertificateList(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    public static CertificateList getInstance(org.bouncycastle.asn1.ASN1TaggedObject obj, boolean explicit) {
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, explicit));
    }

    public X500Name getIssuer() {
        return this.tbsCertList.getIssuer();
    }

    public Enumeration getRevokedCertificateEnumeration() {
        return this.tbsCertList.getRevokedCertificateEnumeration();
    }

    public TbsCertList.RevokedCertificate[] getRevokedCertificates() {
        return this.tbsCertList.getRevokedCertificates();
    }

    public org.bouncycastle.asn1.ASN1BitString getSignatureValue() {
        return this.signatureValue;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return this.signatureAlgorithm;
    }

    public TbsCertList getTbsCertList() {
        return this.tbsCertList;
    }

    public X500Name getSubject() {
        return this.tbsCertList.getSubject();
    }

    public int getVersion() {
        return this.tbsCertList.getVersion();
    }

    @Override
    public int hashCode() {
        // The hash comes from the superclass on the first call and is reused afterward; nothing
        // resets the cache, so later changes to the package-visible fields do not change the
        // result.
        if (!this.hashCodeComputed) {
            this.hashCodeComputed = true;
            this.hashCodeCache = super.hashCode();
        }
        return this.hashCodeCache;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        v.add(this.tbsCertList);
        v.add(this.signatureAlgorithm);
        v.add(this.signatureValue);
        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public org.bouncycastle.asn1.x509.Time getNextUpdate() {
        return this.tbsCertList.getNextUpdate();
    }
}
