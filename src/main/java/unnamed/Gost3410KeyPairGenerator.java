/*
 * Generates GOST 3410 key pairs. init keeps the generator parameters and registers a
 * key-generation spec whose strength comes from the modulus p. generateKeyPair then picks a
 * private x and pairs it with the public y = g^x mod p, so init must run first.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.util.BigIntegers;

/**
 * a GOST3410 key pair generator.
 */
public class Gost3410KeyPairGenerator
    implements AsymmetricKeyPairGenerator {
    private ParamsKeyPairGenerator params;

    public Gost3410KeyPairGenerator() {
    }

    @Override
    public AsymmetricKeyPair generateKeyPair() {
        GostDomainParameters gostParams = params.getParams();
        SecureRandom random = params.getRandom();

        BigInteger q = gostParams.getQ();
        BigInteger p = gostParams.getP();
        BigInteger a = gostParams.getG();

        BigInteger x;

        // Redraws 256-bit candidates until x is positive, below q and passes the 64-bit length
        // check.
        do {
            x = BigIntegers.createRandomBigInteger(256, random);
        }
        while (x.signum() < 1 || x.compareTo(q) >= 0 || BigIntegerUtil.bitLength(x) < 64);

        BigInteger y = a.modPow(x, p);

        return new AsymmetricKeyPair(
            new BigIntegerKeyParams(y, gostParams),
            new DsaPrivateKey(x, gostParams));
    }

    @Override
    public void init(KeyGenParams param) {
        params = (ParamsKeyPairGenerator)param;

        ProviderRegistry.register(new KeyGenSpec("GOST3410KeyGen", SecurityStrength.getStrength(params.getParams().getP()), params.getParams(), CryptoServicePurpose.KEYGEN));
    }
}
