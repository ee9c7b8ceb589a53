/*
 * Models an ASN.1 SEQUENCE holding an optional object identifier followed by an optional sequence
 * of GeneralName entries. Instances come from the three public constructors or from getInstance,
 * which parses anything the library's ASN1Sequence.getInstance accepts. getAsn1Object writes the
 * fields back as a DER sequence, leaving out absent ones. The constructors and the getter copy the
 * array, so changes a caller makes to its own array do not reach the instance.
 */
package unnamed;

import java.util.Enumeration;
import org.bouncycastle.asn1.x509.GeneralName;

public class SemanticsInformation extends ASN1Object {
    /**
     * Null when absent, as with the OID-only constructor or a parsed sequence that holds only an
     * OID.
     */
    private GeneralName[] nameRegistrationAuthorities;
    private org.bouncycastle.asn1.ASN1ObjectIdentifier semanticsIdentifier;

    public SemanticsInformation(org.bouncycastle.asn1.ASN1ObjectIdentifier semanticsIdentifier, GeneralName[] nameRegistrationAuthorities) {
        this.semanticsIdentifier = semanticsIdentifier;
        this.nameRegistrationAuthorities = copyArray(nameRegistrationAuthorities);
    }

    public SemanticsInformation(org.bouncycastle.asn1.ASN1ObjectIdentifier semanticsIdentifier) {
        this.semanticsIdentifier = semanticsIdentifier;
        this.nameRegistrationAuthorities = null;
    }

    public SemanticsInformation(GeneralName[] nameRegistrationAuthorities) {
        this.semanticsIdentifier = null;
        this.nameRegistrationAuthorities = copyArray(nameRegistrationAuthorities);
    }

    /**
     * Shallow copy: a new array holding the same GeneralName objects; null stays null.
     */
    private static GeneralName[] copyArray(GeneralName[] nameRegistrationAuthorities) {
        if (nameRegistrationAuthorities != null) {
            GeneralName[] copy = new GeneralName[nameRegistrationAuthorities.length];
            System.arraycopy(nameRegistrationAuthorities, 0, copy, 0, nameRegistrationAuthorities.length);
            return copy;
        }
        return null;
    }

    /**
     * An existing instance is returned as is and null gives null; anything else must convert to
     * ASN1Sequence, and the parse below may throw on bad input.
     */
    public static SemanticsInformation getInstance(Object o) {
        if (o instanceof SemanticsInformation) {
            return (SemanticsInformation) o;
        }
        if (o != null) {
            return new SemanticsInformation(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    /**
     * Example: [OID, SEQ[g1, g2]] sets the identifier and a two-entry array; [SEQ[g1]] leaves the
     * identifier null and yields [g1]. Elements after the second are never read.
     */
    private SemanticsInformation(org.bouncycastle.asn1.ASN1Sequence seq) {
        Enumeration e = seq.getObjects();
        // An empty sequence is rejected here with a clear message before nextElement is called on
        // it.
        if (seq.size() < 1) {
            throw new IllegalArgumentException("no objects in SemanticsInformation");
        }
        Object obj2 = e.nextElement();
        // A first element that is not an OID is taken as the names sequence itself.
        if (obj2 instanceof org.bouncycastle.asn1.ASN1ObjectIdentifier) {
            this.semanticsIdentifier = org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(obj2);
            if (e.hasMoreElements()) {
                obj2 = e.nextElement();
            } else {
                obj2 = null;
            }
        }
        // obj2 is null only when the OID was the sole element; the names then stay null.
        if (obj2 != null) {
            org.bouncycastle.asn1.ASN1Sequence nra = org.bouncycastle.asn1.ASN1Sequence.getInstance(obj2);
            this.nameRegistrationAuthorities = new GeneralName[nra.size()];
            for (int i = 0; i < nra.size(); i++) {
                this.nameRegistrationAuthorities[i] = GeneralName.getInstance(nra.getObjectAt(i));
            }
        }
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getSemanticsIdentifier() {
        return this.semanticsIdentifier;
    }

    public GeneralName[] getNameRegistrationAuthorities() {
        return copyArray(this.nameRegistrationAuthorities);
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        // Capacity 2 matches the two optional fields; when both are null the result is an empty
        // SEQUENCE.
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        org.bouncycastle.asn1.ASN1ObjectIdentifier rVar = this.semanticsIdentifier;
        if (rVar != null) {
            vector.add(rVar);
        }
        if (this.nameRegistrationAuthorities != null) {
            vector.add(new org.bouncycastle.asn1.DERSequence(this.nameRegistrationAuthorities));
        }
        return new org.bouncycastle.asn1.DERSequence(vector);
    }
}
