/*
 * Produces a stream of pseudo-random bytes from a 56-byte seeded state, using an add, rotate and
 * XOR block function built from quarter rounds. `seed` fills `state` from an entropy source and
 * calls `generateBlock`, which fills the 512-byte `buffer` with eight 64-byte blocks and advances
 * the block counter kept in state bytes 48 to 55. The readers consume `buffer` from `position` and
 * refill it once it runs out, so `seed` must run before any read.
 */
package unnamed;


class ChaChaRandom {

    /**
     * Mixes four of the sixteen words in place: add, XOR, then rotate left by 16, 12, 8 and 7 bits
     * in turn. Java int addition wraps, which the mixing relies on.
     */
    private void quarterRound(int a, int b, int c, int d, int[] v) {
        v[a] += v[b];
        v[d] ^= v[a];
        v[d] = v[d] << 16 | v[d] >>> 16;
        v[c] += v[d];
        v[b] ^= v[c];
        v[b] = v[b] << 12 | v[b] >>> 20;
        v[a] += v[b];
        v[d] ^= v[a];
        v[d] = v[d] << 8 | v[d] >>> 24;
        v[c] += v[d];
        v[b] ^= v[c];
        v[b] = v[b] << 7 | v[b] >>> 25;
    }

    byte[] buffer = new byte[512];
    long auxCounter = 0;
    int position = 0;
    byte[] state = new byte[256];
    long auxValue = 0;

    int auxIndex = 0;
    ByteCodec codec = new ByteCodec();

    /**
     * Copies in chunks that never cross the buffer end. Example: with `position` at 500 and
     * `length` 20, it copies 12 bytes, refills, then copies 8 from the new block.
     */
    void readBytes(byte[] out, int offset, int length) {
        while (length > 0) {
            int m = buffer.length - position;
            m = m > length ? length : m;
            System.arraycopy(buffer, position, out, offset, m);
            length -= m;
            offset += m;
            position += m;
            if (position == buffer.length) {
                generateBlock();
            }
        }
    }

    long readLong() {
        int m = position;
        // Refills early instead of splitting a long across two blocks. Example: at position 503 or
        // later, the remaining bytes are discarded and the long is read from offset 0.
        if (m >= buffer.length - 9) {
            generateBlock();
            m = 0;
        }
        position = m + 8;
        // Assembles eight bytes in little-endian order, starting with the lowest byte at
        // `buffer[m]`.
        return (buffer[m + 0] & 0xFFl) | (buffer[m + 1] & 0xFFl) << 8 | (buffer[m + 2] & 0xFFl) << 16 | (buffer[m + 3] & 0xFFl) << 24
            | (buffer[m + 4] & 0xFFl) << 32 | (buffer[m + 5] & 0xFFl) << 40 | (buffer[m + 6] & 0xFFl) << 48 | (buffer[m + 7] & 0xFFl) << 56;
    }

    byte readByte() {
        // Reads first, then refills when the last byte was just consumed, so `position` never
        // equals the buffer length between calls.
        byte r = buffer[position++];
        if (position == buffer.length) {
            generateBlock();
        }
        return r;
    }

    void seed(EntropySource entropy) {
        // Fourteen 4-byte words: 56 bytes that fill `state` offsets 0 to 55, the last two words
        // forming the counter.
        byte[] temp = new byte[14 * 4];
        entropy.readBytes(temp, 0, temp.length);
        for (int l = 0; l < 14; l++) {
            int v = (temp[l * 4 + 0] & 0xFF) | (temp[l * 4 + 1] & 0xFF) << 8 | (temp[l * 4 + 2] & 0xFF) << 16 | (temp[l * 4 + 3] & 0xFF) << 24;
            System.arraycopy(codec.intToBytes(v), 0, state, l * 4, 4);
        }
        // Joins the words at offsets 48 and 52 into one 64-bit counter (low word first) and writes
        // it back at 48 through the codec's long layout, which `generateBlock` reads with
        // `bytesToLong`.
        long lo = codec.bytesToInt(state, 48) & 0xFFFFFFFFl;
        long hi = codec.bytesToInt(state, 52) & 0xFFFFFFFFl;
        System.arraycopy(codec.longToBytes(lo | hi << 32), 0, state, 48, 8);
        generateBlock();
    }

    void generateBlock() {
        // Four fixed constant words occupy v[0..3] of every block, and they are added back in the
        // final step.
        int[] constants = new int[]{0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};
        long counter = codec.bytesToLong(state, 48);
        for (int i = 0; i < 8; i++) {
            // Step 1. Set up array
            int[] v = new int[16];
            System.arraycopy(constants, 0, v, 0, 4);
            System.arraycopy(codec.bytesToInts(state, 0, 12), 0, v, 4, 12);
            // The counter's low and high halves are XORed into the last two state words, so each
            // of the eight blocks starts from a different input.
            v[14] ^= (int) counter;
            v[15] ^= (int) (counter >>> 32);

            // Step 2. Do ten iterations of QR
            for (int k = 0; k < 10; k++) {
                // odd round
                quarterRound(0, 4, 8, 12, v);
                quarterRound(1, 5, 9, 13, v);
                quarterRound(2, 6, 10, 14, v);
                quarterRound(3, 7, 11, 15, v);
                // even round
                quarterRound(0, 5, 10, 15, v);
                quarterRound(1, 6, 11, 12, v);
                quarterRound(2, 7, 8, 13, v);
                quarterRound(3, 4, 9, 14, v);
            }

            // Step 3. Add the input words back and write the block into the buffer
            for (int l = 0; l < 4; l++) {
                v[l] += constants[l];
            }
            for (int l = 4; l < 14; l++) {
                // Adds back the same state words used in setup: word l came from `state` bytes
                // l*4-16, and the last two include the same counter XOR.
                v[l] += codec.bytesToInt(state, l * 4 - 16);
            }
            v[14] += codec.bytesToInt(state, 40) ^ (int) counter;
            v[15] += codec.bytesToInt(state, 44) ^ (int) (counter >>> 32);
            counter++;
            for (int l = 0; l < 16; l++) {
                // Interleaves the blocks: word l of block i lands at byte l*32 + i*4. Example:
                // block 2, word 3 goes to offset 104, so each 32-byte stripe holds one word from
                // all eight blocks.
                int pos = i << 2;
                pos += l << 5;
                buffer[pos + 0] = (byte) v[l];
                buffer[pos + 1] = (byte) (v[l] >>> 8);
                buffer[pos + 2] = (byte) (v[l] >>> 16);
                buffer[pos + 3] = (byte) (v[l] >>> 24);
            }
        }
        // Stores the counter, now advanced by 8, so the next refill produces different blocks.
        System.arraycopy(codec.longToBytes(counter), 0, state, 48, 8);
        position = 0;
    }
}
