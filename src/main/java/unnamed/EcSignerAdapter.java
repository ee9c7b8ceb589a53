package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;

public class EcSignerAdapter implements SignatureGenerator {
    protected final EcSignerParams keyParams;
    protected final Transformer publicPoint;

    public EcSignerAdapter(ECCurve curve, EcSignerParams params) {
        this.keyParams = params;
        // The public point is built once here from the point scalar, and every getPublicPoint call
        // returns that same object.
        this.publicPoint = new ScalingTransformer(curve.fromBigInteger(params.getPointScalar()));
    }

    @Override
    public BigInteger[] generateSignature(BigInteger value) {
        return SignatureMath.sign(this.keyParams.getSignatureParams(), value);
    }

    @Override
    public Transformer getPublicPoint() {
        return this.publicPoint;
    }

    @Override
    public boolean isDeterministic() {
        return true;
    }
}
