/*
 * Wraps key material in PrivateKeyInfo or SubjectPublicKeyInfo with the given algorithm identifier
 * and returns its DER encoding. Every method catches any exception and returns null instead, so
 * callers must check for null.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class KeyUtil
{
	public static byte[] encodeKeyDer(AlgorithmIdentifier algorithm, Asn1Holder privateKey)
	{
		try
		{
			// The holder's ASN.1 object becomes the private key contents.
			PrivateKeyInfo keyInfo = new PrivateKeyInfo(algorithm, privateKey.getAsn1Object());
			return toDerBytes(keyInfo);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static byte[] toDerBytes(PrivateKeyInfo keyInfo)
	{
		try
		{
			return keyInfo.getEncoded("DER");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static byte[] encodePublicKeyInfo(AlgorithmIdentifier algorithm, Asn1Holder publicKey)
	{
		try
		{
			SubjectPublicKeyInfo keyInfo = new SubjectPublicKeyInfo(algorithm, publicKey);

			return encodeDer(keyInfo);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static byte[] encodeRaw(AlgorithmIdentifier algorithm, byte[] publicKey)
	{
		try
		{
			// The raw bytes become the public key bit string as given.
			SubjectPublicKeyInfo keyInfo = new SubjectPublicKeyInfo(algorithm, publicKey);

			return encodeDer(keyInfo);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static byte[] encodeDer(SubjectPublicKeyInfo keyInfo)
	{
		try
		{
			return keyInfo.getEncoded("DER");
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
