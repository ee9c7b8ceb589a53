package unnamed;

import java.io.IOException;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;

/**
 * A Dilithium signature with the parameter set it was made under.
 */
public class DilithiumSignature {
    private final DilithiumParameters parameters;

    private final byte[] encoding;

    DilithiumSignature(DilithiumParameters parameters, byte[] encoding) {
        this.parameters = parameters;
        this.encoding = ByteUtils.clone(encoding);
    }

    public DilithiumParameters getParameters() {
        return parameters;
    }

    /**
     * Returns a copy of the packed signature (c~, z, h).
     */
    public byte[] getEncoded() throws IOException {
        return ByteUtils.clone(encoding);
    }
}
