package unnamed;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.CertSelector;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class CertificateNameSelector implements CertSelector, Query {

    /**
     * Holds either a TargetHolder or a NameList; any other type fails the casts below.
     */
    final Asn1Holder target;

    public CertificateNameSelector(HolderInfo attrCert) {
        target = attrCert.getHolder();
    }

    public CertificateNameSelector(X500Principal principal)
            throws IOException {
        this(new X500PrincipalName(principal.getEncoded()));
    }

    public CertificateNameSelector(X500PrincipalName pname) {
        target = new TargetHolder(NameList.getInstance(new org.bouncycastle.asn1.DERSequence(new NameEntry(
                pname))));
    }

    private Object[] getSubjectNames() {
        NameList propNames;
        if (target instanceof TargetHolder) {
            propNames = ((TargetHolder) target).getEntityName();
        } else {
            propNames = (NameList) target;
        }

        NameEntry[] names = propNames.getNames();
        List list = new ArrayList(names.length);

        for (int i = 0; i != names.length; i++) {
            // Only entries tagged 4 become principals; others are skipped.
            if (names[i].getTag() == 4) {
                try {
                    list.add(new X500Principal(names[i].getName().getAsn1Object()
                            .getEncoded()));
                } catch (IOException e) {
                    // An encoding failure fails the whole call, unlike matchesName, which skips
                    // such entries.
                    throw new RuntimeException("badly formed Name object");
                }
            }
        }

        return list.toArray(new Object[list.size()]);
    }

    private boolean matchesName(X500Principal princ, NameList names) {
        NameEntry[] refs = names.getNames();

        for (int i = 0; i != refs.length; i++) {
            NameEntry gn = refs[i];
            if (gn.getTag() == 4) {
                try {
                    X500Principal nmPrin = new X500Principal(gn.getName().getAsn1Object()
                            .getEncoded());
                    // Matches any one entry among the names.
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
            if (p[i] instanceof Principal) {
                list.add(p[i]);
            }
        }

        return (Principal[]) list.toArray(new Principal[list.size()]);

    }

    public Object clone() {
        // A new selector is rebuilt from the target instead of copying fields.
        return new CertificateNameSelector(HolderInfo.getInstance(target));
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CertificateNameSelector)) {
            return false;
        }

        CertificateNameSelector other = (CertificateNameSelector) obj;
        // equals and hashCode both depend only on target.
        return this.target.equals(other.target);
    }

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

        if (this.target instanceof TargetHolder) {
            TargetHolder targetHolder = (TargetHolder) this.target;

            // When issuer and serial are present, both must match and the entity name is not
            // consulted.
            if (targetHolder.getIssuerSerial() != null) {
                return targetHolder.getIssuerSerial().getSerial().hasValue(x509Cert.getSerialNumber())
                        && this.matchesName(
                        x509Cert.getIssuerX500Principal(),
                        targetHolder.getIssuerSerial().getIssuer());
            }

            NameList principal = targetHolder.getEntityName();
            // Otherwise the certificate subject is compared against the entity names.
            return matchesName(x509Cert.getSubjectX500Principal(), principal);
        } else {
            NameList principal = (NameList) target;
            return matchesName(x509Cert.getSubjectX500Principal(), principal);
        }
    }

}
