/*
 * Immutable holder for key-derivation inputs: a mandatory seed, an optional IV and nonce, and
 * either a counter length or a marker that no counter is used. Objects can only be built through
 * the two factories, which set counterLength and useCounter together so the two fields always
 * agree.
 */
package unnamed;

import org.bouncycastle.crypto.DerivationParameters;

public final class KdfParameters
    implements DerivationParameters
{
    /**
     * This value is stored as the counter length when createWithoutCounter is used, so callers
     * must check isCounterUsed before relying on getCounterLength.
     */
    private static final int unsetCounterLength = -1;

    private final byte[] seed;
    private final byte[] nonce;
    private final byte[] iv;
    private final int counterLength;
    private final boolean useCounter;

    private KdfParameters(byte[] seed, byte[] iv, byte[] nonce, int counterLength, boolean useCounter)
    {
        if (seed == null)
        {
            throw new IllegalArgumentException("A KDF requires Ki (a seed) as input");
        }

        this.seed = ByteUtils.clone(seed);
        // A null nonce or IV becomes a zero-length array, so the stored fields are never null;
        // only the seed is mandatory.
        if (nonce == null)
        {
            this.nonce = new byte[0];
        }
        else
        {
            this.nonce = ByteUtils.clone(nonce);
        }

        this.counterLength = counterLength;

        if (iv == null)
        {
            this.iv = new byte[0];
        }
        else
        {
            this.iv = ByteUtils.clone(iv);
        }

        this.useCounter = useCounter;
    }

    public static KdfParameters create(byte[] seed, byte[] iv, byte[] nonce, int counterLength)
    {
        // Only 8, 16, 24 and 32 are accepted; any other value, including 0 or -1, throws
        // IllegalArgumentException.
        if ((counterLength == 8) || (counterLength == 16) || (counterLength == 24) || counterLength == 32)
        {
            return new KdfParameters(seed, iv, nonce, counterLength, true);
        }

        throw new IllegalArgumentException("Length of counter should be 8, 16, 24 or 32");
    }

    public static KdfParameters createWithoutCounter(byte[] seed, byte[] iv, byte[] nonce)
    {
        return new KdfParameters(seed, iv, nonce, unsetCounterLength, false);
    }


    public byte[] getNonce()
    {
        return ByteUtils.clone(nonce);
    }

    public byte[] getIv()
    {
        return iv;
    }

    public byte[] getSeed()
    {
        return seed;
    }

    public int getCounterLength()
    {
        return counterLength;
    }

    public boolean isCounterUsed()
    {
        return useCounter;
    }
}
