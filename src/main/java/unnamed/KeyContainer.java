/*
 * Holds a version-0 key record of a seed, public bytes, private bytes and optional SABERPublicKey
 * parameters, and converts it to and from an ASN.1 sequence. Every constructor rejects a nonzero
 * version with IllegalArgumentException. getInstance is the entry point for parsing encoded input.
 */
package unnamed;

import org.bouncycastle.pqc.asn1.SABERPublicKey;

public class KeyContainer extends ASN1Object
{
	private int version;
	private byte[] seed;
	private byte[] publicBytes;
	private byte[] privateBytes;
	private SABERPublicKey parameters;

	/**
	 * The arrays are stored as given rather than copied, and the getters return these same
	 * references.
	 */
	public KeyContainer(int version, byte[] seed, byte[] publicBytes, byte[] privateBytes) {
		this.version = version;
		if (version != 0)
		{
			throw new IllegalArgumentException("unrecognized version");
		} else
		{
			this.seed = seed;
			this.publicBytes = publicBytes;
			this.privateBytes = privateBytes;
		}
	}

	public KeyContainer(int version, byte[] seed, byte[] publicBytes, byte[] privateBytes, SABERPublicKey parameters)
	{
		this.version = version;
		if (version != 0)
		{
			throw new IllegalArgumentException("unrecognized version");
		} else
		{
			this.seed = seed;
			this.publicBytes = publicBytes;
			this.privateBytes = privateBytes;
			this.parameters = parameters;
		}
	}

	/**
	 * Expects version, seed, public bytes, parameters and then private bytes at positions 0 to 4.
	 * A container encoded without parameters has the private bytes at position 3.
	 */
	private KeyContainer(org.bouncycastle.asn1.ASN1Sequence sequence) {
		// intValueExact throws ArithmeticException if the encoded integer does not fit in an int,
		// before the version check runs.
		this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(0)).intValueExact();
		if (this.version != 0)
		{
			throw new IllegalArgumentException("unrecognized version");
		} else
		{
			this.seed = ByteUtils.copy(org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
			this.publicBytes = ByteUtils.copy(org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
			int privateIndex = 3;
			// A four-element sequence, the form getAsn1Object writes, has no parameters, so
			// privateIndex stays 3.
			if (sequence.size() > 4)
			{
				this.parameters = SABERPublicKey.getInstance(sequence.getObjectAt(3));
				privateIndex = 4;
			}
			this.privateBytes = ByteUtils.copy(org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(privateIndex)).getOctets());
		}
	}

	/**
	 * Returns obj itself if it is already a KeyContainer and null for null; anything else is read
	 * as an ASN.1 sequence and parsed by the private constructor.
	 */
	public static KeyContainer getInstance(Object obj)
	{
		if (obj instanceof KeyContainer)
		{
			return (KeyContainer)obj;
		} else
		{
			return obj != null ? new KeyContainer(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
		}
	}

	public byte[] getPublicBytes()
	{
		return this.publicBytes;
	}

	public int getVersion()
	{
		return this.version;
	}

	public byte[] getSeed()
	{
		return this.seed;
	}

	@Override
	public org.bouncycastle.asn1.ASN1Primitive getAsn1Object()
	{
		// Elements are written as version, seed, public bytes and private bytes, in the order the
		// parsing constructor reads them.
		org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector();
		vector.add(new org.bouncycastle.asn1.ASN1Integer(this.version));
		vector.add(new org.bouncycastle.asn1.DEROctetString(this.seed));
		vector.add(new org.bouncycastle.asn1.DEROctetString(this.publicBytes));
		vector.add(new org.bouncycastle.asn1.DEROctetString(this.privateBytes));

		return new org.bouncycastle.asn1.DERSequence(vector);
	}

	public byte[] getPrivateBytes()
	{
		return this.privateBytes;
	}

	public SABERPublicKey getParameters()
	{
		return this.parameters;
	}
}
