/*
 * Holds a key, an IV and a key size as Bouncy Castle CipherParameters, passing both arrays through
 * ByteUtils.clone when stored and when returned; the caller supplies the key size.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public class CipherParams implements CipherParameters {
    private byte[] key;

    private byte[] iv;

    private int keySize;

    public CipherParams(byte[] key, byte[] iv, int len) {
        this.key = ByteUtils.clone(key);
        this.iv = ByteUtils.clone(iv);
        this.keySize = len;
    }

    public byte[] getKey() {
        return ByteUtils.clone(key);
    }

    public byte[] getIv() {
        return ByteUtils.clone(iv);
    }

    public int getKeySize() {
        return keySize;
    }
}
