package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithSBox;

/**
 * Key parameters together with extra key material (such as a mixing key or an S-box) that the
 * cipher uses alongside the key. It is the library's S-box parameters, so its engines take it too.
 */
public class ParametersAccessor extends ParametersWithSBox {
    public ParametersAccessor(CipherParameters key, byte[] bytes) {
        super(key, bytes);
    }

    public CipherParameters getKey() {
        return getParameters();
    }

    public byte[] getBytes() {
        return getSBox();
    }
}
