package unnamed;

public class DistributionPointHolder extends z0 {
	d9 pointName;
	org.bouncycastle.asn1.d1 reasons;
	org.bouncycastle.asn1.x crlIssuer;

	public DistributionPointHolder(d9 algorithmIdentifier,
			org.bouncycastle.asn1.d1 d1) {
		pointName = algorithmIdentifier;
		reasons = d1;
	}

	public DistributionPointHolder(d9 algorithmIdentifier,
			org.bouncycastle.asn1.d1 d1, org.bouncycastle.asn1.x x) {
		pointName = algorithmIdentifier;
		reasons = d1;
		crlIssuer = x;
	}

	/**
	 * Expects two or three elements. The optional third is an explicitly tagged sequence.
	 */
	private DistributionPointHolder(org.bouncycastle.asn1.x x) {
		pointName = d9.x(x.K(0));
		reasons = (org.bouncycastle.asn1.d1) x.K(1);
		// A two-element sequence leaves crlIssuer null.
		if (x.size() == 3) {
			crlIssuer = org.bouncycastle.asn1.x.J(
					(org.bouncycastle.asn1.c0) x.K(2), true);
		}
	}

	/**
	 * Null gives null, and an existing holder is returned as is. Anything else is parsed as a
	 * sequence.
	 */
	public static DistributionPointHolder getInstance(Object object) {
		if (object instanceof DistributionPointHolder)
			return (DistributionPointHolder) object;
		else if (object != null)
			return new DistributionPointHolder(
					org.bouncycastle.asn1.x.I(object));

		return null;
	}

	public static DistributionPointHolder getInstance(
			org.bouncycastle.asn1.c0 c0, boolean explicit) {
		return getInstance(org.bouncycastle.asn1.x.J(c0, explicit));
	}

	public org.bouncycastle.asn1.d1 getReasons() {
		return reasons;
	}

	public d9 getPointName() {
		return pointName;
	}

	/**
	 * Encodes the first two fields in a sequence, followed by the optional
	 * sequence under explicit tag 0 when it is set.
	 * 
	 * @return a basic ASN.1 object representation.
	 */
	@Override
	public org.bouncycastle.asn1.u i() {
		// Capacity 3 matches the most elements written.
		org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);

		v.a(pointName);

		v.a(reasons);

		// Omitted when unset, which the decoder detects by a sequence size of 2.
		if (crlIssuer != null) {
			v.a(new org.bouncycastle.asn1.u1(true, 0, crlIssuer));
		}

		return new org.bouncycastle.asn1.r1(v);
	}

	public org.bouncycastle.asn1.x getCRLIssuer() {
		return crlIssuer;
	}
}
