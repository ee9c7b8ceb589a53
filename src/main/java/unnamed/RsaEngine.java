/*
 * RSA block cipher that hands conversion and the core exponentiation to RsaCoreEngine and adds
 * blinding around it. init unwraps an optional ParametersWrapper to get its SecureRandom,
 * initializes the core and keeps the key. processBlock then converts the input, passes it through
 * applyBlinding and converts the result back.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.params.RSAKeyParameters;

public class RsaEngine implements AsymmetricBlockCipher {
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private RSAKeyParameters key;
    private SecureRandom random;
    private RsaCoreEngine rsaCore = new RsaCoreEngine();

    /**
     * Blinds only for BigIntegerParameters keys with a non-null P; other keys go straight to the
     * core. It picks r in [1, modulus-1], multiplies the input by r^P mod modulus, runs the core
     * on that, and multiplies the output by r^-1 mod modulus.
     */
    private BigInteger applyBlinding(BigInteger input) {
        if (!(this.key instanceof BigIntegerParameters)) {
            return this.rsaCore.processBigInteger(input);
        }
        BigIntegerParameters key = (BigIntegerParameters) this.key;
        BigInteger P = key.getP();
        if (P == null) {
            return this.rsaCore.processBigInteger(input);
        }
        BigInteger modulus = key.getModulus();
        BigInteger base = BigIntegers.createRandomInRange(ONE, modulus.subtract(ONE), this.random);
        BigInteger modPow = base.modPow(P, modulus);
        BigInteger modInverse = BigIntegers.modOddInverse(modulus, base);
        BigInteger mod = modPow.multiply(input).mod(modulus);
        return modInverse.multiply(this.rsaCore.processBigInteger(mod)).mod(modulus);
    }

    @Override
    public void init(boolean z, CipherParameters cipherParameters) {
        SecureRandom secureRandom = null;
        if (cipherParameters instanceof ParametersWrapper) {
            ParametersWrapper parametersWrapper = (ParametersWrapper) cipherParameters;
            secureRandom = parametersWrapper.getRandom();
            cipherParameters = parametersWrapper.getParameters();
        }
        this.rsaCore.init(z, cipherParameters);
        this.key = (RSAKeyParameters) cipherParameters;
        // Randomness is set up only for BigIntegerParameters keys, the only kind for which
        // applyBlinding draws random numbers.
        this.random = initRandom(this.key instanceof BigIntegerParameters, secureRandom);
    }

    @Override
    public int getInputBlockSize() {
        return this.rsaCore.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize() {
        return this.rsaCore.getOutputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] bArr, int i, int i2) {
        RSAKeyParameters keyParameters = this.key;
        // key stays null until init has run.
        if (keyParameters != null) {
            return this.rsaCore.convertOutput(applyBlinding(this.rsaCore.convertInput(bArr, i, i2)));
        }
        throw new IllegalStateException("RSA engine not initialised");
    }

    protected SecureRandom initRandom(boolean z, SecureRandom secureRandom) {
        return z ? ProviderRegistry.wrapRandom(secureRandom) : null;
    }
}
