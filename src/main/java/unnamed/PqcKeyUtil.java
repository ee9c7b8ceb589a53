package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class PqcKeyUtil {
    /**
     * Accepts only private key params and throws for public ones; any encoding failure returns
     * null instead.
     */
    public static byte[] encodePrivateKeyInfo(AsymmetricKeyParameter algorithmParams2, org.bouncycastle.asn1.ASN1Set attributes) {
        if (algorithmParams2.isPrivate()) {
            try {
                return toDerCertificate(org.bouncycastle.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(algorithmParams2, attributes));
            } catch (Exception unused) {
                return null;
            }
        } else {
            throw new IllegalArgumentException("public key found");
        }
    }

    public static byte[] encodeCertificate(AlgorithmIdentifier distinguishedName, Asn1Holder asn1Holder) {
        try {
            return toDerCertificate(new PrivateKeyInfo(distinguishedName, asn1Holder.getAsn1Object()));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns null when DER encoding fails, so callers must null-check every result of this class.
     */
    public static byte[] toDerCertificate(PrivateKeyInfo info) {
        try {
            return info.getEncoded("DER");
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] encodePublicKey(AsymmetricKeyParameter algorithmParams2) {
        // Mirror of encodePrivateKeyInfo: a private key throws before any encoding is attempted.
        if (algorithmParams2.isPrivate()) {
            throw new IllegalArgumentException("private key found");
        }
        try {
            return toDerRequest(org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(algorithmParams2));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * DER form of a SubjectPublicKeyInfo; null on any failure.
     */
    public static byte[] toDerRequest(SubjectPublicKeyInfo info) {
        try {
            return info.getEncoded("DER");
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] encodeRequest(AlgorithmIdentifier distinguishedName, Asn1Holder asn1Holder) {
        try {
            return toDerRequest(new SubjectPublicKeyInfo(distinguishedName, asn1Holder));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same as encodeRequest but takes raw bytes in place of an Asn1Holder.
     */
    public static byte[] encodeRequestBytes(AlgorithmIdentifier distinguishedName, byte[] bytes) {
        try {
            return toDerRequest(new SubjectPublicKeyInfo(distinguishedName, bytes));
        } catch (Exception unused) {
            return null;
        }
    }
}
