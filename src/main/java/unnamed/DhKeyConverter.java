/*
 * Converts JCA Diffie-Hellman keys into Bouncy Castle lightweight parameter objects. Private keys
 * must implement DHPrivateKey. Public keys are either Bouncy Castle keys, whose own parameters are
 * returned, or any other DHPublicKey, which is rebuilt from its values. Any other key type raises
 * InvalidKeyException.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

import org.bouncycastle.jcajce.provider.asymmetric.dh.BCDHPublicKey;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;

public class DhKeyConverter {

    public static AsymmetricKeyParameter toPrivateKeyParameters(PrivateKey key) throws InvalidKeyException {
        if (key instanceof DHPrivateKey) {
            final DHPrivateKey privateKey = (DHPrivateKey) key;
            // Builds the domain from P, G and L only; the subgroup order Q is passed as null
            // because the JCA key spec does not carry it.
            return new DHPrivateKeyParameters(privateKey.getX(),
                    new DHParameters(privateKey.getParams().getP(), privateKey.getParams().getG(), null, privateKey.getParams().getL()));
        }
        throw new InvalidKeyException("can't identify DH private key.");
    }

    public static AsymmetricKeyParameter toPublicKeyParameters(PublicKey key) throws InvalidKeyException
    {
        // Checked before the general DHPublicKey case because BCDHPublicKey also implements that
        // interface; this returns its existing parameter object instead of rebuilding one without
        // Q.
        if (key instanceof BCDHPublicKey) {
            return ((BCDHPublicKey)key).engineGetKeyParameters();
        }
        if (key instanceof DHPublicKey) {
            final DHPublicKey pubKey = (DHPublicKey)key;
            return new DHPublicKeyParameters(pubKey.getY(),
                    new DHParameters(pubKey.getParams().getP(), pubKey.getParams().getG(), null, pubKey.getParams().getL()));
        }
        throw new InvalidKeyException("can't identify DH public key.");
    }
}
