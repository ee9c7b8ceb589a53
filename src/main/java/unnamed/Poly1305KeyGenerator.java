/*
 * Generates 256-bit Poly1305 keys: it takes random bytes from the base generator and clamps the r
 * part in place. validateClampedKey checks that an existing key already has the clamped form.
 * initialize keeps the caller's random source but always asks the base class for 256 bits,
 * whatever size was requested.
 */
package unnamed;

public class Poly1305KeyGenerator
    extends RandomKeyGenerator
{
    /**
     * 0x0F keeps only the low four bits of a byte; 0xFC clears its low two bits.
     */
    private static final byte R_CLAMP_MASK_LOW = (byte)0x0F;
    private static final byte R_CLAMP_MASK_HIGH = (byte)0xFC;

    /**
     * Throws on the first byte of r that has any bit set outside its mask. It checks the same
     * seven positions that clampKey masks.
     */
    public static void validateClampedKey(byte[] key)
    {
        if (key.length != 32)
        {
            throw new IllegalArgumentException("Poly1305 key must be 256 bits.");
        }
        checkClampedByte(key[3], R_CLAMP_MASK_LOW);
        checkClampedByte(key[7], R_CLAMP_MASK_LOW);
        checkClampedByte(key[11], R_CLAMP_MASK_LOW);
        checkClampedByte(key[15], R_CLAMP_MASK_LOW);
        checkClampedByte(key[4], R_CLAMP_MASK_HIGH);
        checkClampedByte(key[8], R_CLAMP_MASK_HIGH);
        checkClampedByte(key[12], R_CLAMP_MASK_HIGH);
    }

    /**
     * Example: v = 0x1F with mask 0x0F leaves 0x10, which is nonzero, so it throws; v = 0x0F
     * leaves 0 and passes.
     */
    private static void checkClampedByte(byte v, byte mask)
    {
        if ((v & ~mask) != 0)
        {
            throw new IllegalArgumentException("Invalid format for r portion of Poly1305 key.");
        }
    }

    /**
     * Changes the array in place. Bytes 3, 7, 11 and 15 keep only their low four bits, and bytes
     * 4, 8 and 12 lose their low two bits. For example, 0xFF at index 4 becomes 0xFC. Bytes 16 to
     * 31 are untouched.
     */
    public static void clampKey(byte[] key)
    {
        if (key.length != 32)
        {
            throw new IllegalArgumentException("Poly1305 key must be 256 bits.");
        }
        // Clear the bits of the r portion that must be zero.
        key[3] &= R_CLAMP_MASK_LOW;
        key[7] &= R_CLAMP_MASK_LOW;
        key[11] &= R_CLAMP_MASK_LOW;
        key[15] &= R_CLAMP_MASK_LOW;
        key[4] &= R_CLAMP_MASK_HIGH;
        key[8] &= R_CLAMP_MASK_HIGH;
        key[12] &= R_CLAMP_MASK_HIGH;
    }

    @Override
    public byte[] generateKey()
    {
        byte[] keyBytes = super.generateKey();
        clampKey(keyBytes);
        return keyBytes;
    }

    @Override
    public void initialize(KeyGenParams keyGenParam)
    {
        super.initialize(new KeyGenParams(
            keyGenParam.getRandom(),
            256
        ));
    }
}
