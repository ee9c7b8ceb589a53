/*
 * Evaluates quadratic maps without multiplying each coefficient by its variable product:
 * accumulateProducts adds every coefficient into one of 256 buckets chosen by the product value,
 * and combineLevels turns the buckets into the output vector with eight scalar multiplications.
 * multiply does this for the full stored map, while transform splits the vector into three blocks
 * and pairs them with coefficient sets taken partly from the key and partly from a generator
 * seeded by it.
 */
package unnamed;

import java.lang.reflect.Array;

class Gf256Transform {
    private final int FIELD_SIZE = 256;
    private FieldArithmetic arithmetic = new FieldArithmetic();
    private MapSchemeParameters parameters;

    public Gf256Transform(MapSchemeParameters parameters) {
        this.parameters = parameters;
    }

    // Folds the 256 per-element accumulators into one vector, one bit level at a time.
    private short[] combineLevels(short[][] matrix) {
        // The result has getOutputCount() entries, so each bucket row passed in must have that
        // length; in transform that means o plus p must match it.
        int n = parameters.getOutputCount();
        short[] x = new short[n];
        for (int level = 0; level < 8; ++level) {
            int params = (int)Math.pow(2.0, level);
            short[] element = new short[n];
            // The indices i+j visited here are exactly those with bit level set: for level 1
            // (params 2) they are 2, 3, 6, 7, 10, 11 and so on, and bucket 0 is never read.
            for (int i = params; i < 256; i += 2 * params) {
                for (int j = 0; j < params; ++j) {
                    element = this.arithmetic.addVectors(element, matrix[i + j]);
                }
            }
            // Scaling each level's sum by 2^level once gives, over all eight levels, every bucket
            // multiplied by its own index, since an index is the sum of its set bits.
            element = this.arithmetic.multiplyScalar((short)params, element);
            x = this.arithmetic.addVectors(x, element);
        }
        return x;
    }

    private short[][] accumulateProducts(short[] x, short[] y, short[][][] matrices, int numVec) {
        int xLength = x.length;
        short[] product;
        short[][] c = (short[][]) Array.newInstance(short.class, 256, numVec);
        // Matrices must be laid out as [output k][y index i][x index j] with numVec outputs; any
        // other shape stops here.
        if (y.length != matrices[0].length || x.length != matrices[0][0].length || matrices.length != numVec) {
            throw new RuntimeException("Accumulator calculation not possible!");
        }
        for (int i = 0; i < y.length; ++i) {
            product = this.arithmetic.multiplyScalar(y[i], x);
            for (int j = 0; j < xLength; ++j) {
                for (int k = 0; k < matrices.length; ++k) {
                    // Zero products are skipped because combineLevels never reads bucket 0;
                    // product[j] must stay within 0 to 255 to index c.
                    if (product[j] == 0) continue;
                    c[product[j]][k] = GfOps.add(c[product[j]][k], matrices[k][i][j]);
                }
            }
        }
        return c;
    }

    public short[] multiply(PublicMapKey p, short[] vec) {
        int n = parameters.getOutputCount();
        short[][] c = this.accumulateProducts(vec, vec, p.fullMap, n);
        return this.combineLevels(c);
    }

    public short[] transform(PublicMapKey p, short[] vec) {
        int v = this.parameters.getV();
        int o = this.parameters.getO();
        int p1 = this.parameters.getP();
        short[][] c = (short[][]) Array.newInstance(short.class, 256, o + p1);
        short[] q1 = ByteUtils.subArray(vec, 0, v);
        short[] q2 = ByteUtils.subArray(vec, v, v + o);
        short[] q3 = ByteUtils.subArray(vec, v + o, vec.length);
        // One generator seeded from the key feeds every generated block below, so the generate
        // calls are kept in the order written.
        SeededGenerator mapGroups1 = new SeededGenerator(p.seed, p.getParameters().getSeedConfig());
        short[][][] A1 = MapGenerator.generate(mapGroups1, o, v, v, true);
        short[][] accPq1 = this.accumulateProducts(q1, q1, A1, o);
        short[][][] A21 = MapGenerator.generate(mapGroups1, o, v, o, false);
        short[][] accPq2 = this.accumulateProducts(q2, q1, A21, o);
        short[][] accPq3 = this.arithmetic.addMatrices(accPq1, accPq2);
        short[][] accQq = this.accumulateProducts(q3, q1, p.firstLayer31, o);
        accPq3 = this.arithmetic.addMatrices(accPq3, accQq);
        accQq = this.accumulateProducts(q2, q2, p.firstLayer22, o);
        accPq3 = this.arithmetic.addMatrices(accPq3, accQq);
        accQq = this.accumulateProducts(q3, q2, p.firstLayer32, o);
        accPq3 = this.arithmetic.addMatrices(accPq3, accQq);
        accQq = this.accumulateProducts(q3, q3, p.firstLayer33, o);
        accPq1 = this.arithmetic.addMatrices(accPq3, accQq);
        accPq2 = this.accumulateProducts(q1, q1, MapGenerator.generate(mapGroups1, p1, v, v, true), p1);
        accPq2 = this.arithmetic.addMatrices(accPq2, this.accumulateProducts(q2, q1, MapGenerator.generate(mapGroups1, p1, v, o, false), p1));
        A21 = MapGenerator.generate(mapGroups1, p1, v, p1, false);
        accPq2 = this.arithmetic.addMatrices(accPq2, this.accumulateProducts(q3, q1, A21, p1));
        A21 = MapGenerator.generate(mapGroups1, p1, o, o, true);
        accPq2 = this.arithmetic.addMatrices(accPq2, this.accumulateProducts(q2, q2, A21, p1));
        A21 = MapGenerator.generate(mapGroups1, p1, o, p1, false);
        accPq2 = this.arithmetic.addMatrices(accPq2, this.accumulateProducts(q3, q2, A21, p1));
        accPq2 = this.arithmetic.addMatrices(accPq2, this.accumulateProducts(q3, q3, p.secondLayer33, p1));
        for (int i = 0; i < 256; ++i) {
            c[i] = ByteUtils.concatenate(accPq1[i], accPq2[i]);
        }
        return this.combineLevels(c);
    }
}
