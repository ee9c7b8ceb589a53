/*
 * Bundles the inputs of an authenticated-encryption call as an AlgorithmParameterSpec: key, IV,
 * tag length, an extra length, associated data and a flag. The two shorter constructors chain into
 * the full one with defaults. The full constructor copies the key and IV with System.arraycopy and
 * passes the AAD through ByteUtils.clone, and the array getters also return through
 * ByteUtils.clone. Only the flag can change after construction.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class AeadParameterSpec implements AlgorithmParameterSpec {
    private byte[] aad;
    private boolean flag;
    private int tagLength;
    private byte[] iv;
    private byte[] key;
    private int extraLength;

    public AeadParameterSpec(byte[] key, byte[] iv, int tagLength) {
        // Defaults: extraLength -1, no associated data, flag false.
        this(key, iv, tagLength, -1, null, false);
    }

    public AeadParameterSpec(byte[] key, byte[] iv, int tagLength, int extraLength, byte[] aad) {
        // Same as the full constructor with flag false.
        this(key, iv, tagLength, extraLength, aad, false);
    }

    public AeadParameterSpec(byte[] key, byte[] iv, int tagLength, int extraLength, byte[] aad, boolean flag) {
        // A null key or IV is kept as null rather than rejected; a non-null one is copied so later
        // writes to the caller's array do not reach this spec.
        if (key != null) {
            byte[] keyCopy = new byte[key.length];
            this.key = keyCopy;
            System.arraycopy(key, 0, keyCopy, 0, key.length);
        } else {
            this.key = null;
        }
        if (iv != null) {
            byte[] ivCopy = new byte[iv.length];
            this.iv = ivCopy;
            System.arraycopy(iv, 0, ivCopy, 0, iv.length);
        } else {
            this.iv = null;
        }
        this.tagLength = tagLength;
        this.extraLength = extraLength;
        this.aad = ByteUtils.clone(aad);
        this.flag = flag;
    }

    public int getExtraLength() {
        return this.extraLength;
    }

    public byte[] getKey() {
        return ByteUtils.clone(this.key);
    }

    public byte[] getIv() {
        return ByteUtils.clone(this.iv);
    }

    public int getTagLength() {
        return this.tagLength;
    }

    public byte[] getAad() {
        return ByteUtils.clone(this.aad);
    }

    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
