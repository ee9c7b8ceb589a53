package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * The public key of a two-layer multivariate scheme. It is kept either as the full map, one
 * coefficient matrix per equation, or as a seed from which most of the map is generated plus the
 * parts that cannot be: the first layer's blocks 3-1, 2-2, 3-2 and 3-3 and the second layer's block
 * 3-3, each one matrix per equation of its layer.
 */
public class PublicMapKey extends AsymmetricKeyParameter {
    private final MapSchemeParameters parameters;

    final short[][][] fullMap;

    final byte[] seed;

    final short[][][] firstLayer31;

    final short[][][] firstLayer22;

    final short[][][] firstLayer32;

    final short[][][] firstLayer33;

    final short[][][] secondLayer33;

    public PublicMapKey(MapSchemeParameters parameters, short[][][] fullMap) {
        this(parameters, fullMap, null, null, null, null, null, null);
    }

    public PublicMapKey(MapSchemeParameters parameters, byte[] seed, short[][][] firstLayer31,
        short[][][] firstLayer22, short[][][] firstLayer32, short[][][] firstLayer33, short[][][] secondLayer33) {
        this(parameters, null, seed, firstLayer31, firstLayer22, firstLayer32, firstLayer33, secondLayer33);
    }

    private PublicMapKey(MapSchemeParameters parameters, short[][][] fullMap, byte[] seed, short[][][] firstLayer31,
        short[][][] firstLayer22, short[][][] firstLayer32, short[][][] firstLayer33, short[][][] secondLayer33) {
        super(false);
        this.parameters = parameters;
        this.fullMap = fullMap;
        this.seed = seed;
        this.firstLayer31 = firstLayer31;
        this.firstLayer22 = firstLayer22;
        this.firstLayer32 = firstLayer32;
        this.firstLayer33 = firstLayer33;
        this.secondLayer33 = secondLayer33;
    }

    public MapSchemeParameters getParameters() {
        return parameters;
    }
}
