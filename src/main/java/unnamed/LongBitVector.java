/*
 * Treats a long array as a window of 64-bit words that starts at a movable word offset, and runs
 * word-wise XOR, AND, copy, shift and compare steps on such windows. Several instances can share
 * one array at different offsets, because the parent constructors, assign, assignWithOffset and
 * swapContents pass only the array reference. A write through one view therefore shows in the
 * others. Some methods advance this offset or a source's offset as they run, so the order of calls
 * matters. OffsetBitBuffer sources add a shift of whole bytes inside words, handled by splicing
 * adjacent words.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;

class LongBitVector {
    /**
     * Word index where this view begins; every relative position is added to it.
     */
    protected int offset;
    protected long[] words;

    public LongBitVector() {
        offset = 0;
    }

    public LongBitVector(int n) {
        words = new long[n];
        offset = 0;
    }

    /**
     * Shares the parent's array rather than allocating one, so both views see each other's writes.
     */
    public LongBitVector(LongBitVector parent) {
        words = parent.words;
        offset = parent.offset;
    }

    public LongBitVector(LongBitVector parent, int skip) {
        words = parent.words;
        offset = parent.offset + skip;
    }

    public void zeroRange(int aOff, int length) {
        int start = aOff + offset;
        Arrays.fill(words, start, start + length, 0L);
    }

    public void xorRange(int outOff, LongBitVector a, int aOff, LongBitVector b, int bOff, int len) {
        int i = outOff + offset;
        int i2 = aOff + a.offset;
        int i3 = bOff + b.offset;
        for (int i4 = 0; i4 < len; i4++) {
            words[i] = a.words[i2] ^ b.words[i3];
            i++;
            i2++;
            i3++;
        }
    }

    public void xorCopy(LongBitVector a, LongBitVector b, int len) {
        int i = this.offset;
        int i2 = a.offset;
        int i3 = b.offset;
        for (int i4 = 0; i4 < len; i4++) {
            words[i] = a.words[i2] ^ b.words[i3];
            i++;
            i3++;
            i2++;
        }
    }

    /**
     * Conditional swap: this receives (mask ^ b) & vMask, and XORing that into both exchanges
     * their bits wherever vMask is set. Example: mask 1100, b 1010 and all-ones vMask give t =
     * 0110, so mask becomes 1010 and b becomes 1100; with vMask 0 neither changes.
     */
    public void swapMasked(LongBitVector mask, LongBitVector b, long vMask, int len) {
        int i = this.offset;
        int i2 = mask.offset;
        int i3 = b.offset;
        for (int i4 = 0; i4 < len; i4++) {
            words[i] = (mask.words[i2] ^ b.words[i3]) & vMask;
            mask.words[i2] = mask.words[i2] ^ words[i];
            b.words[i3] = b.words[i3] ^ words[i];
            i++;
            i3++;
            i2++;
        }
    }

    /**
     * bitOffset counts bytes, so it is scaled by 8 into bits. Each output word is the 64 bits
     * starting that many bytes into a source word, spliced from that word and the next. This reads
     * one source word past len.
     */
    public void copyShifted(OffsetBitBuffer a, int len) {
        int i = a.bitOffset;
        if (i == 0) {
            System.arraycopy(a.words, a.offset, words, offset, len);
            return;
        }
        // For bitOffset 3, the current word moves right by 24 and the next word left by 40.
        int i2 = (8 - i) << 3;
        int i3 = i << 3;
        int i4 = this.offset;
        int i5 = a.offset;
        for (int i6 = 0; i6 < len; i6++) {
            long[] jArr = words;
            long[] jArr2 = a.words;
            jArr[i4] = (jArr2[i5] >>> i3) ^ (jArr2[i5 + 1] << i2);
            i5++;
            i4++;
        }
    }

    /**
     * Extracts words starting bitPos mod 64 bits into the byte-aligned source window. It reads up
     * to one extra source word when the source is aligned and two when it is not.
     */
    public void shiftCopyFrom(OffsetBitBuffer a, int len, int bitPos) {
        int i = bitPos & 63;
        int i2 = 64 - i;
        int i3 = this.offset;
        int i4 = a.offset;
        if (a.bitOffset == 0) {
            int i5 = i3;
            int i6 = i4;
            for (int i7 = 0; i7 < len; i7++) {
                long[] jArr = words;
                long[] jArr2 = a.words;
                jArr[i5] = (jArr2[i6] >>> i) ^ (jArr2[i6 + 1] << i2);
                i6++;
                i5++;
            }
            return;
        }
        int i8 = a.bitOffset << 3;
        int i9 = (8 - a.bitOffset) << 3;
        int i10 = i3;
        int i11 = i4;
        for (int i12 = 0; i12 < len; i12++) {
            words[i10] = (((a.words[i11] >>> i8) | (a.words[i11 + 1] << i9)) >>> i) ^ (((a.words[i11 + 1] >>> i8) | (a.words[i11 + 2] << i9)) << i2);
            i11++;
            i10++;
        }
    }

    /**
     * Same extraction as shiftCopyFrom, but the loop stops before reading past the source array.
     * Only one tail word is then written from the words still available.
     */
    public void shiftCopyBounded(OffsetBitBuffer source, int numWords, int shiftBits) {
        int maskedShift = shiftBits & 63;
        int complementShift = 64 - maskedShift;
        int dstOff = this.offset;
        int srcOff = source.offset;
        if (source.bitOffset == 0) {
            int i;
            for (i = 0; i < numWords && srcOff < source.words.length - 1; i++) {
                this.words[dstOff] = (source.words[srcOff] >>> maskedShift) ^ (source.words[srcOff + 1] << complementShift);
                dstOff++;
                srcOff++;
            }
            // Example: a source of 4 words with numWords 5, offsets 0 and no byte shift runs the
            // loop for srcOff 0 to 2. words[3] then gets source[3] shifted alone, and words[4] is
            // left unchanged.
            if (i < numWords) {
                this.words[dstOff] = source.words[srcOff] >>> maskedShift;
                return;
            }
            return;
        }
        int bitOffsetReverse = source.bitOffset << 3;
        int bitOffsetComplement = (8 - source.bitOffset) << 3;
        int i2;
        for (i2 = 0; i2 < numWords && srcOff < source.words.length - 2; i2++) {
            this.words[dstOff] = (((source.words[srcOff] >>> bitOffsetReverse) | (source.words[srcOff + 1] << bitOffsetComplement)) >>> maskedShift) ^ (((source.words[srcOff + 1] >>> bitOffsetReverse) | (source.words[srcOff + 2] << bitOffsetComplement)) << complementShift);
            srcOff++;
            dstOff++;
        }
        // The tail splices only source[srcOff] and source[srcOff + 1]. This is the last pair the
        // array holds once the loop stops at length - 2.
        if (i2 < numWords) {
            long[] jArr = this.words;
            long[] jArr2 = source.words;
            jArr[dstOff] = ((jArr2[srcOff + 1] >>> bitOffsetReverse) << complementShift) ^ (((jArr2[srcOff + 1] << bitOffsetComplement) | (jArr2[srcOff] >>> bitOffsetReverse)) >>> maskedShift);
        }
    }

    /**
     * Moves bits up by shift across words. Each output takes the top shift bits of src[k] as its
     * low bits and src[k + 1] shifted left, so it reads src up to srcPos + len. With shift 8, the
     * top byte of the lower word fills the low byte.
     */
    public void copyShiftedWords(int destPos, LongBitVector src, int srcPos, int len, int shift) {
        int i = 64 - shift;
        int i2 = destPos + this.offset;
        int i3 = srcPos + src.offset;
        for (int i4 = 0; i4 < len; i4++) {
            long[] jArr = this.words;
            long[] jArr2 = src.words;
            jArr[i2] = (jArr2[i3] >>> i) ^ (jArr2[i3 + 1] << shift);
            i2++;
            i3++;
        }
    }

    /**
     * Expands each of the low nBits bits of v into a whole word, all ones for 1 and zero for 0,
     * and returns the position after the last word written. Example: v = 101 with nBits 3 writes
     * -1, 0, -1 and returns dstOff + 3.
     */
    public int setBits(long v, int dstOff, int nBits) {
        for (int i = 0; i < nBits; i++) {
            words[offset + dstOff] = -((v >>> i) & 1);
            dstOff++;
        }
        return dstOff;
    }

    public void xorWord(int dstOff, long q) {
        words[offset + dstOff] = q ^ words[offset + dstOff];
    }

    /**
     * XORs into the first l words, from the offset, the words of v2 from its offset ANDed with
     * mask.
     */
    public void andMasked(LongBitVector v2, int l, long mask) {
        for (int i = 0; i < l; i++) {
            words[offset + i] ^= v2.words[v2.offset + i] & mask;
        }
    }

    public void xorFirst(long q) {
        words[offset] = q ^ words[offset];
    }

    /**
     * XORs count consecutive len-word blocks of src into the same len words. src.offset moves past
     * all len * count words read. Example: with len 2 and count 3, six source words fold into two,
     * src advances 6 and this advances 2.
     */
    public void xorRepeated(LongBitVector src, int len, int count) {
        int i = offset;
        for (int j = 0; j < count; j++) {
            int dstOff = i;
            for (int i2 = 0; i2 < len; i2++) {
                long[] jArr = words;
                jArr[dstOff] = jArr[dstOff] ^ src.words[src.offset];
                src.offset = src.offset + 1;
                dstOff++;
            }
        }
        // Only this view moves past the block it accumulated; the count rounds do not multiply the
        // advance.
        offset += len;
    }

    /**
     * Same fold as xorRepeated, but this view's offset stays put while src still advances.
     */
    public void xorRepeatedNoAdvance(LongBitVector src, int len, int count) {
        int i = offset;
        for (int j = 0; j < count; j++) {
            int dstOff = i;
            for (int i2 = 0; i2 < len; i2++) {
                long[] jArr = words;
                jArr[dstOff] = jArr[dstOff] ^ src.words[src.offset];
                src.offset = src.offset + 1;
                dstOff++;
            }
        }
    }

    public void xorFrom(int dstOff, LongBitVector src, int srcOff, int nWords) {
        int dstOff2 = dstOff + offset;
        int srcOff2 = srcOff + src.offset;
        for (int i = 0; i < nWords; i++) {
            words[dstOff2] = words[dstOff2] ^ src.words[srcOff2];
            dstOff2++;
            srcOff2++;
        }
    }

    /**
     * With a nonzero byte shift, each source word is spliced from two adjacent words before the
     * XOR, so one extra source word is read.
     */
    public void xorShiftedFrom(int dstOff, OffsetBitBuffer src, int srcOff, int len) {
        int dstOff2 = dstOff + offset;
        int srcOff2 = srcOff + src.offset;
        if (src.bitOffset == 0) {
            int dstOff3 = dstOff2;
            int srcOff3 = srcOff2;
            for (int i = 0; i < len; i++) {
                words[dstOff3] = words[dstOff3] ^ src.words[srcOff3];
                dstOff3++;
                srcOff3++;
            }
            return;
        }
        int i2 = src.bitOffset << 3;
        int i3 = (8 - src.bitOffset) << 3;
        for (int i4 = 0; i4 < len; i4++) {
            words[dstOff2] = words[dstOff2] ^ ((src.words[srcOff2] >>> i2) | (src.words[srcOff2 + 1] << i3));
            srcOff2++;
            dstOff2++;
        }
    }

    public void xorInPlace(LongBitVector src, int len) {
        int i = offset;
        int i2 = src.offset;
        for (int i3 = 0; i3 < len; i3++) {
            words[i] = words[i] ^ src.words[i2];
            i++;
            i2++;
        }
    }

    public void xorFromOffset(LongBitVector src, int srcOff, int nWords) {
        int i = offset;
        int i2 = srcOff + src.offset;
        for (int i3 = 0; i3 < nWords; i3++) {
            words[i] = words[i] ^ src.words[i2];
            i++;
            i2++;
        }
    }

    public void xorMasked(LongBitVector src, int len, long mask) {
        int dstOff = offset;
        int srcOff = src.offset;
        for (int i = 0; i < len; i++) {
            words[dstOff] = words[dstOff] ^ (src.words[srcOff] & mask);
            dstOff++;
            srcOff++;
        }
    }

    /**
     * Consumes src by moving its offset forward len words, while this view's offset is unchanged.
     */
    public void xorMaskedAdvance(LongBitVector src, int len, long mask) {
        int i = offset;
        for (int i2 = 0; i2 < len; i2++) {
            long[] jArr = words;
            jArr[i] = jArr[i] ^ (src.words[src.offset] & mask);
            src.offset = src.offset + 1;
            i++;
        }
    }

    public void xorThree(int dstOff, LongBitVector a, int aOff, LongBitVector b, int bOff, int nWords) {
        int i = dstOff + offset;
        int i2 = aOff + a.offset;
        int i3 = bOff + b.offset;
        for (int i4 = 0; i4 < nWords; i4++) {
            words[i] = b.words[i3] ^ a.words[i2] ^ words[i];
            i++;
            i2++;
            i3++;
        }
    }

    /**
     * The reverse of xorMaskedAdvance: this view's offset moves forward nWords, while src keeps
     * its offset.
     */
    public void xorAdvance(LongBitVector src, int nWords) {
        int i = src.offset;
        for (int i2 = 0; i2 < nWords; i2++) {
            long[] jArr = words;
            int i3 = offset;
            offset = i3 + 1;
            jArr[i3] = jArr[i3] ^ src.words[i];
            i++;
        }
    }

    /**
     * Exchanges array references and offsets, so any other views sharing either array are
     * unaffected.
     */
    public void swapContents(LongBitVector other) {
        long[] tmp = other.words;
        int tmpOff = other.offset;
        other.words = words;
        other.offset = offset;
        words = tmp;
        offset = tmpOff;
    }

    /**
     * Little-endian unpacking: byte i is taken from word i / 8 at bit 8 * (i mod 8). Example: byte
     * 9 is bits 8 to 15 of the second word.
     */
    public byte[] toBytes(int byteLen) {
        byte[] dst = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            dst[i] = (byte) (words[offset + (i >>> 3)] >>> ((i & 7) << 3));
        }
        return dst;
    }

    public void setOffset(int newOffset) {
        this.offset = newOffset;
    }

    public void assign(LongBitVector other) {
        this.words = other.words;
        this.offset = other.offset;
    }

    public void assignWithOffset(LongBitVector other, int extra) {
        this.words = other.words;
        this.offset = other.offset + extra;
    }

    public void copyFrom(int destPos, LongBitVector src, int srcPos, int len) {
        System.arraycopy(src.words, src.offset + srcPos, words, offset + destPos, len);
    }

    public void copyWords(LongBitVector src, int len) {
        System.arraycopy(src.words, src.offset, words, offset, len);
    }

    /**
     * Full 8-byte groups go through ByteCodec.readLong, and loading stops at the array's end.
     * Bytes that do not fill a whole word are packed into one last word, low byte first.
     */
    public void loadBytes(int dstOff, byte[] src, int srcOff, int byteLen) {
        int pos = offset + dstOff;
        int b = 0;
        while (pos < words.length && b + 8 <= byteLen) {
            words[pos] = ByteCodec.readLong(src, srcOff);
            srcOff += 8;
            pos++;
            b += 8;
        }
        // The partial word is cleared first, so its unused high bytes read as zero. Example:
        // byteLen 11 fills one word and then 3 low bytes of the next.
        if (b < byteLen && pos < words.length) {
            words[pos] = 0;
            for (int i = 0; i < 8 && b < byteLen; i++) {
                long[] jArr = words;
                jArr[pos] = jArr[pos] | ((((long) src[srcOff]) & 255) << (i << 3));
                srcOff++;
                b++;
            }
        }
    }

    public void fillRandom(int dstOff, SecureRandom rng, int byteLen) {
        byte[] buf = new byte[byteLen];
        rng.nextBytes(buf);
        loadBytes(dstOff, buf, 0, byteLen);
    }

    public long getFirst() {
        return words[offset];
    }

    public long getWord(int off) {
        return words[offset + off];
    }

    public long[] getWords() {
        return words;
    }

    /**
     * numWords must be at least 1 because the first word of each row is always read. rowPos moves
     * on one row per pass.
     */
    public int countBits(int numWords, int nRows) {
        int count = 0;
        long folded = 0;
        int rowPos = offset;
        for (int r = 0; r < nRows; r++) {
            int rp = rowPos + 1;
            long x = words[rowPos];
            for (int i = 1; i < numWords; i++) {
                x |= words[rp];
                rp++;
            }
            // folded is ORed across rows and never cleared. Once a row gives a nonzero flag, that
            // flag is added again for every later row.
            folded |= ConstantTimeBits.isNonZero(x);
            count = (int) (count + folded);
            rowPos = rp;
        }
        return count;
    }

    /**
     * Returns the XOR of word-wise ANDs, one word wide, not reduced to a bit. The first word is
     * read even when nWords is 0.
     */
    public long dotAnd(int aOff, LongBitVector b, int bOff, int nWords) {
        int i = aOff + offset;
        int i2 = bOff + b.offset;
        long s = words[i] & b.words[i2];
        int i3 = i + 1;
        int i4 = i2 + 1;
        for (int j = 1; j < nWords; j++) {
            s ^= words[i3] & b.words[i4];
            i3 = i3 + 1;
            i4 = i4 + 1;
        }
        return s;
    }

    public int getOffset() {
        return offset;
    }

    public int remaining() {
        return words.length - offset;
    }

    public void reset() {
        offset = 0;
    }

    /**
     * ORs nWords words, always reading at least one, and returns ConstantTimeBits.isZero of the result.
     */
    public int firstSetBit(int wOff, int nWords) {
        long v = getWord(wOff);
        for (int i = 1; i < nWords; i++) {
            v |= getWord(wOff + i);
        }
        return (int) ConstantTimeBits.isZero(v);
    }

    /**
     * Returns 1 when all len words match and 0 at the first mismatch. With len 0 it returns 1.
     */
    public int equalsWords(LongBitVector other, int len) {
        int i = other.offset;
        int j = offset;
        for (int w = 0; w < len; w++) {
            long[] jArr = words;
            int i2 = j + 1;
            long l = jArr[j];
            long[] jArr2 = other.words;
            if (l != jArr2[i]) {
                return 0;
            }
            i++;
            j = i2;
        }
        return 1;
    }

    public void advance(int n) {
        offset += n;
    }

    public void advanceOne() {
        offset++;
    }

    /**
     * Steps len down while the block at len * wordsPerBlock gets a nonzero firstSetBit and len is
     * still at least stopAt. The result can therefore end one below stopAt. Example: count 4,
     * stopAt 2 and nonzero results for blocks 4, 3 and 2 give 1.
     */
    public int trimTrailing(int count, int stopAt, int wordsPerBlock) {
        int len = count;
        while (firstSetBit(len * wordsPerBlock, wordsPerBlock) != 0 && len >= stopAt) {
            len--;
        }
        return len;
    }

    public void setWord(int dstOff, long v) {
        words[offset + dstOff] = v;
    }

    public void setFirst(long v) {
        words[offset] = v;
    }

    /**
     * Writes 1 then n - 1 zero words; when n is 0 or 1, only the 1 is written.
     */
    public void setIdentity(int dstOff, int n) {
        int pos = offset + dstOff;
        words[pos] = 1;
        int p = pos + 1;
        for (int i = 1; i < n; i++) {
            words[p] = 0;
            p++;
        }
    }

    public void andWord(int dstOff, long mask) {
        words[offset + dstOff] = words[offset + dstOff] & mask;
    }

    public void andFirst(long mask) {
        words[offset] = words[offset] & mask;
    }

    public void clearWord(int dstOff) {
        words[offset + dstOff] = 0;
    }
}
