/*
 * Produces NTRU Prime key pairs. init must run first to supply the random source and key
 * parameters. generateKeyPair then draws three seeds of seedLength bytes and builds the encoded
 * public part from the first and third seeds. It wraps the seeds and that encoding into the public
 * and private key objects.
 */
package unnamed;

import java.security.SecureRandom;

public class NtruPrimeKeyPairGenerator
    implements AsymmetricKeyPairGenerator
{
    private SecureRandom random;  // 安全随机数生成器
    private NtruPrimeKeyParams keyParams;  // 密钥参数

    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    @Override
    public AsymmetricKeyPair generateKeyPair() {
        NtruPrimeParams params = keyParams.getParameters();

        SeedPair kem;
        byte[] seed;

        // The packed variant draws all three seeds in one call and splits the result. For
        // seedLength 32 that is 96 bytes, split at offsets 0, 32 and 64 (seedLength << 1).
        if (params instanceof NtruPrimeParams.Packed)
        {
            // 一次取出三段随机数
            byte[] combined = randomBytes(params.seedLength * 3);
            byte[] A = new byte[params.seedLength];
            byte[] B = new byte[params.seedLength];
            byte[] C = new byte[params.seedLength];

            System.arraycopy(combined, 0, A, 0, params.seedLength);
            System.arraycopy(combined, params.seedLength, B, 0, params.seedLength);
            System.arraycopy(combined, params.seedLength << 1, C, 0, params.seedLength);
            kem = new SeedPair(A, B);
            seed = C;
        }
        else
        {
            byte[] Aseed = randomBytes(params.seedLength);
            byte[] Bseed = randomBytes(params.seedLength);
            kem = new SeedPair(Aseed, Bseed);
            seed = randomBytes(params.seedLength);
        }

        // params is given the third seed before the encoder reads it alongside the same seed.
        params.setSeed(seed);
        NtruPrimeEncoder enc = new NtruPrimeEncoder(params, kem.first, seed);

        ByteArrayPair rhoEnc = new ByteArrayPair(seed, enc.output);

        return new AsymmetricKeyPair(
            new EcPublicKeyParams(keyParams, rhoEnc),
            new NtruPrimePrivateParams(keyParams, kem, rhoEnc));
    }

    @Override
    public void init(KeyGenParams params)
    {
        this.random = params.getRandom();
        // The cast throws ClassCastException unless params is an NtruPrimeKeyGenParams.
        this.keyParams = ((NtruPrimeKeyGenParams)params).getKeyParams();
    }
}
