/*
 * Applies or removes an RSA blinding factor on single blocks, using RsaCoreEngine only for block
 * sizes and for byte/BigInteger conversion. init must run before processBlock, because it sets the
 * key, the factor and the direction.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.params.RSABlindingParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;

public class RsaCipher implements AsymmetricBlockCipher {
    private RsaCoreEngine converter = new RsaCoreEngine();
    private RSAKeyParameters key;
    /**
     * Holds the blinding factor from RSABlindingParameters, not a key component.
     */
    private BigInteger publicValue;
    private boolean forEncryption;

    /**
     * Encryption path: multiplies the input by the factor raised to the key exponent, modulo the
     * modulus. With modulus 33, exponent 3, factor 2 and input 5: 2^3 = 8, then 5 * 8 = 40, and 40
     * mod 33 = 7.
     */
    private BigInteger modPowPublic(BigInteger value) {
        return value.multiply(publicValue.modPow(key.getExponent(), key.getModulus()))
                .mod(key.getModulus());
    }

    /**
     * Multiplies the value by BigIntegers.modOddInverse(modulus, publicValue) and reduces modulo the
     * modulus. The key exponent is not used on this path.
     */
    private BigInteger modPowPrivate(BigInteger value) {
        BigInteger modulus = key.getModulus();
        return value.multiply(BigIntegers.modOddInverse(modulus, publicValue))
                .mod(modulus);
    }

    @Override
    public void init(boolean forEncryption, CipherParameters parameters) {
        // Accepts RSABlindingParameters either bare or inside a ParametersWrapper; any other type
        // fails the cast with ClassCastException.
        RSABlindingParameters params = (RSABlindingParameters)
                (parameters instanceof ParametersWrapper
                        ? ((ParametersWrapper) parameters).getParameters()
                        : parameters);
        converter.init(forEncryption, params.getPublicKey());
        this.forEncryption = forEncryption;
        this.key = params.getPublicKey();
        this.publicValue = params.getBlindingFactor();
    }

    @Override
    public int getInputBlockSize() {
        return converter.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize() {
        return converter.getOutputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] inputBytes, int offset, int length) {
        BigInteger input = converter.convertInput(inputBytes, offset, length);
        BigInteger output = forEncryption ? modPowPublic(input) : modPowPrivate(input);
        return converter.convertOutput(output);
    }
}
