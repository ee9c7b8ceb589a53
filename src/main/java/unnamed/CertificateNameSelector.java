/*
 * Selects X.509 certificates by comparing their names against an attribute-certificate issuer
 * structure held in target, which is either a V2Form or a plain GeneralNames. The constructors
 * turn every input into one of those two shapes, and a principal is wrapped as a V2Form holding a
 * single directory name. match does the real work: when the V2Form carries a base certificate ID,
 * the certificate's serial and issuer must both agree with it; otherwise the certificate subject
 * must equal one of the directory names. getPrincipals exposes those directory names, and equals
 * and hashCode both rely only on target.
 */
package unnamed;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.CertSelector;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.x509.AttCertIssuer;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.V2Form;

public class CertificateNameSelector implements CertSelector, Query {

    /**
     * Holds either a V2Form or a GeneralNames; any other type fails the casts below.
     */
    final ASN1Encodable target;

    /**
     * Stores the issuer exactly as the attribute certificate holds it, which may be either of the
     * two accepted shapes.
     */
    public CertificateNameSelector(AttCertIssuer attrCert) {
        target = attrCert.getIssuer();
    }

    public CertificateNameSelector(X500Principal principal)
            throws IOException {
        this(new X500PrincipalName(principal.getEncoded()));
    }

    public CertificateNameSelector(X500PrincipalName pname) {
        // Builds a V2Form with no base certificate ID, so match compares the certificate subject
        // against this one name.
        target = new V2Form(GeneralNames.getInstance(new org.bouncycastle.asn1.DERSequence(new GeneralName(
                pname))));
    }

    /**
     * Keeps only GeneralName entries with tag 4, the directoryName choice, and converts each one
     * to an X500Principal through its DER encoding. Other name kinds are dropped, so the result
     * can be empty.
     */
    private Object[] getSubjectNames() {
        GeneralNames propNames;
        if (target instanceof V2Form) {
            propNames = ((V2Form) target).getIssuerName();
        } else {
            propNames = (GeneralNames) target;
        }

        GeneralName[] names = propNames.getNames();
        List list = new ArrayList(names.length);

        for (int i = 0; i != names.length; i++) {
            if (names[i].getTagNo() == 4) {
                try {
                    list.add(new X500Principal(names[i].getName().toASN1Primitive()
                            .getEncoded()));
                } catch (IOException e) {
                    // An encoding failure here aborts the whole call, unlike matchesName, which
                    // skips the bad entry.
                    throw new RuntimeException("badly formed Name object");
                }
            }
        }

        return list.toArray(new Object[list.size()]);
    }

    /**
     * Returns true at the first directoryName entry whose principal equals princ, and false if
     * there is none. Entries of other tags and entries that fail to encode count as non-matches.
     */
    private boolean matchesName(X500Principal princ, GeneralNames names) {
        GeneralName[] refs = names.getNames();

        for (int i = 0; i != refs.length; i++) {
            GeneralName gn = refs[i];
            if (gn.getTagNo() == 4) {
                try {
                    X500Principal nmPrin = new X500Principal(gn.getName().toASN1Primitive()
                            .getEncoded());
                    if (nmPrin.equals(princ)) {
                        return true;
                    }
                } catch (IOException ignored) {
                }
            }
        }

        return false;
    }

    public Principal[] getPrincipals() {
        Object[] p = this.getSubjectNames();

        List list = new ArrayList();
        for (int i = 0; i != p.length; i++) {
            // Every element from getSubjectNames is an X500Principal, so this filter keeps them
            // all.
            if (p[i] instanceof Principal) {
                list.add(p[i]);
            }
        }

        return (Principal[]) list.toArray(new Principal[list.size()]);

    }

    public Object clone() {
        // Rebuilds the selector from AttCertIssuer.getInstance(target) instead of copying the
        // field.
        return new CertificateNameSelector(AttCertIssuer.getInstance(target));
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CertificateNameSelector)) {
            return false;
        }

        CertificateNameSelector other = (CertificateNameSelector) obj;
        return this.target.equals(other.target);
    }

    /**
     * CertSelector entry point; non-X509 objects are rejected before match is called.
     */
    public boolean matches(Object obj) {
        if (!(obj instanceof X509Certificate)) {
            return false;
        }

        return this.match((Certificate) obj);
    }

    public int hashCode() {
        return target.hashCode();
    }

    public boolean match(Certificate cert) {
        if (!(cert instanceof X509Certificate)) {
            return false;
        }

        X509Certificate x509Cert = (X509Certificate) cert;

        if (this.target instanceof V2Form) {
            V2Form targetHolder = (V2Form) this.target;

            // With a base certificate ID both checks must pass: for example, serial 42 matches
            // only a certificate with serial 42 whose issuer is one of the ID's issuer names. The
            // subject is not consulted on this path.
            if (targetHolder.getBaseCertificateID() != null) {
                return targetHolder.getBaseCertificateID().getSerial().hasValue(x509Cert.getSerialNumber())
                        && this.matchesName(
                        x509Cert.getIssuerX500Principal(),
                        targetHolder.getBaseCertificateID().getIssuer());
            }

            // Without a base certificate ID the V2Form's issuer names are matched against the
            // certificate subject, just as for a bare GeneralNames.
            GeneralNames principal = targetHolder.getIssuerName();
            return matchesName(x509Cert.getSubjectX500Principal(), principal);
        } else {
            GeneralNames principal = (GeneralNames) target;
            return matchesName(x509Cert.getSubjectX500Principal(), principal);
        }
    }

}
