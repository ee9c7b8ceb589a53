/*
 * Key parameter that carries only a digest algorithm name, with constants for four names. The
 * boolean goes to the base class unchanged.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class DigestParams
    extends AsymmetricKeyParameter
{
    public static final String SHA256_NAME = "SHA-256";
    public static final String SHA512_NAME = "SHA-512";
    public static final String SHAKE128_NAME = "SHAKE128";
    public static final String SHAKE256_NAME = "SHAKE256";

    private final String digestName;

    public DigestParams(boolean privFirst, String digestName)
    {
        super(privFirst);
        // The name is stored as given and is not checked against the constants.
        this.digestName = digestName;
    }

    public String getDigestName()
    {
        return digestName;
    }
}
