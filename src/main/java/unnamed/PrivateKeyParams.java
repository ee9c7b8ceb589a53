package unnamed;

import java.math.BigInteger;

/**
 * A DSA private value x with the domain parameters it belongs to.
 */
public class PrivateKeyParams extends DomainKeyParams {
    private final BigInteger x;

    public PrivateKeyParams(BigInteger x, DomainParams params) {
        super(true, params);
        this.x = x;
    }

    public BigInteger getX() {
        return x;
    }
}
