/*
 * Extends LongBitVector with a byte-level position: offset picks the stored word in words, and
 * bitOffset (0 to 7) picks a byte lane inside it, counted from the least significant byte. Each
 * word-level override defers to the superclass when bitOffset is 0. Otherwise a logical 64-bit
 * word spans two stored words: its low (8 - bitOffset) bytes sit in the high lanes of words[offset
 * + i], and its high bitOffset bytes sit in the low lanes of the next word. setPosition,
 * advanceBit, advanceBits, readBytes and reset move the position, and every later read or write is
 * relative to it.
 */
package unnamed;

import java.security.SecureRandom;

class OffsetBitBuffer extends LongBitVector {
    /**
     * Byte offset inside the word at
     * {@link #words}[{@link #offset}]
     */
    protected int bitOffset = 0;

    public OffsetBitBuffer(int bitsSize) {
        // Passes bitsSize divided by 8, rounded up, to the superclass, so 16 gives 2 and 17 gives
        // 3.
        super((bitsSize >>> 3) + (((bitsSize & 0x7) == 0) ? 0 : 1));
    }

    public OffsetBitBuffer(OffsetBitBuffer obb) {
        super(obb);
        this.bitOffset = obb.bitOffset;
    }

    public OffsetBitBuffer(LongBitVector v) {
        super(v);
    }

    public OffsetBitBuffer(byte[] data) {
        // Sizes for one word per 8 bytes, rounded up, so a 10-byte array gets 2 words.
        super((data.length >> 3) + (((data.length & 0x7) == 0) ? 0 : 1));
        int dataCount = 0;
        for (int i = 0; dataCount < data.length && i < words.length; i++) {
            for (int j = 0; j < 8 && dataCount < data.length; j++, dataCount++) {
                // Packs bytes little-endian: data[0..7] fill lanes 0 to 7 of words[0], and data[8]
                // and data[9] fill lanes 0 and 1 of words[1].
                words[i] |= (data[dataCount] & 0xFFL) << (j << 3);
            }
        }
    }

    @Override
    public void zeroRange(final int from, final int to) {
        if (bitOffset == 0) {
            super.zeroRange(from, to);
        } else {
            // Shift binds looser than minus, so (8 - bitOffset << 3) means (8 - bitOffset) * 8.
            // With bitOffset 3 the mask keeps the low 24 bits, the three bytes before the
            // position. The last line then clears those same three low lanes of the word after the
            // range.
            words[offset + from] &= 0xFFFFFFFFFFFFFFFFL >>> (8 - bitOffset << 3);
            super.zeroRange(from + 1, to);
            words[offset + to + 1] &= 0xFFFFFFFFFFFFFFFFL << (bitOffset << 3);
        }
    }

    @Override
    public void xorWord(int index, long value) {
        if (bitOffset == 0) {
            super.xorWord(index, value);
        } else {
            // With bitOffset 3, value << 24 puts the value's low 5 bytes in lanes 3 to 7, and
            // value >>> 40 puts its high 3 bytes in lanes 0 to 2 of the next word.
            words[offset + index] ^= value << (bitOffset << 3);
            words[offset + index + 1] ^= value >>> (8 - bitOffset << 3);
        }
    }

    @Override
    public void xorFirst(final long x) {
        if (bitOffset == 0) {
            super.xorFirst(x);
        } else {
            words[offset] ^= x << (bitOffset << 3);
            words[offset + 1] ^= x >>> (8 - bitOffset << 3);
        }
    }

    @Override
    public void andMasked(final LongBitVector V2, final int l, final long mask) {
        if (bitOffset == 0) {
            super.andMasked(V2, l, mask);
        } else {
            int i = offset;
            int j = V2.offset;
            final int lower = bitOffset << 3;
            final int upper = 8 - bitOffset << 3;
            for (int counter = 0; counter < l; counter++) {
                // Each of the l source words is masked, then XORed (not ANDed) across two stored
                // words at this buffer's lane shift. i advances one word per step, so the high
                // part of one step and the low part of the next land in the same word.
                final long xorBits = V2.words[j] & mask;
                words[i++] ^= xorBits << lower;
                words[i] ^= xorBits >>> upper;
                j++;
            }
        }
    }

