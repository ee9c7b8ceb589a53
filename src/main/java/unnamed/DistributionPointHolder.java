/*
 * Holds an ASN.1 distribution point made of a point name, a reasons bit string and an optional
 * issuer sequence. It is built either from its parts or by parsing a sequence through getInstance,
 * and getAsn1Object turns it back into a sequence.
 */
package unnamed;

import org.bouncycastle.asn1.x509.DistributionPointName;

public class DistributionPointHolder extends ASN1Object {
	DistributionPointName pointName;
	org.bouncycastle.asn1.DERBitString reasons;
	org.bouncycastle.asn1.ASN1Sequence crlIssuer;

	/**
	 * Leaves crlIssuer null, so getAsn1Object writes only the first two elements and getCRLIssuer
	 * returns null.
	 */
	public DistributionPointHolder(DistributionPointName algorithmIdentifier,
			org.bouncycastle.asn1.DERBitString d1) {
		pointName = algorithmIdentifier;
		reasons = d1;
	}

	public DistributionPointHolder(DistributionPointName algorithmIdentifier,
			org.bouncycastle.asn1.DERBitString d1, org.bouncycastle.asn1.ASN1Sequence x) {
		pointName = algorithmIdentifier;
		reasons = d1;
		crlIssuer = x;
	}

	/**
	 * Reads the name from element 0 and casts element 1 to a bit string, so any other type there
	 * throws ClassCastException. An issuer is read only when the sequence has exactly three
	 * elements, and it is unwrapped from an explicitly tagged object.
	 */
	private DistributionPointHolder(org.bouncycastle.asn1.ASN1Sequence x) {
		pointName = DistributionPointName.getInstance(x.getObjectAt(0));
		reasons = (org.bouncycastle.asn1.DERBitString) x.getObjectAt(1);
		if (x.size() == 3) {
			crlIssuer = org.bouncycastle.asn1.ASN1Sequence.getInstance(
					(org.bouncycastle.asn1.ASN1TaggedObject) x.getObjectAt(2), true);
		}
	}

	/**
	 * Returns an existing holder as it is, parses anything else that is not null as a sequence,
	 * and returns null for null input.
	 */
	public static DistributionPointHolder getInstance(Object object) {
		if (object instanceof DistributionPointHolder)
			return (DistributionPointHolder) object;
		else if (object != null)
			return new DistributionPointHolder(
					org.bouncycastle.asn1.ASN1Sequence.getInstance(object));

		return null;
	}

	/**
	 * Unwraps the tagged object with the given explicit flag and then parses the inner sequence
	 * through getInstance(Object).
	 */
	public static DistributionPointHolder getInstance(
			org.bouncycastle.asn1.ASN1TaggedObject c0, boolean explicit) {
		return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(c0, explicit));
	}

	public org.bouncycastle.asn1.DERBitString getReasons() {
		return reasons;
	}

	public DistributionPointName getPointName() {
		return pointName;
	}

	/**
	 * Encodes the first two fields in a sequence, followed by the optional
	 * sequence under explicit tag 0 when it is set.
	 * 
	 * @return a basic ASN.1 object representation.
	 */
	@Override
	public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
		org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

		v.add(pointName);

		v.add(reasons);

		if (crlIssuer != null) {
			v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, crlIssuer));
		}

		return new org.bouncycastle.asn1.DERSequence(v);
	}

	public org.bouncycastle.asn1.ASN1Sequence getCRLIssuer() {
		return crlIssuer;
	}
}
