/*
 * Holds an ordered array of PolicyInformation entries and converts between it and an ASN.1
 * sequence. getInstance is the common entry point: it passes an existing instance through, returns
 * null for null, and otherwise parses a sequence element by element; getTagged and getExtension
 * only feed it a sequence or the parsed certificatePolicies extension value. The array is copied
 * on the way in and out, so later changes to a caller's array don't reach this object.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.PolicyInformation;

/**
 * A certificate policies object.
 */
public class CertificatePolicies extends ASN1Object {
    private final PolicyInformation[] policies;

    public CertificatePolicies(PolicyInformation p) {
        this.policies = new PolicyInformation[]{p};
    }

    private CertificatePolicies(ASN1Sequence seq) {
        this.policies = new PolicyInformation[seq.size()];

        for (int i = 0; i != seq.size(); ++i) {
            this.policies[i] = PolicyInformation.getInstance(seq.getObjectAt(i));
        }

    }

    public CertificatePolicies(PolicyInformation[] policies) {
        this.policies = copyOf(policies);
    }

    public static CertificatePolicies getTagged(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    private static PolicyInformation[] copyOf(PolicyInformation[] policies) {
        PolicyInformation[] tmp = new PolicyInformation[policies.length];
        System.arraycopy(policies, 0, tmp, 0, policies.length);
        return tmp;
    }

    public static CertificatePolicies getExtension(Extensions extensions) {
        // When the extension is absent the parsed value is null, and getInstance then returns
        // null.
        return getInstance(Extensions.getExtensionParsedValue(extensions, Extension.certificatePolicies));
    }

    public static CertificatePolicies getInstance(Object obj) {
        if (obj instanceof CertificatePolicies) {
            return (CertificatePolicies) obj;
        } else {
            return obj != null ? new CertificatePolicies(ASN1Sequence.getInstance(obj)) : null;
        }
    }

    public PolicyInformation getPolicyInformation(ASN1ObjectIdentifier policyIdentifier) {
        // Linear scan that returns the first entry whose identifier equals the given OID, or null
        // when none does.
        for (int i = 0; i != this.policies.length; ++i) {
            if (policyIdentifier.equals(this.policies[i].getPolicyIdentifier())) {
                return this.policies[i];
            }
        }

        return null;
    }

    public PolicyInformation[] getPolicyInformations() {
        return copyOf(this.policies);
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        // Encodes the entries in stored order, which is the order a parsed sequence had.
        return new DERSequence(this.policies);
    }

    public String toString() {
        StringBuffer p = new StringBuffer();

        for (int i = 0; i < this.policies.length; ++i) {
            // The separator goes only before the second and later entries: two policies give "[a,
            // b]", none gives "[]".
            if (p.length() != 0) {
                p.append(", ");
            }

            p.append(this.policies[i]);
        }

        return "CertificatePolicies: [" + p + "]";
    }
}
