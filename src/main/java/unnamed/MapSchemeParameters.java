package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * The sizes of a two-layer multivariate public map over GF(256): v vinegar variables, o variables
 * of the first layer and p of the second, giving o + p output equations; and the digest that
 * expands a public seed into the map's generated parts.
 */
public class MapSchemeParameters {
    private final int v;

    private final int o;

    private final int p;

    private final String seedDigest;

    /**
     * @param seedDigest a digest name that DigestFactory knows, such as "SHA-256"
     */
    public MapSchemeParameters(int v, int o, int p, String seedDigest) {
        this.v = v;
        this.o = o;
        this.p = p;
        this.seedDigest = seedDigest;
    }

    public int getV() {
        return v;
    }

    public int getO() {
        return o;
    }

    public int getP() {
        return p;
    }

    /**
     * The number of equations of the map, o + p.
     */
    public int getOutputCount() {
        return o + p;
    }

    /**
     * A new digest of the kind that expands the public seed.
     */
    public Digest getSeedConfig() {
        return DigestFactory.createDigest(seedDigest);
    }
}
