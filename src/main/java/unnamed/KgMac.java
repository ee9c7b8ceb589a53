/*
 * Turns an AEAD block cipher into a Mac. init sets the cipher up for encryption with the key, IV
 * and tag length, every update feeds the cipher associated data only, and doFinal writes the
 * resulting authentication tag. Because no plaintext ever passes through the cipher, the output is
 * just the tag of getMacSize bytes. init must come before update or doFinal.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.Mac;

public class KgMac implements Mac {
    private final AEADBlockCipher cipher;
    private final int macSizeBits;

    public KgMac(AEADBlockCipher cipher) {
        this.cipher = cipher;
        // Defaults the tag to one full block, e.g. a 16-byte block cipher gives 128 bits.
        this.macSizeBits = cipher.getUnderlyingCipher().getBlockSize() * 8;
    }

    public KgMac(AEADBlockCipher cipher, int macSizeBits) {
        this.cipher = cipher;
        this.macSizeBits = macSizeBits;
    }

    @Override
    public String getAlgorithmName() {
        return this.cipher.getUnderlyingCipher().getAlgorithmName() + "-KGMAC";
    }

    @Override
    public int getMacSize() {
        // Bits to bytes: 128 gives a 16-byte tag, and sizes that are not multiples of 8 round
        // down.
        return this.macSizeBits / 8;
    }

    @Override
    public void init(CipherParameters cipherParameters) throws IllegalArgumentException {
        if (cipherParameters instanceof ParametersWithIV) {
            ParametersWithIV parametersWithIV = (ParametersWithIV) cipherParameters;
            byte[] iv = parametersWithIV.getIV();
            // The wrapped parameters must be a KeyParameter; anything else fails here with a
            // ClassCastException.
            KeyParameter keyParameter = (KeyParameter) parametersWithIV.getParameters();
            // Encryption mode makes doFinal emit the tag rather than check one.
            this.cipher.init(true, new AEADParameters(keyParameter, this.macSizeBits, iv));
            return;
        }
        // A plain KeyParameter with no IV is rejected here as well.
        throw new IllegalArgumentException("KGMAC requires ParametersWithIV");
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        try {
            return this.cipher.doFinal(out, outOff);
        } catch (InvalidCipherTextException e) {
            // The Mac interface does not declare InvalidCipherTextException, so it is rethrown
            // unchecked carrying its text.
            throw new IllegalStateException(e.toString());
        }
    }

    @Override
    public void reset() {
        this.cipher.reset();
    }

    @Override
    public void update(byte b) throws IllegalStateException {
        // Input takes the associated-data path, not processBytes, so nothing is encrypted and only
        // the tag depends on it.
        this.cipher.processAADByte(b);
    }

    @Override
    public void update(byte[] in, int inOff, int len) throws DataLengthException, IllegalStateException {
        this.cipher.processAADBytes(in, inOff, len);
    }
}
