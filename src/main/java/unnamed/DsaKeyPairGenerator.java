/*
 * Generates key pairs from DSA key-generation parameters: private x is drawn below q and public y
 * = g^x mod p. init stores the parameters and checks them against registered constraints. It must
 * run before generateKeyPair, which reads those stored parameters.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.BigIntegers;

public class DsaKeyPairGenerator
    implements AsymmetricKeyPairGenerator
{
    private DsaKeyGenParams keyGenParams;
    private static final BigInteger ONE = BigInteger.valueOf(1);

    /**
     * Arguments run modulus, base, exponent, unlike BigInteger.modPow, which takes exponent then
     * modulus.
     */
    private static BigInteger modPow(BigInteger p, BigInteger g, BigInteger x)
    {
        return g.modPow(x, p);
    }

    private static BigInteger generatePrivateValue(BigInteger q, SecureRandom random)
    {
        // draw x from [1, q - 1] until its weight reaches a quarter of q's bit length
        BigInteger minWeight = BigInteger.valueOf(q.bitLength() >>> 2);
        for (;;)
        {
            BigInteger x = BigIntegers.createRandomInRange(ONE, q.subtract(ONE), random);
            // Draws that fall below the NAF weight are discarded and drawn again; for a 256-bit q
            // the minimum is 64 nonzero NAF digits.
            if (WNafUtil.getNafWeight(x) >= minWeight.intValue())
            {
                return x;
            }
        }
    }

    @Override
    public AsymmetricKeyPair generateKeyPair()
    {
        DomainParams dhParams = keyGenParams.getParameters();
        BigInteger x = generatePrivateValue(dhParams.getQ(), keyGenParams.getRandom());
        BigInteger y = modPow(dhParams.getP(), dhParams.getG(), x);

        return new AsymmetricKeyPair(
            new DhPublicValue(y, dhParams),
            new PrivateKeyParams(x, dhParams));
    }

    @Override
    public void init(KeyGenParams keyGenParams)
    {
        // Any other KeyGenParams type fails this cast before the constraint check runs.
        this.keyGenParams = (DsaKeyGenParams)keyGenParams;

        // The strength passed to the check is derived from the prime p.
        ProviderRegistry.checkConstraints(
            new KeyGenSpec("DSAKeyGen",
                SecurityStrength.getStrength(this.keyGenParams.getParameters().getP()),
                this.keyGenParams.getParameters(), CryptoServicePurpose.KEYGEN));
    }
}
