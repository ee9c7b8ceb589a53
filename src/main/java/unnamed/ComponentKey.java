package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberPrivateKeyParameters;

/**
 * The Kyber private key of a hybrid key: the full decapsulation key encoding (s, the public key,
 * H(pk) and z) for one of the three Kyber parameter sets.
 */
public class ComponentKey extends AsymmetricKeyParameter {
    private final KyberParameters parameters;

    private final KyberPrivateKeyParameters key;

    public ComponentKey(KyberParameters parameters, byte[] encoding) {
        super(true);
        this.parameters = parameters;
        this.key = new KyberPrivateKeyParameters(toLibraryParameters(parameters), encoding);
    }

    private static org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters toLibraryParameters(
            KyberParameters parameters) {
        org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters[] sets = {
            org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters.kyber512,
            org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters.kyber768,
            org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters.kyber1024
        };
        for (org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters set : sets) {
            if (set.getName().equals(parameters.getName())) {
                return set;
            }
        }
        throw new IllegalArgumentException("unknown Kyber parameter set: " + parameters.getName());
    }

    public KyberParameters getParameters() {
        return parameters;
    }

    KyberPrivateKeyParameters getKey() {
        return key;
    }

    public byte[] getEncoded() {
        return key.getEncoded();
    }
}
