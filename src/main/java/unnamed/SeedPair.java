package unnamed;

/**
 * The two secret seeds of a key: the seed the signing keys grow from and the PRF key of the
 * message randomness.
 */
class SeedPair {
    final byte[] first;

    final byte[] second;

    SeedPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
