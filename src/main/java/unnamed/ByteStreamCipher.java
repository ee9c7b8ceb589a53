package unnamed;

import org.bouncycastle.crypto.DataLengthException;

/**
 * A cipher that transforms data one byte at a time.
 */
public interface ByteStreamCipher {
    /**
     * Transforms one byte.
     */
    byte transformByte(byte in);

    /**
     * Transforms len bytes of in from inOff into out at outOff and gives the number of bytes
     * written.
     */
    int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException;
}
