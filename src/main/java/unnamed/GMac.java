/*
 * Computes a GMAC by running an AEAD block cipher in encryption mode and feeding every input byte
 * to it as associated data. The authentication tag that doFinal produces is the MAC. init must
 * come before any update, and it accepts only ParametersWithIV wrapping a KeyParameter.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class GMac implements Mac {
    private final AEADBlockCipher cipher;
    /**
     * Tag length in bits, 128 unless given. getMacSize reports it in whole bytes, so 128 gives 16.
     */
    private final int macSizeBits;

    public GMac(AEADBlockCipher ac) {
        this.cipher = ac;
        this.macSizeBits = 128;
    }

    public GMac(AEADBlockCipher ac, int macSizeBits) {
        this.cipher = ac;
        this.macSizeBits = macSizeBits;
    }

    @Override
    public void init(CipherParameters params) throws IllegalArgumentException {
        if (params instanceof ParametersWithIV) {
            ParametersWithIV ivParams = (ParametersWithIV) params;
            byte[] iv = ivParams.getIV();
            // A ParametersWithIV that wraps anything but a KeyParameter fails here with a
            // ClassCastException.
            KeyParameter key = (KeyParameter) ivParams.getParameters();
            this.cipher.init(true, new AEADParameters(key, this.macSizeBits, iv));
        } else {
            throw new IllegalArgumentException("GMAC requires ParametersWithIV");
        }
    }

    @Override
    public String getAlgorithmName() {
        // With an underlying cipher named AES, the result is AES-GMAC.
        return this.cipher.getUnderlyingCipher().getAlgorithmName() + "-GMAC";
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        try {
            return this.cipher.doFinal(out, outOff);
        } catch (InvalidCipherTextException e) {
            // The checked cipher exception is rethrown unchecked because the Mac interface's
            // doFinal does not declare it.
            throw new IllegalStateException(e.toString());
        }
    }

    @Override
    public int getMacSize() {
        return this.macSizeBits / 8;
    }

    @Override
    public void reset() {
        this.cipher.reset();
    }

    @Override
    public void update(byte in) throws IllegalStateException {
        this.cipher.processAADByte(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) throws DataLengthException, IllegalStateException {
        this.cipher.processAADBytes(in, inOff, len);
    }
}
