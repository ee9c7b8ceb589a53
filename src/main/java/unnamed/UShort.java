package unnamed;

/**
 * The box function of the unsigned 16-bit value class: an unsigned short is held in a short with
 * the same bits.
 */
public final class UShort {
    private UShort() {
    }

    /**
     * @return the unsigned short with the bits of data
     */
    public static short k(short data) {
        return data;
    }
}
