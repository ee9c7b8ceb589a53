package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.Time;

/**
 * The signed body of a certificate revocation list (RFC 5280, 5.1.2):
 * <pre>
 * TBSCertList ::= SEQUENCE {
 *     version                 Version OPTIONAL, -- v2 if present
 *     signature               AlgorithmIdentifier,
 *     issuer                  Name,
 *     thisUpdate              Time,
 *     nextUpdate              Time OPTIONAL,
 *     revokedCertificates     SEQUENCE OF SEQUENCE { ... } OPTIONAL,
 *     crlExtensions       [0] EXPLICIT Extensions OPTIONAL }
 * </pre>
 */
public class TbsCertList extends ASN1Object {
    private final ASN1Sequence seq;

    private ASN1Integer version;

    private final AlgorithmIdentifier signature;

    private final X500Name issuer;

    private final Time thisUpdate;

    private Time nextUpdate;

    private ASN1Sequence revokedCertificates;

    private Extensions crlExtensions;

    private TbsCertList(ASN1Sequence seq) {
        if (seq.size() < 3 || seq.size() > 7) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.seq = seq;
        int index = 0;
        if (seq.getObjectAt(index) instanceof ASN1Integer) {
            version = ASN1Integer.getInstance(seq.getObjectAt(index++));
        }
        signature = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
        issuer = X500Name.getInstance(seq.getObjectAt(index++));
        thisUpdate = Time.getInstance(seq.getObjectAt(index++));
        if (index < seq.size() && isTime(seq.getObjectAt(index))) {
            nextUpdate = Time.getInstance(seq.getObjectAt(index++));
        }
        if (index < seq.size() && !(seq.getObjectAt(index) instanceof ASN1TaggedObject)) {
            revokedCertificates = ASN1Sequence.getInstance(seq.getObjectAt(index++));
        }
        if (index < seq.size() && seq.getObjectAt(index) instanceof ASN1TaggedObject) {
            ASN1TaggedObject tagged = (ASN1TaggedObject) seq.getObjectAt(index);
            if (tagged.getTagNo() != 0) {
                throw new IllegalArgumentException("unknown tag in TBSCertList: " + tagged.getTagNo());
            }
            crlExtensions = Extensions.getInstance(ASN1Sequence.getInstance(tagged, true));
        }
    }

    private static boolean isTime(ASN1Encodable obj) {
        return obj instanceof ASN1UTCTime || obj instanceof ASN1GeneralizedTime || obj instanceof Time;
    }

    /**
     * An instance is returned as it is, null gives null, anything else is read as the sequence.
     */
    public static TbsCertList getInstance(Object obj) {
        if (obj instanceof TbsCertList) {
            return (TbsCertList) obj;
        }
        if (obj != null) {
            return new TbsCertList(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * 1 for a v1 list (no version field), 2 for v2.
     */
    public int getVersion() {
        return version == null ? 1 : version.intValueExact() + 1;
    }

    public AlgorithmIdentifier getSignature() {
        return signature;
    }

    public X500Name getIssuer() {
        return issuer;
    }

    /**
     * The authority whose certificates the list revokes. In an indirect list (RFC 5280, 5.3.3) the
     * first entry names it in its certificate issuer extension; otherwise it is the issuer.
     */
    public X500Name getSubject() {
        if (revokedCertificates != null && revokedCertificates.size() > 0) {
            X500Name named = RevokedCertificate.getInstance(revokedCertificates.getObjectAt(0)).getCertificateIssuer();
            if (named != null) {
                return named;
            }
        }
        return issuer;
    }

    public Time getThisUpdate() {
        return thisUpdate;
    }

    public Time getNextUpdate() {
        return nextUpdate;
    }

    public Extensions getExtensions() {
        return crlExtensions;
    }

    public RevokedCertificate[] getRevokedCertificates() {
        if (revokedCertificates == null) {
            return new RevokedCertificate[0];
        }
        RevokedCertificate[] entries = new RevokedCertificate[revokedCertificates.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = RevokedCertificate.getInstance(revokedCertificates.getObjectAt(i));
        }
        return entries;
    }

    /**
     * The entries one by one, as {@link RevokedCertificate}s; none when the list has no entries.
     */
    public Enumeration getRevokedCertificateEnumeration() {
        final ASN1Sequence entries = revokedCertificates;
        return new Enumeration() {
            private int next = 0;

            @Override
            public boolean hasMoreElements() {
                return entries != null && next < entries.size();
            }

            @Override
            public Object nextElement() {
                if (!hasMoreElements()) {
                    throw new NoSuchElementException("no more revoked certificates");
                }
                return RevokedCertificate.getInstance(entries.getObjectAt(next++));
            }
        };
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        return seq;
    }

    /**
     * One entry of the list:
     * <pre>
     * SEQUENCE { userCertificate CertificateSerialNumber, revocationDate Time,
     *            crlEntryExtensions Extensions OPTIONAL }
     * </pre>
     */
    public static class RevokedCertificate extends ASN1Object {
        private final ASN1Sequence seq;

        private RevokedCertificate(ASN1Sequence seq) {
            if (seq.size() < 2 || seq.size() > 3) {
                throw new IllegalArgumentException("Bad sequence size: " + seq.size());
            }
            this.seq = seq;
        }

        public static RevokedCertificate getInstance(Object obj) {
            if (obj instanceof RevokedCertificate) {
                return (RevokedCertificate) obj;
            }
            if (obj != null) {
                return new RevokedCertificate(ASN1Sequence.getInstance(obj));
            }
            return null;
        }

        public ASN1Integer getUserCertificate() {
            return ASN1Integer.getInstance(seq.getObjectAt(0));
        }

        public Time getRevocationDate() {
            return Time.getInstance(seq.getObjectAt(1));
        }

        public Extensions getExtensions() {
            return seq.size() == 3 ? Extensions.getInstance(seq.getObjectAt(2)) : null;
        }

        /**
         * The directory name of the certificate issuer extension, or null without one.
         */
        public X500Name getCertificateIssuer() {
            Extensions extensions = getExtensions();
            if (extensions == null) {
                return null;
            }
            Extension extension = extensions.getExtension(Extension.certificateIssuer);
            if (extension == null) {
                return null;
            }
            for (GeneralName name : GeneralNames.getInstance(extension.getParsedValue()).getNames()) {
                if (name.getTagNo() == GeneralName.directoryName) {
                    return X500Name.getInstance(name.getName());
                }
            }
            return null;
        }

        @Override
        public ASN1Primitive getAsn1Object() {
            return seq;
        }
    }
}
