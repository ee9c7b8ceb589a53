/*
 * Holds a modulus and an exponent and converts them to and from a DER SEQUENCE of implicitly
 * tagged INTEGERs, with tag 0 for the modulus and tag 1 for the exponent. Either field may be
 * absent, in which case it is null after parsing and skipped when encoding. getInstance accepts an
 * existing instance, anything ASN1Sequence.getInstance can read, or null.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;

public class RsaKeyStructure
        extends ASN1Object {
    private BigInteger modulus;
    private BigInteger exponent;

    /**
     * Parses the value stored under the policy constraints id in obj.
     */
    public static RsaKeyStructure getInstanceTagged(Extensions obj) {
        // When getExtensionParsedValue yields null, getInstance returns null as well.
        return getInstance(Extensions.getExtensionParsedValue(
                obj, Extension.policyConstraints));
    }

    public static RsaKeyStructure getInstance(Object o) {
        if (o instanceof RsaKeyStructure) {
            return (RsaKeyStructure) o;
        }

        if (o != null) {
            return new RsaKeyStructure(org.bouncycastle.asn1.ASN1Sequence
                    .getInstance(o));
        }

        return null;
    }

    public RsaKeyStructure(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    private RsaKeyStructure(org.bouncycastle.asn1.ASN1Sequence seq) {
        // Entries may come in any order, and a repeated tag overwrites the earlier value. Any tag
        // other than 0 or 1 throws IllegalArgumentException.
        for (int i = 0; i != seq.size(); i++) {
            ASN1TaggedObject t = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            if (t.getTagNo() == 0) {
                modulus = org.bouncycastle.asn1.ASN1Integer.getInstance(t,
                        false).getValue();
            } else if (t.getTagNo() == 1) {
                exponent = org.bouncycastle.asn1.ASN1Integer.getInstance(t,
                        false).getValue();
            } else {
                throw new IllegalArgumentException(
                        "Unknown tag encountered.");
            }
        }
    }

    public BigInteger getModulus() {
        return this.modulus;
    }

    public BigInteger getExponent() {
        return this.exponent;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        if (modulus != null) {
            // false selects implicit tagging, which matches the parser's getInstance(t, false).
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 0,
                    new org.bouncycastle.asn1.ASN1Integer(modulus)));
        }

        if (exponent != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 1,
                    new org.bouncycastle.asn1.ASN1Integer(exponent)));
        }

        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
