/*
 * Three fixed KEMParameters sets that differ only in name and rank; the private constructor makes
 * them the only instances. createParameters builds a KyberEngine from the rank and the compressed
 * flag, which is false in each set, while the degree of 256 is only reported through getDegree.
 */
package unnamed;

import org.bouncycastle.pqc.crypto.KEMParameters;

public class KyberParameters
        implements KEMParameters {
    public static final KyberParameters KYBER512 = new KyberParameters("kyber512", 2, 256, false);
    public static final KyberParameters KYBER768 = new KyberParameters("kyber768", 3, 256, false);
    public static final KyberParameters KYBER1024 = new KyberParameters("kyber1024", 4, 256, false);
    private final String name;
    private final int rank;
    private final int degree;
    private final boolean compressed;

    private KyberParameters(String name, int rank, int degree, boolean compressed) {
        this.name = name;
        this.rank = rank;
        this.degree = degree;
        this.compressed = compressed;
    }

    KyberEngine createParameters() {
        return new KyberEngine(this.rank, this.compressed);
    }

    public String getName() {
        return this.name;
    }

    public int getDegree() {
        return this.degree;
    }
}
