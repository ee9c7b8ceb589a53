/*
 * Performs scalar arithmetic modulo the eight-int constant ORDER_LIMBS. Keys of 32 bytes are
 * unpacked into eight ints and range-checked against it. scalarMultBase multiplies, serialises the
 * twelve-int product to 48 bytes and sends it through modReduce512; modReduce256 does the same
 * folding for 64-byte input. Both reducers work in 28-bit limbs and fold high limbs down with the
 * shared P_LIMB digits. computeInverse runs a bounded basis reduction seeded from BASE_LIMBS,
 * ORDER_LIMBS and the caller's value. All fields are constants, and scratch arrays are either
 * local or supplied by the caller.
 */
package unnamed;

abstract class Curve25519Math {

    /**
     * Number of 32-bit ints in an unpacked scalar: 8 × 4 bytes matches KEY_BYTES = 32.
     */
    static final int INT_COUNT = 8;
    private static final int KEY_BYTES = 32;

    private static final long BYTE_MASK = 0xFFL;
    /**
     * Keeps the low 28 bits, the limb width both reducers use; carries are taken with >> 28 to
     * match.
     */
    private static final long LIMB_MASK = 0x0FFFFFFFL;
    private static final long INT_MASK = 0xFFFFFFFFL;
    /**
     * 32 × 8 − 2 = 254: computeInverse loops until the bit length it tracks is at most this value.
     */
    private static final int LIMIT_BOUND = (KEY_BYTES * 8) - 2;

    /**
     * Signed digits shared by both reducers. A high limb is folded down by subtracting its product
     * with these five values from lower limbs. At the end they are ANDed with a 0 or −1 mask so
     * they can be added back conditionally.
     */
    private static final int P_LIMB0 = -50998291;
    private static final int P_LIMB1 = 19280294;
    private static final int P_LIMB2 = 127719000;
    private static final int P_LIMB3 = -6428113;
    private static final int P_LIMB4 = 5343;

    /**
     * Eight-int modulus that checkKey compares against, scalarMultBase adds in, and computeInverse
     * uses to seed q and e.
     */
    private static final int[] ORDER_LIMBS = {
        0x5cf5d3ed, 0x5812631a, 0xa2f79cd6, 0x14def9de,
        0, 0, 0, 0x10000000
    };

    /**
     * Sixteen-int start value for s in computeInverse; the method works on a copy, so this array
     * is never changed.
     */
    private static final int[] BASE_LIMBS = {
        -1424848535, -487721339, 580428573, 1745064566,
        -770181698, 1036971123, 461123738, -1582065343,
        1268693629, -889041821, -731974758, 43769659,
        0, 0, 0, 16777216
    };

    /**
     * Accepts the key only when its unpacked value is below ORDER_LIMBS. workBuf keeps the
     * unpacked ints afterwards, so the caller can reuse them.
     */
    static boolean checkKey(byte[] key, int[] workBuf) {
        unpackScalar(key, workBuf);
        return !BinaryFieldOps.isGreaterOrEqual(workBuf, ORDER_LIMBS);
    }

    static void unpackScalar(byte[] key, int[] out) {
        ByteCodec.decodeInts(key, 0, out, 0, INT_COUNT);
    }

    /**
     * Passes index and out straight to WnafEncoder, with ORDER_LIMBS as the fixed first argument.
     */
    static void writeGroupElement(int index, byte[] out) {
        WnafEncoder.encode(ORDER_LIMBS, index, out);
    }

    /**
     * Writes a twelve-int product of rScalar and product into temp and adjusts it when product is
     * negative. It then serialises temp to 48 bytes and reduces modulo ORDER_LIMBS into output.
     */
    static void scalarMultBase(int[] rScalar, int[] product, int[] output) {
        int[] temp = new int[INT_COUNT + 4];
        BinaryFieldOps.multiplyBy128(rScalar, product, temp);
        // A negative top int means product is read as signed. That value equals its unsigned
        // reading minus 2^128, so rScalar is subtracted at int offset 4. ORDER_LIMBS is added at
        // the same offset, which keeps temp non-negative without changing it modulo ORDER_LIMBS.
        if (product[3] < 0) {
            BinaryFieldOps.addTo(ORDER_LIMBS, 0, temp, INT_COUNT / 2, 0);
            BinaryFieldOps.subtractFrom(rScalar, 0, temp, INT_COUNT / 2, 0);
        }
        // 12 ints × 4 bytes gives 48 bytes, exactly what modReduce512 reads.
        byte[] tempBytes = new byte[48];
        ByteCodec.encodeInts(temp, 0, INT_COUNT + 4, tempBytes, 0);
        // modReduce512 writes the reduced value into the first 32 of its 64 bytes, and
        // unpackScalar reads only those first eight ints.
        unpackScalar(modReduce512(tempBytes), output);
    }

