package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.endo.EndoUtil;
import org.bouncycastle.math.ec.endo.GLVEndomorphism;

/**
 * Checks on curves and on the points that scalar multiplication gives, and two-term sums of
 * multiples.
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

    /** Gives a·p + b·endo(p), with endo the curve endomorphism applied to p. */
    static ECPoint combine(GLVEndomorphism endomorphism, ECPoint p, BigInteger a, BigInteger b) {
        return ECAlgorithms.sumOfTwoMultiplies(p, a, EndoUtil.mapPoint(endomorphism, p), b);
    }

    /** Gives a·p + b·q. */
    static ECPoint combineAlt(ECPoint p, BigInteger a, ECPoint q, BigInteger b) {
        return ECAlgorithms.sumOfTwoMultiplies(p, a, q, b);
    }
}
