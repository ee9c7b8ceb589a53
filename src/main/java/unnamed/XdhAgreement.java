package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.RawAgreement;
import org.bouncycastle.crypto.agreement.X25519Agreement;
import org.bouncycastle.crypto.agreement.X448Agreement;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;

public class XdhAgreement implements BasicAgreement
{
    private RawAgreement agreement;
    private int fieldSize = 0;
    private AsymmetricKeyParameter privateKey;

    @Override
    public void init(CipherParameters param)
    {
        RawAgreement engine;

        // An X25519 private key selects X25519 with 32-byte output; an X448 private key selects
        // X448 with 56 bytes.
        if (param instanceof X25519PrivateKeyParameters)
        {
            fieldSize = 32;
            engine = new X25519Agreement();
        }
        else if (param instanceof X448PrivateKeyParameters)
        {
            fieldSize = 56;
            engine = new X448Agreement();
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
