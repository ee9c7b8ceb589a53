package unnamed;

import java.io.IOException;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;

/**
 * Reads packed Dilithium signatures, checking their length against the parameter set.
 */
final class SignatureDecoder {
    private SignatureDecoder() {
    }

    /**
     * Signature sizes in bytes of the three parameter sets as the bouncycastle signer makes them:
     * 2420, 3309 and 4627.
     */
    static int signatureLength(DilithiumParameters parameters) {
        if (DilithiumParameters.dilithium2.getName().equals(parameters.getName())) {
            return 2420;
        }
        if (DilithiumParameters.dilithium3.getName().equals(parameters.getName())) {
            return 3309;
        }
        if (DilithiumParameters.dilithium5.getName().equals(parameters.getName())) {
            return 4627;
        }
        throw new IllegalArgumentException("unknown Dilithium parameter set: " + parameters.getName());
    }

    static DilithiumSignature decode(byte[] signature, DilithiumParameters parameters) throws IOException {
        if (signature == null || signature.length != signatureLength(parameters)) {
            throw new IOException("malformed signature for " + parameters.getName());
        }
        return new DilithiumSignature(parameters, signature);
    }
}
