/*
 * Arithmetic on 13-bit elements of GF(2^13) held in shorts, and on polynomials whose coefficients
 * are such elements. Element products are carry-less: shifted copies of one operand are combined
 * by XOR, and reduce folds the result of up to 26 bits back into 13 using x^13 = x^4 + x^3 + x +
 * 1. The polynomial methods collect unreduced coefficient products in buffer, which needs at least
 * 2·degree − 1 slots. They then fold the coefficients at degree and above down through the
 * trinomials exponents and reduce each remaining coefficient into temp.
 */
package unnamed;

final class Gf2mField extends GaloisField {
    /**
     * Unreduced carry-less value of short1·short2 XOR short3·short4 over bits 0–12 of short2 and
     * short4. A masked bit 2^i times short1 is just a shift, so each set bit adds one shifted
     * copy. multiplyPolynomials uses it to add both cross terms of a coefficient pair in one pass.
     */
    private int carrylessMultiplySum(short short1, short short2, short short3, short short4) {
        int n = short1 * (short2 & 1) ^ short3 * (short4 & 1);

        for (int i = 1; i < 13; i++) {
            n ^= (1 << i & short2) * short1;
            n ^= (1 << i & short4) * short3;
        }

        return n;
    }

    /**
     * Equals squareReduce applied twice.
     */
    private short squareThenReduce(short s) {
        return reduce(LongArrayUtils.spreadBits(reduce(LongArrayUtils.spreadBits(s))));
    }

    /**
     * Carry-less product of b with bit k of a moved to 2^(4k), which over GF(2) is a⁴·b for a
     * 13-bit a. The a<<21 copy lets one mask pick bits k and k+7 together; for example 0x10000001
     * picks a0 and a7, and the two shifted copies of b they produce never overlap, so the integer
     * multiply acts as XOR.
     */
    private short multiplyReduceWide(short s, short s2) {
        long a = s;
        long b = s2;
        long spread = a ^ a << 21;
        long product = (b << 15) * (spread & 0x200000020L) ^ ((b << 18) * (0x40L & a) ^ (b << 0) * (0x10000001L & spread)
                ^ (b << 3) * (0x20000002L & spread) ^ (b << 6) * (0x40000004L & spread) ^ (b << 9) * (0x80000008L & spread)
                ^ (b << 12) * (0x100000010L & spread));
        // fold the high bits back in two steps before the final reduction
        long high = 0x1ffff80000000000L & product;
        // The shifts 26, 18, 20 and 24 apply x^26 = x^8 + x^6 + x^2 + 1. A product bit at 60 lands
        // at 42, which is why bits 26–42 are folded a second time.
        long folded = product ^ (high >>> 26 ^ (high >>> 18 ^ high >>> 20 ^ high >>> 24));
        long middle = 0x7fffc000000L & folded;
        return reduce((int) (folded ^ (middle >>> 26 ^ (middle >>> 18 ^ middle >>> 20 ^ middle >>> 24))) & 0x3ffffff);
    }

    /**
     * Same scheme with bit k of a moved to 2^(2k), giving a²·b. The top product bit is 36, so a
     * single fold of bits 26–36 is enough.
     */
    private short multiplyReduce(short s, short s2) {
        long a = s;
        long b = s2;
        long spread = a ^ a << 7;
        long product = (b << 5) * (spread & 0x80020L) ^ ((b << 6) * (0x40L & a) ^ (b << 0) * (0x4001L & spread)
                ^ (b << 1) * (0x8002L & spread) ^ (b << 2) * (0x10004L & spread) ^ (b << 3) * (0x20008L & spread)
                ^ (b << 4) * (0x40010L & spread));
        long high = 0x1ffc000000L & product;
        return reduce((int) (product ^ (high >>> 26 ^ (high >>> 18 ^ high >>> 20 ^ high >>> 24))) & 0x3ffffff);
    }

    @Override
    protected short multiply(short short1, short short2) {
        // squared is short1³ (short1²·short1) and base is short1^15 (squared⁴·squared). The later
        // steps raise base further, and the final multiplyReduce squares that value and multiplies
        // it by short2.
        short squared = multiplyReduce(short1, short1);
        short base = multiplyReduceWide(squared, squared);
        return multiplyReduce(multiplyReduceWide(squareThenReduce(multiplyReduceWide(squareThenReduce(base), base)), base), short2);
    }

