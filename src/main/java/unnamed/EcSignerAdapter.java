/*
 * Exposes GLV type B endomorphism parameters through the SignatureGenerator interface. The
 * constructor maps beta into the given curve's field and wraps it in a DefaultTransform, and
 * generateSignature splits a scalar into two smaller scalars with EndoUtil.decomposeScalar and the
 * parameters' split values.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.endo.EndoUtil;
import org.bouncycastle.math.ec.endo.GLVTypeBParameters;

public class EcSignerAdapter implements SignatureGenerator {
    protected final GLVTypeBParameters keyParams;
    protected final Transformer publicPoint;

    public EcSignerAdapter(ECCurve curve, GLVTypeBParameters params) {
        this.keyParams = params;
        this.publicPoint = new DefaultTransform(curve.fromBigInteger(params.getBeta()));
    }

    @Override
    public BigInteger[] generateSignature(BigInteger value) {
        return EndoUtil.decomposeScalar(this.keyParams.getSplitParams(), value);
    }

    @Override
    public Transformer getPublicPoint() {
        return this.publicPoint;
    }

    @Override
    public boolean isDeterministic() {
        // Reports true unconditionally; the result depends only on the input and the fixed
        // parameters.
        return true;
    }
}
