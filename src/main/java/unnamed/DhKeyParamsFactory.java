/*
 * Turns JCE Diffie-Hellman keys into Bouncy Castle key parameters by copying the private value x
 * or public value y along with p, g and the private-value length l from the key's DHParameterSpec.
 * Keys of any other type cause an InvalidKeyException.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;

public class DhKeyParamsFactory
{
    public static AsymmetricKeyParameter createPrivateParams(PrivateKey key)
            throws InvalidKeyException
    {
        if (key instanceof DHPrivateKey)
        {
            DHPrivateKey k = (DHPrivateKey)key;

            // q is passed as null, and only p, g and l are read from the spec, so any subgroup
            // order, cofactor or validation data on the key's parameters is not carried over.
            return new DHPrivateKeyParameters(k.getX(),
                    new DHParameters(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH private key.");
    }

    public static AsymmetricKeyParameter createPublicParams(PublicKey key)
            throws InvalidKeyException
    {
        if (key instanceof DHPublicKey)
        {
            DHPublicKey k = (DHPublicKey)key;

            // Uses the same mapping as the private key, with y in place of x.
            return new DHPublicKeyParameters(k.getY(),
                    new DHParameters(k.getParams().getP(), k.getParams().getG(), null, k.getParams().getL()));
        }

        throw new InvalidKeyException("can't identify DH public key.");
    }
}