    // Reduces a 48-byte value modulo ORDER_LIMBS, working in 28-bit limbs.
    static byte[] modReduce512(byte[] input) {
        // Seven bytes hold two 28-bit limbs, so decode32 (even limbs) and decode24 shifted left 4
        // (odd limbs) alternate. For example, bytes 0–6 give w00 and w01. w00 keeps 32 bits, and
        // its top four are carried into w01 later.
        long w00 = ByteCodec.decode32(input, 0) & INT_MASK;
        long w01 = (ByteCodec.decode24(input, 4) << 4) & INT_MASK;
        long w02 = ByteCodec.decode32(input, 7) & INT_MASK;
        long w03 = (ByteCodec.decode24(input, 11) << 4) & INT_MASK;
        long w04 = ByteCodec.decode32(input, 14) & INT_MASK;
        long w05 = (ByteCodec.decode24(input, 18) << 4) & INT_MASK;
        long w06 = ByteCodec.decode32(input, 21) & INT_MASK;
        long w07 = (ByteCodec.decode24(input, 25) << 4) & INT_MASK;
        long w08 = ByteCodec.decode32(input, 28) & INT_MASK;
        long w09 = (ByteCodec.decode24(input, 32) << 4) & INT_MASK;
        long w10 = ByteCodec.decode32(input, 35) & INT_MASK;
        long w11 = (ByteCodec.decode24(input, 39) << 4) & INT_MASK;
        long w12 = ByteCodec.decode32(input, 42) & INT_MASK;
        // Only two bytes are left at offset 46, so the top limb uses decode16. Carrying w12 into
        // w13 starts normalising the high limbs before they are folded.
        long w13 = (ByteCodec.decode16(input, 46) << 4 & INT_MASK) + (w12 >> 28);
        w12 = (w12 & LIMB_MASK) + (w11 >> 28);
        // The indices show limb k is folded into positions k−9 through k−5, using P_LIMB0 through
        // P_LIMB4. This removes the weight of limbs w09 to w13.
        w07 = w07 - w13 * P_LIMB3 - w12 * P_LIMB4;
        w11 = (w11 & LIMB_MASK) + (w10 >> 28);
        w10 = (w10 & LIMB_MASK) + (w09 >> 28);
        w08 = w08 - w13 * P_LIMB4 + (w07 >> 28);
        w09 = (w09 & LIMB_MASK) + (w08 >> 28);
        w08 &= LIMB_MASK;
        // Bit 27 of w08 is moved up into w09 so it gets folded as well. w14 remembers it and is
        // subtracted when w15 is formed.
        long w14 = w08 >>> 27;
        w09 += w14;
        w00 = w00 - w09 * P_LIMB0;
        w01 = w01 - w10 * P_LIMB0 - w09 * P_LIMB1 + (w00 >> 28);
        w02 = w02 - w11 * P_LIMB0 - w10 * P_LIMB1 - w09 * P_LIMB2 + (w01 >> 28);
        w03 = w03 - w12 * P_LIMB0 - w11 * P_LIMB1 - w10 * P_LIMB2 - w09 * P_LIMB3 + (w02 >> 28);
        w04 = w04 - w13 * P_LIMB0 - w12 * P_LIMB1 - w11 * P_LIMB2 - w10 * P_LIMB3 - w09 * P_LIMB4
                + (w03 >> 28);
        w05 = w05 - w13 * P_LIMB1 - w12 * P_LIMB2 - w11 * P_LIMB3 - w10 * P_LIMB4 + (w04 >> 28);
        w06 = w06 - w13 * P_LIMB2 - w12 * P_LIMB3 - w11 * P_LIMB4 + (w05 >> 28);
        w07 = (w07 & LIMB_MASK) + (w06 >> 28);
        w08 += w07 >> 28;
        // w15 acts as a mask: at −1 each P_LIMB digit is added back into w00–w04, and at 0 nothing
        // changes.
        long w15 = (w08 >> 28) - w14;
        w08 &= LIMB_MASK;
        w00 = (w00 & LIMB_MASK) + (w15 & P_LIMB0);
        w01 = (w01 & LIMB_MASK) + (w15 & P_LIMB1) + (w00 >> 28);
        w02 = (w02 & LIMB_MASK) + (w15 & P_LIMB2) + (w01 >> 28);
        w03 = (w03 & LIMB_MASK) + (w15 & P_LIMB3) + (w02 >> 28);
        w04 = (w04 & LIMB_MASK) + (w15 & P_LIMB4) + (w03 >> 28);
        w05 = (w05 & LIMB_MASK) + (w04 >> 28);
        w06 = (w06 & LIMB_MASK) + (w05 >> 28);
        w07 = (w07 & LIMB_MASK) + (w06 >> 28);
        byte[] output = new byte[KEY_BYTES * 2];
        // Limb pairs are packed into 56-bit words at byte offsets 0, 7, 14 and 21. w08 plus w07's
        // last carry fills bytes 28–31, and bytes 32–63 stay zero.
        ByteCodec.encode56((w01 & LIMB_MASK) << 28 | w00 & LIMB_MASK, output, 0);
        ByteCodec.encode56(w02 & LIMB_MASK | (w03 & LIMB_MASK) << 28, output, 7);
        ByteCodec.encode56((w05 & LIMB_MASK) << 28 | w04 & LIMB_MASK, output, 14);
        ByteCodec.encode56((w07 & LIMB_MASK) << 28 | w06 & LIMB_MASK, output, 21);
        ByteCodec.encode32((int) (w08 + (w07 >> 28)), output, 28);
        return output;
    }

