package unnamed;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A certificate policies object.
 */
public class CertificatePolicies extends ASN1Object {
    /**
     * The array is never handed out directly. The array constructor and the getter copy it, so
     * outside changes cannot alter these policies.
     */
    private final fb4[] policies;

    public CertificatePolicies(fb4 p) {
        this.policies = new fb4[]{p};
    }

    /**
     * One entry per sequence element, in order.
     */
    private CertificatePolicies(ASN1Sequence seq) {
        this.policies = new fb4[seq.size()];

        for (int i = 0; i != seq.size(); ++i) {
            this.policies[i] = fb4.w(seq.getObjectAt(i));
        }

    }

    public CertificatePolicies(fb4[] policies) {
        this.policies = copyOf(policies);
    }

    public static CertificatePolicies getTagged(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    private static fb4[] copyOf(fb4[] policies) {
        fb4[] tmp = new fb4[policies.length];
        System.arraycopy(policies, 0, tmp, 0, policies.length);
        return tmp;
    }

    public static CertificatePolicies getExtension(bc1 extensions) {
        return getInstance(bc1.D(extensions, yb1.t));
    }

    /**
     * An existing instance is returned as is, and null gives null.
     */
    public static CertificatePolicies getInstance(Object obj) {
        if (obj instanceof CertificatePolicies) {
            return (CertificatePolicies) obj;
        } else {
            return obj != null ? new CertificatePolicies(ASN1Sequence.getInstance(obj)) : null;
        }
    }

    /**
     * Linear search. Returns the first matching entry or null.
     */
    public fb4 getPolicyInformation(ASN1ObjectIdentifier policyIdentifier) {
        for (int i = 0; i != this.policies.length; ++i) {
            if (policyIdentifier.equals(this.policies[i].x())) {
                return this.policies[i];
            }
        }

        return null;
    }

    public fb4[] getPolicyInformations() {
        return copyOf(this.policies);
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        return new DERSequence(this.policies);
    }

    /**
     * Two policies a and b print as "CertificatePolicies: [a, b]".
     */
    public String toString() {
        StringBuffer p = new StringBuffer();

        for (int i = 0; i < this.policies.length; ++i) {
            if (p.length() != 0) {
                p.append(", ");
            }

            p.append(this.policies[i]);
        }

        return "CertificatePolicies: [" + p + "]";
    }
}
