package unnamed;

/**
 * How a packet's address is split into fields before it is packed into one 64-bit word.
 */
final class PacketLayout {
    private PacketLayout() {
    }

    /**
     * The three fields: low takes bits 0 to 3, middle bits 4 to 58 and high bits 59 to 63.
     */
    static final class Parts {
        final long low;

        final long middle;

        final long high;

        Parts(long low, long middle, long high) {
            this.low = low;
            this.middle = middle;
            this.high = high;
        }
    }
}
