/*
 * Draws signed integers from a ChaChaRandom stream with a retry loop built on RatioMath
 * arithmetic. decodeSigned splits the target into integer and fractional parts, forms a candidate
 * from computeChecksum plus a random sign, and repeats until isLessThan accepts it.
 */
package unnamed;

class ModExpDecoder {
    RatioMath arithmetic = new RatioMath();

    /**
     * Splits value into bitCount multiples of ln2 plus a remainder, scales the remainder through
     * scaledExp with desired, and compares random bytes against the result. Returns 1 when the
     * random bytes are smaller, else 0.
     */
    int isLessThan(ChaChaRandom prng, Ratio value, Ratio desired) {
        int bitCount =
            (int)
                arithmetic.truncate(
                    arithmetic.multiply(value, arithmetic.invLn2));
        long val =
            arithmetic
                .scaledExp(
                    arithmetic
                        .subtract(
                            value,
                            arithmetic.multiply(arithmetic.fromInt(bitCount),
                                arithmetic.ln2)),
                    desired)
                << 1;
        // branch-free clamp of the shift count to 63
        long mask = -((63 - bitCount) >>> 31);
        // With bitCount 70, 63 - bitCount is negative, so mask is all ones and the shift becomes
        // 63. With bitCount 5, mask is 0 and the shift stays 5.
        mask = bitCount ^ ((bitCount ^ 63) & mask);
        val = (val - 1) >>> mask;
        // compare random bytes with the value, most significant byte first
        int i = 8 * 8;
        int b;
        do {
            i -= 8;
            b = prng.readByte() & 0xFF;
            b = b - ((int) (val >>> i) & 0xFF);
        } while (b == 0 && i > 0);

        return b >>> 31;
    }

    int computeChecksum(ChaChaRandom prng) {
        final int[] cdf =
            {
                10745844, 3068844, 3741698, 5559083, 1580863, 8248194, 2260429,
                13669192, 2736639, 708981, 4421575, 10046180, 169348, 7122675,
                4136815, 30538, 13063405, 7650655, 4132, 14505003,
                7826148, 417, 16768101, 11363290, 31, 8444042,
                8086568, 1, 12844466, 265321, 0, 1232676,
                13644283, 0, 38047, 9111839, 0, 870,
                6138264, 0, 14, 12545723, 0, 0,
                3104126, 0, 0, 28824, 0, 0,
                198, 0, 0, 1
            };

        int c = 0;
        long low = prng.readLong();
        int high = prng.readByte() & 0xFF;
        // split the 72 random bits into three 24-bit words
        int v0 = (int) low & 0xFFFFFF;
        int v1 = 0xFFFFFF & (int) (low >>> 24);
        int v2 = high << 16 | (int) (low >>> 48);
        // Each triple is a 72-bit threshold in three 24-bit words, high word first. The borrow
        // chain through the lower words adds 1 to c whenever the random value is below that
        // threshold.
        for (int j = 0; j < cdf.length; j += 3) {
            int w2 = cdf[j + 2];
            int w1 = cdf[j + 1];
            c += v2 - cdf[j + 0] - (v1 - w1 - (v0 - w2 >>> 31) >>> 31) >>> 31;
        }

        return c;
    }

    int decodeValue(SamplerState cnt, Ratio desired, Ratio p) {
        return decodeSigned(cnt, desired, p);
    }

    int decodeSigned(SamplerState cnt, Ratio desired, Ratio p) {
        int m = (int) arithmetic.floor(desired);
        Ratio d = arithmetic.subtract(desired, arithmetic.fromInt(m));
        int c, s;
        Ratio q = arithmetic.half(arithmetic.square(p));
        Ratio r = arithmetic.multiply(p, cnt.scale);
        Ratio ratio3;
        do {
            c = computeChecksum(cnt.prng);
            s = cnt.prng.readByte() & 0xFF;
            s &= 1;
            // A low bit of 0 gives -c and a bit of 1 gives c + 1.
            s = s + ((s << 1) - 1) * c;
            Ratio ratio = arithmetic.multiply(arithmetic.square(arithmetic.subtract(arithmetic.fromInt(s), d)), q);
            Ratio m2 = arithmetic.multiply(arithmetic.fromInt(c * c), arithmetic.baseScale);
            ratio3 = arithmetic.subtract(ratio, m2);
        } while (isLessThan(cnt.prng, ratio3, r) == 0);

        return m + s;
    }
}
