package unnamed;

/**
 * The box function of the unsigned 32-bit value class: an unsigned int is held in an int with the
 * same bits.
 */
public final class UInt {
    private UInt() {
    }

    /**
     * @return the unsigned int with the bits of data
     */
    public static int constructorImpl(int data) {
        return data;
    }
}
