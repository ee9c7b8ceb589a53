/*
 * Bundles a KeyParameter, an integer flags value and two byte arrays as CipherParameters, with
 * every array passing through ByteUtils.copy when stored and again when returned.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public class EcKeyMaterial implements CipherParameters {
    private KeyParameter curve;
    private byte[] primaryData;
    private int flags;
    private byte[] auxData;

    /**
     * Passes null as auxData, so that value goes through ByteUtils.copy as null.
     */
    public EcKeyMaterial(KeyParameter curve, int flags, byte[] primaryData) {
        this(curve, flags, primaryData, null);
    }

    public EcKeyMaterial(KeyParameter curve, int flags, byte[] primaryData, byte[] auxData) {
        this.curve = curve;
        this.primaryData = ByteUtils.copy(primaryData);
        this.flags = flags;
        this.auxData = ByteUtils.copy(auxData);
    }

    public byte[] getAuxData() {
        return ByteUtils.copy(this.auxData);
    }

    public KeyParameter getCurve() {
        return this.curve;
    }

    public int getFlags() {
        return this.flags;
    }

    public byte[] getPrimaryData() {
        return ByteUtils.copy(this.primaryData);
    }
}
