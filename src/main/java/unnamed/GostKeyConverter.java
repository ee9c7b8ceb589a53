/*
 * Each conversion reads the public key parameter set from the key and copies its P, Q and A values
 * into GostDomainParameters. It pairs them with the secret X for a private key, returned as
 * DsaPrivateKey, or with the public Y for a public key, returned as BigIntegerKeyParams.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.jce.interfaces.GOST3410PrivateKey;
import org.bouncycastle.jce.interfaces.GOST3410PublicKey;
import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Converts BouncyCastle GOST 3410 keys into AsymmetricKeyParameter; any other key type throws
 * InvalidKeyException.
 */
public class GostKeyConverter {
    public static AsymmetricKeyParameter toGostPrivateParams(PrivateKey privateKey) throws InvalidKeyException {
        if (privateKey instanceof GOST3410PrivateKey) {
            GOST3410PrivateKey gostKeyStore = (GOST3410PrivateKey) privateKey;
            GOST3410PublicKeyParameterSetSpec paramSpec = gostKeyStore.getParameters().getPublicKeyParameters();
            return new DsaPrivateKey(gostKeyStore.getX(), new GostDomainParameters(paramSpec.getP(), paramSpec.getQ(), paramSpec.getA()));
        }
        throw new InvalidKeyException("can't identify GOST3410 private key.");
    }

    public static AsymmetricKeyParameter toGostPublicParams(PublicKey publicKey) throws InvalidKeyException {
        if (publicKey instanceof GOST3410PublicKey) {
            GOST3410PublicKey gostKeyStore = (GOST3410PublicKey) publicKey;
            GOST3410PublicKeyParameterSetSpec paramSpec = gostKeyStore.getParameters().getPublicKeyParameters();
            return new BigIntegerKeyParams(gostKeyStore.getY(), new GostDomainParameters(paramSpec.getP(), paramSpec.getQ(), paramSpec.getA()));
        }
        // The message names the rejected key's class. A null publicKey fails the instanceof test
        // and then throws NullPointerException here, while a null private key gets
        // InvalidKeyException.
        throw new InvalidKeyException("can't identify GOST3410 public key: " + publicKey.getClass().getName());
    }
}