    // Reduces a 64-byte value modulo ORDER_LIMBS to 32 bytes, working in 28-bit limbs.
    static byte[] modReduce256(byte[] input) {
        // Uses the same layout as modReduce512 but over 64 bytes. Limbs w00–w17 cover 504 bits, so
        // the last byte stands alone as w18 at weight 2^504.
        long w00 = ByteCodec.decode32(input, 0) & INT_MASK;
        long w01 = (ByteCodec.decode24(input, 4) << 4) & INT_MASK;
        long w02 = ByteCodec.decode32(input, 7) & INT_MASK;
        long w03 = (ByteCodec.decode24(input, 11) << 4) & INT_MASK;
        long w04 = ByteCodec.decode32(input, 14) & INT_MASK;
        long w05 = (ByteCodec.decode24(input, 18) << 4) & INT_MASK;
        long w06 = ByteCodec.decode32(input, 21) & INT_MASK;
        long w07 = (ByteCodec.decode24(input, 25) << 4) & INT_MASK;
        long w08 = ByteCodec.decode32(input, 28) & INT_MASK;
        long w09 = (ByteCodec.decode24(input, 32) << 4) & INT_MASK;
        long w10 = ByteCodec.decode32(input, 35) & INT_MASK;
        long w11 = (ByteCodec.decode24(input, 39) << 4) & INT_MASK;
        long w12 = ByteCodec.decode32(input, 42) & INT_MASK;
        long w13 = (ByteCodec.decode24(input, 46) << 4) & INT_MASK;
        long w14 = ByteCodec.decode32(input, 49) & INT_MASK;
        long w15 = (ByteCodec.decode24(input, 53) << 4) & INT_MASK;
        long w16 = ByteCodec.decode32(input, 56) & INT_MASK;
        long w17 = (ByteCodec.decode24(input, 60) << 4) & INT_MASK;
        long w18 = input[KEY_BYTES + KEY_BYTES - 1] & BYTE_MASK;
        // Folding runs top-down, with carries interleaved so each limb is normalised just before
        // it is multiplied by the P_LIMB digits. This keeps each product within a long.
        w17 += w16 >> 28;
        w16 &= LIMB_MASK;
        w12 = w12 - w18 * P_LIMB3 - w17 * P_LIMB4;
        w11 = w11 - w18 * P_LIMB2 - w17 * P_LIMB3 - w16 * P_LIMB4;
        w15 += w14 >> 28;
        w14 &= LIMB_MASK;
        w10 = w10 - w18 * P_LIMB1 - w17 * P_LIMB2 - w16 * P_LIMB3 - w15 * P_LIMB4;
        w09 = w09 - w18 * P_LIMB0 - w17 * P_LIMB1 - w16 * P_LIMB2 - w15 * P_LIMB3 - w14 * P_LIMB4;
        w13 = w13 - w18 * P_LIMB4 + (w12 >> 28);
        w12 = (w12 & LIMB_MASK) + (w11 >> 28);
        w07 = w07 - w16 * P_LIMB0 - w15 * P_LIMB1 - w14 * P_LIMB2 - w13 * P_LIMB3 - w12 * P_LIMB4;
        w11 = (w11 & LIMB_MASK) + (w10 >> 28);
        w10 = (w10 & LIMB_MASK) + (w09 >> 28);
        w08 = w08 - w17 * P_LIMB0 - w16 * P_LIMB1 - w15 * P_LIMB2 - w14 * P_LIMB3 - w13 * P_LIMB4
                + (w07 >> 28);
        w09 = (w09 & LIMB_MASK) + (w08 >> 28);
        w08 &= LIMB_MASK;
        // As in modReduce512, bit 27 of w08 is folded via w09 and remembered in w19. Subtracting
        // w19 later means the mask w20 reflects only the sign left after folding.
        long w19 = w08 >>> 27;
        w09 += w19;
        w00 = w00 - w09 * P_LIMB0;
        w01 = w01 - w10 * P_LIMB0 - w09 * P_LIMB1 + (w00 >> 28);
        w02 = w02 - w11 * P_LIMB0 - w10 * P_LIMB1 - w09 * P_LIMB2 + (w01 >> 28);
        w03 = w03 - w12 * P_LIMB0 - w11 * P_LIMB1 - w10 * P_LIMB2 - w09 * P_LIMB3 + (w02 >> 28);
        w04 = w04 - w13 * P_LIMB0 - w12 * P_LIMB1 - w11 * P_LIMB2 - w10 * P_LIMB3 - w09 * P_LIMB4
                + (w03 >> 28);
        w05 = w05 - w14 * P_LIMB0 - w13 * P_LIMB1 - w12 * P_LIMB2 - w11 * P_LIMB3 - w10 * P_LIMB4
                + (w04 >> 28);
        w06 = w06 - w15 * P_LIMB0 - w14 * P_LIMB1 - w13 * P_LIMB2 - w12 * P_LIMB3 - w11 * P_LIMB4
                + (w05 >> 28);
        w07 = (w07 & LIMB_MASK) + (w06 >> 28);
        w08 += w07 >> 28;
        long w20 = (w08 >> 28) - w19;
        w08 &= LIMB_MASK;
        w00 = (w00 & LIMB_MASK) + (w20 & P_LIMB0);
        w01 = (w01 & LIMB_MASK) + (w20 & P_LIMB1) + (w00 >> 28);
        w02 = (w02 & LIMB_MASK) + (w20 & P_LIMB2) + (w01 >> 28);
        w03 = (w03 & LIMB_MASK) + (w20 & P_LIMB3) + (w02 >> 28);
        w04 = (w04 & LIMB_MASK) + (w20 & P_LIMB4) + (w03 >> 28);
        w05 = (w05 & LIMB_MASK) + (w04 >> 28);
        w06 = (w06 & LIMB_MASK) + (w05 >> 28);
        w07 = (w07 & LIMB_MASK) + (w06 >> 28);
        // Unlike modReduce512, the output here is exactly 32 bytes.
        byte[] output = new byte[KEY_BYTES];
        ByteCodec.encode56(w00 & LIMB_MASK | (w01 & LIMB_MASK) << 28, output, 0);
        ByteCodec.encode56((w03 & LIMB_MASK) << 28 | w02 & LIMB_MASK, output, 7);
        ByteCodec.encode56(w04 & LIMB_MASK | (w05 & LIMB_MASK) << 28, output, 14);
        ByteCodec.encode56(w06 & LIMB_MASK | (w07 & LIMB_MASK) << 28, output, 21);
        ByteCodec.encode32((int) (w08 + (w07 >> 28)), output, 28);
        return output;
    }

