/*
 * Gives typed access to a three-element ASN.1 sequence: a PublicKeyAndChallenge at position 0, an
 * algorithm identifier at position 1 and a bit string at position 2. Only the first element is
 * parsed up front, and the other two are parsed from the held sequence each time their getter
 * runs.
 */
package unnamed;

import org.bouncycastle.asn1.mozilla.PublicKeyAndChallenge;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmParamsWrapper extends ASN1Object {
    private final PublicKeyAndChallenge keyParams;
    private final org.bouncycastle.asn1.ASN1Sequence sequence;

    private AlgorithmParamsWrapper(org.bouncycastle.asn1.ASN1Sequence sequence) {
        this.sequence = sequence;
        // Because this parse happens here, a bad first element fails at construction, while a bad
        // element 1 or 2 only fails when its getter is called.
        this.keyParams = PublicKeyAndChallenge.getInstance(sequence.getObjectAt(0));
    }

    public static AlgorithmParamsWrapper getInstance(Object o) {
        if (o instanceof AlgorithmParamsWrapper) {
            return (AlgorithmParamsWrapper) o;
        }
        if (o != null) {
            return new AlgorithmParamsWrapper(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    public AlgorithmIdentifier getAlgorithmId() {
        return AlgorithmIdentifier.getInstance(this.sequence.getObjectAt(1));
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        // Returns the held sequence as it was passed in, so re-encoding reproduces the parsed
        // input.
        return this.sequence;
    }

    public PublicKeyAndChallenge getKeyParams() {
        return this.keyParams;
    }

    public org.bouncycastle.asn1.ASN1BitString getKeyData() {
        return org.bouncycastle.asn1.ASN1BitString.getInstance(this.sequence.getObjectAt(2));
    }
}
