/*
 * Checked input for a counter-style key derivation: a required seed, optional fixed input data, a
 * counter length, and a flag for whether the counter is used. create sets that flag with the
 * length given by the caller. createDefault clears the flag and uses length 32.
 */
package unnamed;

import org.bouncycastle.crypto.DerivationParameters;

public final class KdfCounterParameters implements DerivationParameters {
    private static final int DEFAULT_COUNTER_LENGTH = 32;
    private final byte[] seed;          //seed value
    private final byte[] fixedInput;    //fixed input  FixedInputData
    private final int counterLength;    //计数器的长度, 默认为32
    private final boolean useCounter;   //是否使用计数器

    private KdfCounterParameters(byte[] seed, byte[] fixedInput, int counterLength, boolean useCounter) {
        // A null seed is rejected, while a null fixedInput is accepted and stored as an empty
        // array.
        if (seed == null) {
            throw new IllegalArgumentException("A KDF requires Ki (a seed) as input");
        }
        this.seed = ByteUtils.copy(seed);
        if (fixedInput == null) {
            this.fixedInput = new byte[0];
        } else {
            this.fixedInput = ByteUtils.copy(fixedInput);
        }
        // Only 8, 16, 24 and 32 are accepted; for example, 12 or 64 throws.
        if (counterLength != 8 && counterLength != 16 && counterLength != 24 && counterLength != 32) {
            throw new IllegalArgumentException("Length of counter should be 8, 16, 24 or 32");
        }
        this.counterLength = counterLength;
        this.useCounter = useCounter;
    }

    public static KdfCounterParameters create(byte[] seed, byte[] fixedInput, int counterLength) {
        return new KdfCounterParameters(seed, fixedInput, counterLength, true);
    }

    /**
     * 默认
     */
    public static KdfCounterParameters createDefault(byte[] seed, byte[] fixedInput) {
        // Length 32 passes the check, but useCounter is false here, unlike create.
        return new KdfCounterParameters(seed, fixedInput, DEFAULT_COUNTER_LENGTH, false);
    }

    public byte[] getFixedInput() {
        return ByteUtils.copy(fixedInput);
    }

    /**
     * Returns the stored array itself, whereas getFixedInput returns the result of ByteUtils.copy.
     */
    public byte[] getSeed() {
        return seed;
    }

    public int getCounterLength() {
        return counterLength;
    }

    public boolean isUseCounter() {
        return this.useCounter;
    }
}
