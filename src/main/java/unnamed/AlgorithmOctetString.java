/*
 * Pairs an algorithm identifier with an octet string and converts the pair to and from an ASN.1
 * sequence in that order: getInstance parses the sequence form, and getAsn1Object writes it back
 * as a DER sequence.
 */
package unnamed;

import java.util.Enumeration;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmOctetString extends ASN1Object {
	private AlgorithmIdentifier algorithm;
	private org.bouncycastle.asn1.ASN1OctetString value;

	public AlgorithmOctetString(AlgorithmIdentifier algorithm, byte[] bytes) {
		this.algorithm = algorithm;
		value = new org.bouncycastle.asn1.DEROctetString(ByteUtils.clone(bytes));
	}

	/**
	 * Reads only the first two elements, identifier first; any further elements are ignored, and a
	 * shorter sequence makes nextElement fail.
	 */
	private AlgorithmOctetString(org.bouncycastle.asn1.ASN1Sequence sequence) {
		Enumeration enumeration = sequence.getObjects();
		algorithm = AlgorithmIdentifier.getInstance(enumeration.nextElement());
		value = org.bouncycastle.asn1.ASN1OctetString.getInstance(enumeration.nextElement());
	}

	/**
	 * Null gives null and an existing instance is returned as is; anything else must be accepted
	 * by ASN1Sequence.getInstance.
	 */
	public static AlgorithmOctetString getInstance(Object obj) {
		if(obj instanceof AlgorithmOctetString) {
			return (AlgorithmOctetString) obj;
		} else if(obj != null) {
			return new AlgorithmOctetString(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
		}
		return null;
	}

	@Override
	public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
		org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
		vector.add(algorithm);
		vector.add(value);
		return new org.bouncycastle.asn1.DERSequence(vector);
	}

	public byte[] getOctets() {
		return ByteUtils.clone(value.getOctets());
	}

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }
}
