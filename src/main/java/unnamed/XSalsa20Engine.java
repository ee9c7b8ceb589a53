package unnamed;

import org.bouncycastle.crypto.engines.Salsa20Engine;

/**
 * Implementation of Daniel J. Bernstein's XSalsa20 stream cipher - a 192 bit nonce version of Salsa20.
 */
public class XSalsa20Engine
    extends Salsa20Engine
{
    /**
     * @return the algorithm name
     */
    @Override
    public String getAlgorithmName()
    {
        return "XSalsa20";
    }

    /**
     * @return protected <code>int</code> size of the IV/nonce
     */
    @Override
    protected int getNonceSize()
    {
        return 24;
    }

    /**
     * Derives the Salsa20 key from the 256 bit key and the first 128 bits of the nonce, then loads the last
     * 64 bits of the nonce into the engine state.
     * @param keyBytes a 32 byte key.
     * @param iv the iv used for the cipher initialisation.
     */
    @Override
    protected void setKey(byte[] keyBytes, byte[] iv)
    {
        // A null key would mean re-init with only a new nonce, but the subkey derivation needs the
        // key.
        if (keyBytes == null)
            throw new IllegalArgumentException(getAlgorithmName() + " doesn't support re-init with null key");

        // Only 32-byte keys are accepted.
        if (keyBytes.length != 32)
            throw new IllegalArgumentException(getAlgorithmName() + " requires a 256 bit key");

        super.setKey(keyBytes, iv);

        // Nonce bytes 8 to 15 fill state words 8 and 9 before the core runs.
        ByteCodec.littleEndianToInt(iv, 8, engineState, 8, 2);

        // run 20 rounds
        int[] rdata = new int[engineState.length];
        // salsaCore adds its input to the output. Subtracting the state below removes that
        // addition, leaving words 0, 5, 10, 15 and 6 to 9 as the derived key.
        Salsa20Engine.salsaCore(20, engineState, rdata);

        // now copy out key
        engineState[1] = rdata[0] - engineState[0];
        engineState[2] = rdata[5] - engineState[5];
        engineState[3] = rdata[10] - engineState[10];
        engineState[4] = rdata[15] - engineState[15];

        engineState[11] = rdata[6] - engineState[6];
        engineState[12] = rdata[7] - engineState[7];
        engineState[13] = rdata[8] - engineState[8];
        engineState[14] = rdata[9] - engineState[9];

        // now copy out the remainder of the IV
        ByteCodec.littleEndianToInt(iv, 16, engineState, 6, 2);
    }
}
