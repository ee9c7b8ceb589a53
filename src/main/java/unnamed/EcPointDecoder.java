/*
 * Decodes an encoded elliptic-curve point against a JCA curve description by rebuilding the curve
 * as a Bouncy Castle ECCurve, letting it parse the bytes, and converting the result back to a JCA
 * ECPoint. Order and cofactor are left null.
 */
package unnamed;

import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.bouncycastle.math.ec.ECCurve;

public class EcPointDecoder {
    /**
     * 解码椭圆曲线点
     *
     * @param curve 椭圆曲线参数
     * @param encoded 编码后的字节数组
     * @return 解码后的椭圆曲线点
     */
    public static ECPoint decodePoint(EllipticCurve curve, byte[] encoded) {
        ECCurve ecCurve;
        if (curve.getField() instanceof ECFieldFp) {
            // 处理素数域的情况
            ecCurve = new ECCurve.Fp(((ECFieldFp) curve.getField()).getP(), curve.getA(), curve.getB(), null, null);
        } else {
            // 处理二进制扩展域的情况
            int[] ks = ((ECFieldF2m) curve.getField()).getMidTermsOfReductionPolynomial();
            // Three middle terms mean a pentanomial; the JCA array lists them highest first and
            // this constructor takes them lowest first, so {7, 6, 3} is passed as 3, 6, 7. Any
            // other length is treated as a trinomial using ks[0].
            if (ks.length == 3) {
                // 五项式约简多项式的情况
                ecCurve = new ECCurve.F2m(
                        ((ECFieldF2m) curve.getField()).getM(),
                        ks[2], ks[1], ks[0],
                        curve.getA(), curve.getB(), null, null
                );
            } else {
                // 三项式约简多项式的情况
                ecCurve = new ECCurve.F2m(
                        ((ECFieldF2m) curve.getField()).getM(),
                        ks[0],
                        curve.getA(), curve.getB(), null, null
                );
            }
        }

        // 解码点并转换为 java.security.spec.ECPoint
        return EC5Util.convertPoint(ecCurve.decodePoint(encoded));
    }
}
