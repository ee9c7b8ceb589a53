package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import java.math.BigInteger;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class XdhAgreement implements KeyAgreement2
{
    private XdhEngine agreement;
    private int fieldSize = 0;
    private AsymmetricKeyParameter privateKey;

    @Override
    public void init(CipherParameters param)
    {
        XdhEngine engine;

        // KeyComponent selects X25519 with 32-byte output; X448PublicKey selects X448 with 56
        // bytes.
        if (param instanceof KeyComponent)
        {
            fieldSize = 32;
            engine = new X25519Engine();
        }
        else if (param instanceof X448PublicKey)
        {
            fieldSize = 56;
            engine = new X448Engine();
        }
        else
        {
            throw new IllegalArgumentException("key is neither X25519 nor X448");
        }

        agreement = engine;
        // The parameter must also be an AsymmetricKeyParameter, or this cast throws after the engine and
        // size are set.
        privateKey = (AsymmetricKeyParameter)param;

        agreement.init(param);
    }

    @Override
    public BigInteger calculateAgreement(CipherParameters param)
    {
        // Requires init first; before it fieldSize is 0 and there is no engine.
        byte[] result = new byte[fieldSize];
        agreement.calculateAgreement(param, result, 0);
        // Sign 1 reads the bytes as an unsigned big-endian value, so leading zero bytes drop out.
        return new BigInteger(1, result);
    }

    @Override
    public int getFieldSize()
    {
        return fieldSize;
    }
}
