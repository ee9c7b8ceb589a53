package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Key parameters together with extra key material (such as a mixing key or an S-box) that the
 * cipher uses alongside the key.
 */
public class ParametersAccessor implements CipherParameters {
    private final CipherParameters key;

    private final byte[] bytes;

    public ParametersAccessor(CipherParameters key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
    }

    public CipherParameters getKey() {
        return key;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
