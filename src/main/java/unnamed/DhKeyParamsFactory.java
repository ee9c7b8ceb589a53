package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

public class DhKeyParamsFactory
{
    /**
     * Only a DHPrivateKey is accepted; any other key, including null, raises InvalidKeyException.
     */
    public static AlgorithmParams2 createPrivateParams(PrivateKey key)
            throws InvalidKeyException
    {
        if (key instanceof DHPrivateKey)
        {
            DHPrivateKey k = (DHPrivateKey)key;

            // The third argument is null because DHParameterSpec exposes no q.
            return new DhPrivateKeyParams(k.getX(),
                    new DHParameterSet(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH private key.");
    }

    public static AlgorithmParams2 createPublicParams(PublicKey key)
            throws InvalidKeyException
    {
        if (key instanceof DHPublicKey)
        {
            DHPublicKey k = (DHPublicKey)key;

            // Same mapping as the private case.
            return new DhPublicKeyParams(k.getY(),
                    new DHParameterSet(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH public key.");
    }
}
