/*
 * Reads and writes an ASN.1 SEQUENCE that holds a Version, an AlgorithmIdentifier, a bit string
 * and an optional sequence wrapped in explicit tag [0]. getInstance builds an instance from any
 * object that Bouncy Castle can read as a sequence. getAsn1Object writes the fields back in the
 * same order, so a parsed value encodes to the same structure.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class RequestSequence extends ASN1Object {
    private AlgorithmIdentifier algorithmIdentifier;
    private ASN1Sequence extensions;
    private org.bouncycastle.asn1.DERBitString signature;
    private Version version;

    /**
     * Expects at least three elements. Element 2 must already be a DERBitString or the cast
     * throws, and a fourth element must be a tagged object. Any elements after the fourth are
     * ignored.
     */
    private RequestSequence(ASN1Sequence sequence) {
        this.version = Version.getInstance(sequence.getObjectAt(0));
        this.algorithmIdentifier = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        this.signature = (org.bouncycastle.asn1.DERBitString) sequence.getObjectAt(2);
        if (sequence.size() > 3) {
            // The true argument unwraps the tag explicitly, matching the encoding in
            // getAsn1Object.
            this.extensions = ASN1Sequence.getInstance((ASN1TaggedObject) sequence.getObjectAt(3), true);
        }
    }

    public RequestSequence(Version version, AlgorithmIdentifier algorithmIdentifier, org.bouncycastle.asn1.DERBitString signature, ASN1Sequence extensions) {
        this.version = version;
        this.algorithmIdentifier = algorithmIdentifier;
        this.signature = signature;
        this.extensions = extensions;
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is parsed as a
     * sequence.
     */
    public static RequestSequence getInstance(Object o) {
        if (o instanceof RequestSequence) {
            return (RequestSequence) o;
        }
        if (o != null) {
            return new RequestSequence(ASN1Sequence.getInstance(o));
        }
        return null;
    }

    /**
     * Unwraps the tagged object, explicitly or implicitly as the flag says, before parsing the
     * inner sequence.
     */
    public static RequestSequence getInstance(ASN1TaggedObject taggedObject, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(taggedObject, explicit));
    }

    public org.bouncycastle.asn1.DERBitString getSignature() {
        return this.signature;
    }

    /**
     * Returns the AlgorithmIdentifier read from element 1.
     */
    public AlgorithmIdentifier getValidity() {
        return this.algorithmIdentifier;
    }

    public Version getVersion() {
        return this.version;
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        // The capacity of 4 covers the three fixed fields plus the optional tagged one.
        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(this.version);
        vector.add(this.algorithmIdentifier);
        vector.add(this.signature);
        ASN1Sequence extensions = this.extensions;
        if (extensions != null) {
            // optional extensions are encoded as explicit tag [0]
            vector.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, extensions));
        }
        // The vector is emitted as a DER sequence, so it has one canonical encoding.
        return new org.bouncycastle.asn1.DERSequence(vector);
    }

    public ASN1Sequence getExtensions() {
        return this.extensions;
    }
}