    // Iteratively reduces the basis; returns false when the iteration limit runs out.
    static boolean computeInverse(int[] a, int[] z, int[] d) {
        // s starts as BASE_LIMBS, p as a² + 1 and q as ORDER_LIMBS × a; r is scratch space for the
        // shifted updates.
        int[] s = new int[INT_COUNT * 2];
        System.arraycopy(BASE_LIMBS, 0, s, 0, INT_COUNT * 2);
        int[] p = new int[INT_COUNT * 2];
        BinaryFieldOps.square(a, p);
        p[0]++;
        int[] q = new int[INT_COUNT * 2];
        BinaryFieldOps.multiply(ORDER_LIMBS, a, q);
        int[] r = new int[INT_COUNT * 2];
        // e and g start as the low four ints of ORDER_LIMBS and of a, f as zero and h as one. They
        // receive the same updates as the large values, and on success g and h are copied to z and
        // d.
        int[] e = new int[INT_COUNT / 2];
        int[] g = new int[INT_COUNT / 2];
        int[] f = new int[INT_COUNT / 2];
        int[] h = new int[INT_COUNT / 2];
        System.arraycopy(ORDER_LIMBS, 0, e, 0, INT_COUNT / 2);
        System.arraycopy(a, 0, g, 0, INT_COUNT / 2);
        h[0] = 1;
        int cSize = BasisReduction.bitLength(INT_COUNT * 2 - 1, p);
        int pLen = INT_COUNT * 2 - 1;
        // Caps the loop at 1016 rounds. When they run out the method returns false and leaves z
        // and d untouched.
        int i = 1016;
        while (cSize > LIMIT_BOUND) {
            if (--i < 0) {
                return false;
            }
            // j aligns q's signed bit length with cSize. The mask clamps negatives to zero: for j
            // = −3, j >> 31 = −1 and its complement is 0, so j becomes 0.
            int j = BasisReduction.signedBitLength(pLen, q) - cSize;
            j &= ~(j >> 31);
            // The sign of q's top int chooses between adding and subtracting. The small vectors
            // get the same operation and shift, so they stay in step with the large ones.
            if (q[pLen] < 0) {
                BasisReduction.addShiftedLarge(pLen, j, s, p, q, r);
                BasisReduction.addShiftedSmall(INT_COUNT / 2 - 1, j, e, f, g, h);
            } else {
                BasisReduction.subtractShiftedLarge(pLen, j, s, p, q, r);
                BasisReduction.subtractShiftedSmall(INT_COUNT / 2 - 1, j, e, f, g, h);
            }
            // When s drops below p, pLen shrinks to the old cSize / 32 (300 gives 9). cSize is
            // then taken from s before the pairs swap, so it always describes the value now in p.
            if (BasisReduction.lessThan(pLen, s, p)) {
                pLen = cSize >>> 5;
                cSize = BasisReduction.bitLength(pLen, s);
                int[] k = e;
                e = g;
                g = k;
                k = f;
                f = h;
                h = k;
                k = p;
                p = s;
                s = k;
            }
        }
        System.arraycopy(g, 0, z, 0, INT_COUNT / 2);
        System.arraycopy(h, 0, d, 0, INT_COUNT / 2);
        return true;
    }

    /**
     * carry is 1 when out[0] is even (6 gives 1, 7 gives 0). In that case ORDER_LIMBS is added
     * into out before the whole eight-int value shifts down one bit.
     */
    static void clampValue(int seed, int[] out) {
        int carry = ~out[0] & 0x1;
        NatOps.conditionalAdd(INT_COUNT, carry, ORDER_LIMBS, out);
        NatOps.shiftDownBit(INT_COUNT, out, 1);
    }
}
