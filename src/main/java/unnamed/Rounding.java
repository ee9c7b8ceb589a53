/*
 * Integer rounding helpers for Dilithium coefficients. power2Round splits off the low 13 bits,
 * decompose splits a value by 2*gamma2, and makeHint and useHint record and apply the carry
 * between the high and low parts.
 */
package unnamed;

class Rounding {

    public static int[] decompose(int r, int gamma2) {
        int r1 = (r + 127) >> 7;

        if (gamma2 == 261888) {
            r1 = ((r1 * 1025 + (1 << 21)) >> 22);
            r1 &= 15;
        } else if (gamma2 == 95232) {
            r1 = ((r1 * 11275 + (1 << 23)) >> 24);
            r1 ^= ((43 - r1) >> 31) & r1;
        } else {
            throw new RuntimeException("Wrong Gamma2!");
        }

        // Example with gamma2 261888 and r 1000000: r1 is 7813 after the first shift, then 2; r0 =
        // 1000000 - 1047552 = -47552, which the conditional subtraction leaves unchanged.
        int r0 = r - r1 * 2 * gamma2;
        r0 -= ((4190208 - r0) >> 31) & 8380417;

        return new int[]{r0, r1};
    }

    public static int makeHint(int z, int r, DilithiumParamSpec paramSpec) {
        int gamma2 = paramSpec.getGamma2();
        if (z <= gamma2 || z > 8380417 - gamma2 || (z == (8380417 - gamma2) && r == 0)) {
            return 0;
        }
        return 1;
    }

    public static int[] power2Round(int r) {
        int[] res = new int[2];
        // Rounds to the nearest multiple of 8192: r 10000 gives res[0] 1 and res[1] 10000 - 8192 =
        // 1808.
        res[0] = (r + (1 << 12) - 1) >> 13;
        res[1] = r - (res[0] << 13);
        return res;
    }

    public static int useHint(int h, int hint, int gamma2) {
        int r0, r1;
        int[] res = decompose(h, gamma2);
        r0 = res[0];
        r1 = res[1];

        if (hint == 0) {
            return r1;
        }
        // A set hint moves r1 one step toward the sign of r0, wrapping within 0..15 or 0..43.
        if (gamma2 == 261888) {
            if (r0 > 0) {
                return (r1 + 1) & 15;
            } else {
                return (r1 - 1) & 15;
            }
        } else if (gamma2 == 95232) {
            if (r0 > 0) {
                return (r1 == 43) ? 0 : r1 + 1;
            } else {
                return (r1 == 0) ? 43 : r1 - 1;
            }
        }

        throw new RuntimeException("Wrong Gamma2!");
    }

}