    @Override
    public byte[] toBytes(final int length) {
        final byte[] result = new byte[length];
        // i counts byte lanes from the buffer's current lane, so result[0] is the byte at the
        // current position, and the word index advances every 8 bytes.
        for (int i = bitOffset; i < length + bitOffset; i++) {
            result[i - bitOffset] = (byte) (words[offset + (i >>> 3)] >>> ((i & 0x7) << 3));
        }
        return result;
    }

    public void assign(OffsetBitBuffer obb) {
        // Copies the array reference, so both buffers share and modify the same words while
        // keeping independent positions afterwards.
        this.words = obb.words;
        this.offset = obb.offset;
        this.bitOffset = obb.bitOffset;
    }

    public void writeBytes(final int pos, final byte[] buff, int from, int len) {
        // pos is a byte distance from the current position. The partial first word is filled byte
        // by byte, and the rest is handed to the superclass starting at the next word boundary, as
        // a word index relative to offset.
        int index = pos + bitOffset;
        int leftBoundary = offset + (index >>> 3);
        int leftBoundaryOffset = index & 0x7; // 1st word
        if (leftBoundaryOffset != 0) {
            // Clear first word
            words[leftBoundary] &= ~(0xFFFFFFFFFFFFFFFFL << (leftBoundaryOffset << 3));
            int i = 0;
            while (leftBoundaryOffset < 8 && i < len) {
                words[leftBoundary] |= (buff[from] & 0xFFL) << (leftBoundaryOffset << 3);
                from ++;
                leftBoundaryOffset ++;
                i ++;
            }
            ++ leftBoundary;
            len -= i;
        }
        super.loadBytes(leftBoundary - offset, buff, from, len);
    }

    public void fillRandom2(final int pos, final SecureRandom random, final int length) {
        final byte[] t = new byte[length];
        random.nextBytes(t);
        writeBytes(pos, t, 0, length);
    }

    public byte readByte() {
        return (byte) (words[offset] >>> (bitOffset << 3));
    }

    public byte readByteAt(final int pos) {
        // The byte position pos + bitOffset is split into a word (>>> 3) and a lane (& 7). With
        // bitOffset 5 and pos 4, index 9 reads lane 1 of words[offset + 1].
        return (byte) (words[offset + (pos + bitOffset >>> 3)] >>> ((pos + bitOffset & 7) << 3));
    }

    public long readLong() {
        // A position past the end reads as 0, and at the last word the missing high lanes read as
        // 0, so a read never runs past the array.
        if (offset >= words.length) {
            return 0L;
        }

        if (bitOffset == 0) {
            return words[offset];
        }
        if (offset == words.length - 1) {
            return words[offset] >>> (bitOffset << 3);
        }
        return ((words[offset] >>> (bitOffset << 3)) | (words[offset + 1] << (8 - bitOffset << 3)));
    }

    public long readLongAt(final int pos) {
        if (offset + pos >= words.length) {
            return 0L;
        }
        if (bitOffset == 0) {
            return words[offset + pos];
        }
        if (offset + pos == words.length - 1){
            return words[offset + pos] >>> (bitOffset << 3);
        }
        return ((words[offset + pos] >>> (bitOffset << 3)) | (words[offset + pos + 1] << (8 - bitOffset << 3)));
    }

    public void advanceBit() {
        bitOffset++;
        // Moves one byte lane forward: from lane 7, bitOffset becomes 8, which carries 1 into
        // offset and wraps back to lane 0.
        offset += bitOffset >>> 3;
        bitOffset &= 0x7;
    }

    @Override
    public void loadBytes(int length, byte[] buff, int from, int len) {
        int shift = bitOffset;
        if (shift != 0) {
            int index = offset + length;
            // Here length is a word index relative to offset. The partial word at the current lane
            // is filled first, then whole words continue at length + 1.
            words[index] &= ~(0xFFFFFFFFFFFFFFFFL << (shift << 3));
            int i = 0;
            while (shift < 8 && i < len) {
                words[index] |= (buff[from] & 0xFFL) << (shift << 3);
                from ++;
                shift ++;
                i ++;
            }
            ++ length;
            // The remaining count is reduced by the full number of lanes in the partial word, 8 -
            // bitOffset.
            len -= (8 - bitOffset);
        }
        super.loadBytes(length, buff, from, len);
    }

