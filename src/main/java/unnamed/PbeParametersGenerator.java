package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Holds the password, salt and iteration count set by init; subclasses read them to derive keys.
 */
public abstract class PbeParametersGenerator
{
    protected byte[]  password;
    protected byte[]  salt;
    protected int     iterationCount;

    protected PbeParametersGenerator()
    {
    }

    /**
     * Convert the passed in password to a byte array according to PKCS #12
     * rules (i.e. viewed as UTF-16: BE/no null)
     *
     * @param chars the characters making up the password.
     * @return the encoded password.
     */
    public static byte[] convertPasswordToPkcs12(char[] chars)
    {
        // Null or empty input gives an empty array with no trailing zero pair.
        if (chars == null || chars.length <= 0)
        {
            return new byte[0];
        }
        // One extra char slot is left as two zero bytes at the end, so "ab" becomes 00 61 00 62 00
        // 00 (6 bytes).
        byte[] bytes = new byte[(chars.length + 1) * 2];
        for (int i = 0, iT = 0; iT != chars.length; i++, iT++)
        {
            bytes[i * 2] = (byte)(chars[iT] >>> 8);
            bytes[i * 2 + 1] = (byte)chars[iT];
        }
        return bytes;
    }

    /**
     * Keeps only the low 8 bits of each char, so chars above 0xFF lose their high byte. Null gives
     * an empty array.
     */
    public static byte[] convertPasswordToAscii(char[] chars)
    {
        if (chars == null)
        {
            return new byte[0];
        }
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i != bytes.length; i++)
        {
            bytes[i] = (byte)chars[i];
        }
        return bytes;
    }

    public static byte[] convertPasswordToUtf8(char[] chars)
    {
        if (chars == null)
        {
            return new byte[0];
        }
        return StringUtils.toUtf8ByteArray(chars);
    }

    /**
     * generate a key parameter derived from the password, salt, and iteration
     * count we are currently initialised with.
     *
     * @param keySize this is the key size in bits required.
     *
     * @return a parameters object representing a key.
     */
    public abstract CipherParameters generateKeyParameters(int keySize);
    public abstract CipherParameters generateKey(int keySize);

    /**
     * Generate a key parameter derived from the password, salt, and iteration
     * count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @param ivSize the size of the iv we want (in bits)
     * @return a parameters object representing a key and an IV
     */
    public abstract CipherParameters generateKeyAndIv(int keySize, int ivSize);
    
    /**
     * The getters return the stored arrays themselves, so changes made by the caller show up in
     * later derivations.
     */
    public int getIterationCount()
    {
        return iterationCount;
    }

    public byte[] getSalt()
    {
        return salt;
    }

    public byte[] getPassword()
    {
        return password;
    }

    /**
     * initialise the generator.
     *
     * @param password the password converted into bytes.
     * @param salt the salt to be mixed with the password.
     * @param iterationCount the number of iterations the "mixing" function
     * is to be applied for.
     */
    public void init(
        byte[]  password,
        byte[]  salt,
        int     iterationCount)
    {
        // The arrays are stored as passed, without copying.
        this.password = password;
        this.salt = salt;
        this.iterationCount = iterationCount;
    }
}
