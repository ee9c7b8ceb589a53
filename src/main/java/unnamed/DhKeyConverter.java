package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

import org.bouncycastle.jcajce.provider.asymmetric.dh.BCDHPublicKey;

public class DhKeyConverter {

    public static AlgorithmParams2 toPrivateKeyParameters(PrivateKey key) throws InvalidKeyException {
        if (key instanceof DHPrivateKey) {
            final DHPrivateKey privateKey = (DHPrivateKey) key;
            // Only a DHPrivateKey is accepted; any other private key throws InvalidKeyException.
            return new DhPrivateKeyParams(privateKey.getX(),
                    new DHParameterSet(privateKey.getParams().getP(), privateKey.getParams().getG(), null, privateKey.getParams().getL()));
        }
        throw new InvalidKeyException("can't identify DH private key.");
    }

    public static AlgorithmParams2 toPublicKeyParameters(PublicKey key) throws InvalidKeyException
    {
        // This check must come before the generic DHPublicKey check, because a BCDHPublicKey is
        // also a DHPublicKey and can return its own parameters directly.
        if (key instanceof BCDHPublicKey) {
            return ((BCDHPublicKey)key).engineGetKeyParameters();
        }
        if (key instanceof DHPublicKey) {
            final DHPublicKey pubKey = (DHPublicKey)key;
            return new DhPublicKeyParams(pubKey.getY(),
                    new DHParameterSet(pubKey.getParams().getP(), pubKey.getParams().getG(), null, pubKey.getParams().getL()));
        }
        throw new InvalidKeyException("can't identify DH public key.");
    }
}
