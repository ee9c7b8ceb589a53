/*
 * Turns BouncyCastle key parameters and ASN.1 structures into DER-encoded PrivateKeyInfo or
 * SubjectPublicKeyInfo bytes. The overloads chain together: key parameters go through the
 * BouncyCastle info factories, structures are built from an algorithm identifier plus key data,
 * and every path ends in getEncoded("DER"). A failure during conversion or encoding returns null,
 * while passing a key of the wrong kind throws IllegalArgumentException.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class PqcKeyUtil {
    public static byte[] encodePrivateKeyInfo(AsymmetricKeyParameter key, org.bouncycastle.asn1.ASN1Set attributes) {
        // The kind check sits outside the try, so the IllegalArgumentException reaches the caller
        // instead of turning into null.
        if (key.isPrivate()) {
            try {
                return encodePrivateKeyInfo(org.bouncycastle.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(key, attributes));
            } catch (Exception unused) {
                return null;
            }
        } else {
            throw new IllegalArgumentException("public key found");
        }
    }

    public static byte[] encodePrivateKeyInfo(AlgorithmIdentifier algorithm, Asn1Holder asn1Holder) {
        try {
            // The holder is unwrapped with getAsn1Object to supply the private key content.
            return encodePrivateKeyInfo(new PrivateKeyInfo(algorithm, asn1Holder.getAsn1Object()));
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] encodePrivateKeyInfo(PrivateKeyInfo info) {
        try {
            return info.getEncoded("DER");
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] encodePublicKey(AsymmetricKeyParameter key) {
        // A private key is rejected before any conversion, mirroring the check in the private-key
        // encoder.
        if (key.isPrivate()) {
            throw new IllegalArgumentException("private key found");
        }
        try {
            return encodePublicKeyInfo(org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(key));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * DER form of a SubjectPublicKeyInfo; null on any failure.
     */
    public static byte[] encodePublicKeyInfo(SubjectPublicKeyInfo info) {
        try {
            return info.getEncoded("DER");
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] encodePublicKeyInfo(AlgorithmIdentifier algorithm, Asn1Holder asn1Holder) {
        try {
            // Here the holder itself is passed as the key data, whereas the private-key overload
            // unwraps it with getAsn1Object first.
            return encodePublicKeyInfo(new SubjectPublicKeyInfo(algorithm, asn1Holder));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same as encodePublicKeyInfo(AlgorithmIdentifier, Asn1Holder) but takes raw bytes in place of
     * an Asn1Holder.
     */
    public static byte[] encodePublicKeyInfo(AlgorithmIdentifier algorithm, byte[] bytes) {
        try {
            return encodePublicKeyInfo(new SubjectPublicKeyInfo(algorithm, bytes));
        } catch (Exception unused) {
            return null;
        }
    }
}