    @Override
    protected short square(short s) {
        // Passes 1 as short2, so the result depends on s alone through the chain in multiply.
        return multiply(s, (short) 1);
    }

    @Override
    protected short multiplyReduceNarrow(short shortOne, short shortTwo) {
        int ret = shortOne * (shortTwo & 1);
        for (int i = 1; i < 13; i++) {
            ret ^= shortOne * (shortTwo & (1 << i));
        }
        return reduce(ret);
    }

    @Override
    protected int multiplyUnreduced(short shortOne, short shortTwo) {
        int ret = shortOne * (shortTwo & 1);
        for (int i = 1; i < 13; i++) {
            ret ^= shortOne * (shortTwo & (1 << i));
        }
        return ret;
    }

    /**
     * Schoolbook product of two polynomials with degree coefficients each, reduced modulo x^degree
     * = Σ x^t over trinomials.
     */
    @Override
    protected void multiplyPolynomials(int degree, int[] trinomials, short[] temp, short[] shortOne, short[] shortTwo, int[] buffer) {
        buffer[0] = multiplyUnreduced(shortOne[0], shortTwo[0]);
        int index = 0;
        for (index = 1; index < degree; ++index) {
            // Slot 2·index − 1 is first reached at this step, and the buffer may hold old values,
            // so it is zeroed before the cross terms are XORed in. Slot 2·index is assigned
            // afterwards.
            buffer[index + index - 1] = 0;
            short s = shortOne[index];
            short s2 = shortTwo[index];
            for (int i = 0; i < index; ++i) {
                buffer[index + i] ^= carrylessMultiplySum(s, shortTwo[i], shortOne[i], s2);
            }
            buffer[index + index] = multiplyUnreduced(s, s2);
        }
        // Works top-down, so a folded value that lands at degree or above is folded again later.
        // When each exponent is below degree, the targets lie below index.
        index = (degree - 1) * 2;
        while (index >= degree) {
            int indexVal = buffer[index];
            for (int i = 0; i < trinomials.length; ++i) {
                int trinomial = trinomials[i];
                buffer[index - degree + trinomial] = buffer[index - degree + trinomial] ^ indexVal;
            }
            --index;
        }
        for (index = 0; index < degree; ++index) {
            temp[index] = reduce(buffer[index]);
        }
    }

    @Override
    protected short reduce(int i) {
        // fold the bits above position 13 back into the low 13 bits (x^13 = x^4 + x^3 + x + 1)
        int high = i >>> 13;
        int folded = high << 4 ^ high << 3 ^ high << 1;
        int overflow = folded >>> 13;
        // Example: i = 0x2000 (x^13) gives high = 1, folded = 0b11010, overflow = 0 and the result
        // 0b11011 = 27. overflow catches bits that the first fold pushes past bit 12.
        return (short) ((i & 0x1fff) ^ high ^ overflow ^ (folded & 0x1fff) ^ (overflow << 4 ^ overflow << 3 ^ overflow << 1));
    }

    @Override
    protected short squareReduce(short shortOne) {
        return reduce(LongArrayUtils.spreadBits(shortOne));
    }

    @Override
    protected int squareUnreduced(short shortOne) {
        return LongArrayUtils.spreadBits(shortOne);
    }

    @Override
    protected void squarePolynomial(int degree, int[] trinomials, short[] temp, short[] shortOne, int[] buffer) {
        buffer[0] = squareUnreduced(shortOne[0]);
        int index = 0;
        for (index = 1; index < degree; ++index) {
            // Odd slots stay zero because each cross term a_i·a_j appears twice and cancels over
            // GF(2), so only the diagonal squares are stored.
            buffer[index + index - 1] = 0;
            buffer[index + index] = squareUnreduced(shortOne[index]);
        }
        index = (degree - 1) * 2;
        while (index >= degree) {
            int indexVal = buffer[index];
            for (int i = 0; i < trinomials.length; ++i) {
                int trinomial = trinomials[i];
                buffer[index - degree + trinomial] = buffer[index - degree + trinomial] ^ indexVal;
            }
            --index;
        }
        for (index = 0; index < degree; ++index) {
            temp[index] = reduce(buffer[index]);
        }
    }
}
