package unnamed;

import java.util.Enumeration;

public class AlgorithmOctetString extends ASN1Object {
	private DistinguishedName algorithm;
	private org.bouncycastle.asn1.s value;

	public AlgorithmOctetString(DistinguishedName algorithm, byte[] bytes) {
		this.algorithm = algorithm;
		// The bytes are cloned, so later changes to the caller's array don't alter this value.
		value = new org.bouncycastle.asn1.n1(ByteUtils.clone(bytes));
	}

	private AlgorithmOctetString(org.bouncycastle.asn1.x sequence) {
		// The first element is read as the algorithm and the second as the value. Extra elements
		// are ignored. A missing element throws NoSuchElementException.
		Enumeration enumeration = sequence.L();
		algorithm = DistinguishedName.getInstance(enumeration.nextElement());
		value = org.bouncycastle.asn1.s.H(enumeration.nextElement());
	}

	public static AlgorithmOctetString getInstance(Object obj) {
		// An existing instance is returned as is, and null gives null.
		if(obj instanceof AlgorithmOctetString) {
			return (AlgorithmOctetString) obj;
		} else if(obj != null) {
			return new AlgorithmOctetString(org.bouncycastle.asn1.x.I(obj));
		}
		return null;
	}

	@Override
	public org.bouncycastle.asn1.u getAsn1Object() {
		// The encoding order, algorithm then value, matches the order the parsing constructor
		// reads.
		org.bouncycastle.asn1.e vector = new org.bouncycastle.asn1.e(2);
		vector.a(algorithm);
		vector.a(value);
		return new org.bouncycastle.asn1.r1(vector);
	}

	public byte[] getOctets() {
		// Returns a copy, so callers can't change the stored octets.
		return ByteUtils.clone(value.J());
	}

    public DistinguishedName getAlgorithm() {
        return algorithm;
    }
}
