/*
 * Generates asymmetric key pairs from a seed. generateKeyPair draws 48 random bytes,
 * keyPairFromSeed takes the caller's seed, and both pass the seed to createKeyPair. There the
 * parameter set's seed expander fills a public seed and a secret seed, and each is wrapped with
 * the parameter set into the pair's public and private key parameters. init must run before
 * either, since it sets the parameters, the random source and the byte length.
 */
package unnamed;

import java.security.SecureRandom;

public class KeyPairGeneratorImpl
    implements AsymmetricKeyPairGenerator {
    private SchemeParameters params;
    private SecureRandom random;
    private int lengthO;
    private int lengthN;
    private int lengthA;
    private int lengthK;
    private int lengthL;
    private int lengthM;

    private int byteLength;

    private AsymmetricKeyPair createKeyPair(byte[] seed) {
        SeedExpander seedExpander = this.params.getParameterSet().getSeedExpander();
        byte[] pkSeed = new byte[byteLength + 40];
        byte[] skSeed = new byte[byteLength + 80];
        seedExpander.expand(pkSeed, skSeed, seed);
        SchemePublicKeyParams publicKeyParams = new SchemePublicKeyParams(this.params.getParameterSet(), pkSeed);
        SchemeSecretKeyParams privateKeyParams = new SchemeSecretKeyParams(this.params.getParameterSet(), skSeed);
        return new AsymmetricKeyPair(publicKeyParams, privateKeyParams);
    }

    @Override
    public AsymmetricKeyPair generateKeyPair() {
        byte[] seed = new byte[48];
        random.nextBytes(seed);
        return createKeyPair(seed);
    }

    @Override
    public void init(KeyGenParams param) {
        this.params = (SchemeParameters) param;
        this.random = param.getRandom();
        lengthN = this.params.getParameterSet().getLengthN();
        lengthK = this.params.getParameterSet().getLengthK();
        lengthA = this.params.getParameterSet().getLengthA();
        lengthM = this.params.getParameterSet().getLengthM();
        lengthO = this.params.getParameterSet().getLengthO();
        lengthL = this.params.getParameterSet().getLengthL();
        // Rounds bits up to whole bytes: for lengthN 249, (249 + 7) / 8 = 32.
        byteLength = (lengthN + 7) / Byte.SIZE;
    }

    public AsymmetricKeyPair keyPairFromSeed(byte[] keyBytes) {
        return createKeyPair(keyBytes);
    }
}
