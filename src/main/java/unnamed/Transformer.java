package unnamed;

import org.bouncycastle.math.ec.ECPoint;

public interface Transformer {
    /**
     * Returns an ECPoint computed from the given input point.
     */
    ECPoint transform(ECPoint input);
}
