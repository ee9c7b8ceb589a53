package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * The raw RSA step: turns a block into a number below the modulus, raises it to the key exponent,
 * and turns the result back into a block. No padding and no blinding are done here.
 */
class RsaCoreEngine {
    private RSAKeyParameters key;
    private boolean forEncryption;

    /**
     * Takes the key parameters, unwrapping a {@link ParametersWrapper} if one is given.
     */
    public void init(boolean forEncryption, CipherParameters params) {
        if (params instanceof ParametersWrapper) {
            params = ((ParametersWrapper) params).getParameters();
        }
        this.key = (RSAKeyParameters) params;
        this.forEncryption = forEncryption;
    }

    /**
     * On encryption a block is one byte shorter than the modulus so that it always stays below it.
     */
    public int getInputBlockSize() {
        int bitSize = key.getModulus().bitLength();
        return forEncryption ? (bitSize + 7) / 8 - 1 : (bitSize + 7) / 8;
    }

    /**
     * On decryption the output is one byte shorter than the modulus.
     */
    public int getOutputBlockSize() {
        int bitSize = key.getModulus().bitLength();
        return forEncryption ? (bitSize + 7) / 8 : (bitSize + 7) / 8 - 1;
    }

    public BigInteger convertInput(byte[] in, int inOff, int inLen) {
        if (inLen > getInputBlockSize() + 1) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        if (inLen == getInputBlockSize() + 1 && !forEncryption) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        byte[] block = new byte[inLen];
        System.arraycopy(in, inOff, block, 0, inLen);
        BigInteger res = new BigInteger(1, block);
        if (res.compareTo(key.getModulus()) >= 0) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        return res;
    }

    /**
     * Writes the number unsigned; on encryption it is left-padded with zeros to the full block size.
     */
    public byte[] convertOutput(BigInteger result) {
        byte[] output = result.toByteArray();
        if (forEncryption) {
            int outSize = getOutputBlockSize();
            if (output[0] == 0 && output.length > outSize) {
                byte[] tmp = new byte[output.length - 1];
                System.arraycopy(output, 1, tmp, 0, tmp.length);
                return tmp;
            }
            if (output.length < outSize) {
                byte[] tmp = new byte[outSize];
                System.arraycopy(output, 0, tmp, tmp.length - output.length, output.length);
                return tmp;
            }
            return output;
        }
        if (output[0] == 0) {
            byte[] tmp = new byte[output.length - 1];
            System.arraycopy(output, 1, tmp, 0, tmp.length);
            return tmp;
        }
        return output;
    }

    public BigInteger processBigInteger(BigInteger input) {
        return input.modPow(key.getExponent(), key.getModulus());
    }
}
