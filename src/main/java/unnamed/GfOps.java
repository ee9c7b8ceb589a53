package unnamed;

/**
 * Element operations of GF(2^8).
 */
class GfOps {
    /**
     * Addition in a field of characteristic 2 is XOR, so it is also subtraction.
     */
    static short add(short x, short y) {
        return (short) (x ^ y);
    }
}
