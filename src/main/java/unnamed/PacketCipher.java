package unnamed;

/**
 * Turns an input block into an output block of the length asked for.
 */
interface PacketCipher {
    /**
     * Writes outLen bytes to out, worked out from the first inLen bytes of in.
     */
    void process(byte[] out, int outLen, byte[] in, int inLen);
}