    public void advanceBits(final int number) {
        bitOffset += number;
        // Example: bitOffset 5 and number 12 give 17, which moves offset by 2 and leaves lane 1.
        offset += (bitOffset >>> 3);
        bitOffset &= 7;
    }

    public void writeMaskedByte(int pos, long b) {
        pos += bitOffset;
        // Builds an absolute byte index (offset * 8 + bitOffset + pos) and splits it into the word
        // w and the lane (index & 7).
        int index = (offset << 3) + pos;
        int w = index >>> 3;

        long k = words[w];

        pos = (index & 7) << 3;

        // The mask is b in the target lane and all ones elsewhere, so only that lane changes and
        // it becomes old & b.
        long mask = ((b & 0x0FFL) << pos) | ~(0xFFL << pos);
        words[w] = k & mask;
    }

    @Override
    public long getFirst() {
        if (bitOffset == 0) {
            return words[offset];
        }
        return (words[offset] >>> (bitOffset << 3)) | (words[offset + 1] << (8 - bitOffset << 3));
    }

    public void replaceBits(int pos, long byte1, long byte2) {
        pos += bitOffset;
        int index = (offset << 3) + pos;
        int w = index >>> 3;
        long k = words[w];

        pos = (index & 7) << 3;
        // Same lane addressing as writeMaskedByte: the lane is first ANDed with byte1, and then
        // byte2 is XORed into it.
        long mask = ((byte1 & 0x0FFL) << pos) | ~(0xFFL << pos);

        k &= mask;
        words[w] = k;

        words[w] ^= (byte2 & 0x0FFL) << pos;
    }

    @Override
    public long getWord(final int index) {
        if (bitOffset == 0) {
            return words[offset + index];
        }
        return (words[offset + index] >>> (bitOffset << 3)) |
                (words[offset + index + 1] << (8 - bitOffset << 3));
    }

    public void writeByte(final int byteValue) {
        // The mask clears the current lane and every higher lane of the word, keeping only the
        // lanes below bitOffset.
        words[offset] &= ~(0xFFFFFFFFFFFFFFFFL << (bitOffset << 3));
        words[offset] |= (byteValue & 0x0FFL) << (bitOffset << 3);
    }

    public void setPosition(int position) {
        // position is a byte index: 19 gives offset 2 and lane 3.
        bitOffset = position & 7;
        offset = position >>> 3;
    }

    public void xorByte(int byteValue) {
        words[offset] ^= ((long) (byteValue & 0x0FF)) << (bitOffset << 3);
    }

    public int readBytes(byte[] buff, int from, int len) {
        for (int i = 0; i < len; i++) {
            // The post-increment reads lane bitOffset and then steps on, rolling into the next
            // word after lane 7. The method returns the next free index in buff.
            buff[from ++] = (byte) (words[offset] >>> (bitOffset ++ << 3));
            if (bitOffset == 8) {
                bitOffset = 0;
                offset++;
            }
        }
        return from;
    }

    @Override
    public void reset() {
        // Only moves the position back to the start; the stored words stay as they are.
        offset = 0;
        bitOffset = 0;
    }

    @Override
    public void setWord(int index, long value) {
        if (bitOffset == 0) {
            super.setWord(index, value);
        } else {
            final int lower = bitOffset << 3;
            final int upper = 8 - bitOffset << 3;
            // Each stored word keeps the lanes outside the logical word, and the two halves of
            // value replace the rest.
            words[offset + index] &= 0xFFFFFFFFFFFFFFFFL >>> upper;
            words[offset + index] |= value << lower;
            words[offset + index + 1] &= 0xFFFFFFFFFFFFFFFFL << lower;
            words[offset + index + 1] |= value >>> upper;
        }
    }

    @Override
    public void andWord(int index, long value) {
        if (bitOffset == 0) {
            super.andWord(index, value);
        } else {
            final int lower = bitOffset << 3;
            final int upper = 8 - bitOffset << 3;
            // Lanes outside the logical word are ANDed with ones so they stay unchanged.
            words[offset + index] &= (value << lower) | (0xFFFFFFFFFFFFFFFFL >>> upper);
            words[offset + index + 1] &= (value >>> upper) | (0xFFFFFFFFFFFFFFFFL << lower);
        }
    }
}
