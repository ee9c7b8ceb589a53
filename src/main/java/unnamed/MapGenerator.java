package unnamed;

import java.security.SecureRandom;

/**
 * Generates the coefficient matrices of a multivariate map from a random source.
 */
class MapGenerator {
    /**
     * Returns count matrices of rows x cols random GF(2^8) elements, drawn in order matrix by
     * matrix, row by row. When upperTriangular is set, only entries with row <= col are drawn and
     * the others stay 0, as a quadratic form needs each product of two variables once.
     */
    static short[][][] generate(SecureRandom random, int count, int rows, int cols, boolean upperTriangular) {
        short[][][] matrices = new short[count][rows][cols];
        byte[] one = new byte[1];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < rows; j++) {
                for (int k = 0; k < cols; k++) {
                    if (upperTriangular && j > k) {
                        continue;
                    }
                    random.nextBytes(one);
                    matrices[i][j][k] = (short) (one[0] & 0xFF);
                }
            }
        }
        return matrices;
    }
}
