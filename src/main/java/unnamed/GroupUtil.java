package unnamed;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Checks on curves and on the points that scalar multiplication gives.
 */
final class GroupUtil {
    private GroupUtil() {
    }

    /** Gives p when it is a valid point of its curve, else throws. */
    static ECPoint checkResult(ECPoint p) {
        if (!p.isValid()) {
            throw new IllegalStateException("Invalid result");
        }
        return p;
    }

    static boolean isFpCurve(ECCurve curve) {
        return ECAlgorithms.isFpCurve(curve);
    }

    static boolean isF2mCurve(ECCurve curve) {
        return ECAlgorithms.isF2mCurve(curve);
    }
}
