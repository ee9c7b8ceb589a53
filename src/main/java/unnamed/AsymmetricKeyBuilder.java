/*
 * Builds a DEROtherInfo for a two-sided key exchange, in one of two roles. GeneratingBuilder makes
 * a key pair when constructed, exports its public key as encoded SubjectPublicKeyInfo bytes, and
 * on build adds the agreement of its private key with the peer's returned key as supplementary
 * private info. VerifyingBuilder takes the exported key in verify(), stores the resulting exchange
 * bytes as private info, and returns its own encoded key to send back. Both keep one
 * DEROtherInfo.Builder and a builderUsed flag, so each instance builds at most once, and context
 * from withContext only counts if set before build.
 */
package unnamed;

import java.io.IOException;
import java.security.SecureRandom;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.util.DEROtherInfo;

public class AsymmetricKeyBuilder
{
    /**
     * Holds the algorithm, salt and master secret from construction, plus whatever supplementary
     * fields are added before build reads it.
     */
    protected final DEROtherInfo.Builder builder;
    protected final SecureRandom random;
    /**
     * Set by the first build call, so any later build on the same instance throws
     * IllegalStateException.
     */
    protected boolean builderUsed;

    public AsymmetricKeyBuilder(
            AlgorithmIdentifier algorithm,
            byte[]            hkdfSalt,
            byte[]            masterSecret,
            SecureRandom      random)
    {
        this.builderUsed = false;
        this.builder = new DEROtherInfo.Builder(algorithm, hkdfSalt, masterSecret);
        this.random = random;
    }

    /**
     * Wraps raw key bytes in a SubjectPublicKeyInfo tagged with KEY_ALGORITHM. Returns null instead of
     * throwing when encoding fails, so callers may get null.
     */
    private static byte[] encodeKey(NewHopePublicKeyParameters key)
    {
        try
        {
            AlgorithmIdentifier keyAlgorithmOID = new AlgorithmIdentifier(AlgorithmOids.KEY_ALGORITHM);
            SubjectPublicKeyInfo publicKeyInfo = new SubjectPublicKeyInfo(keyAlgorithmOID, key.getBytes());
            byte[] encryptedKey = publicKeyInfo.getEncoded();
            return encryptedKey;
        } catch (IOException e) {
            return null;
        }
    }

    private static NewHopePublicKeyParameters decodeKey(byte[] encodedKeyBytes)
    {
        // Reverses encodeKey: parses the encoded structure and takes the raw bytes of its public
        // key bit string.
        SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(encodedKeyBytes);
        return new NewHopePublicKeyParameters(publicKeyInfo.getPublicKeyData().getBytes());
    }

    public static class GeneratingBuilder extends AsymmetricKeyBuilder
    {
        private KeyPairBuilderEngine pairBuilder;
        private AsymmetricKeyPair generatedKeyPair;

        public GeneratingBuilder(
                AlgorithmIdentifier algorithm,
                byte[]            hkdfSalt,
                byte[]            masterSecret,
                SecureRandom      random)
        {
            super(algorithm, hkdfSalt, masterSecret, random);

            this.pairBuilder = new KeyPairBuilderEngine();

            // The key pair is generated eagerly with the caller's random, so exportKeyPair can be
            // called as soon as the builder exists.
            KeyGenEngine kpGen = new KeyGenEngine();
            kpGen.init(new KeyGenParams(random, 2048));
            generatedKeyPair = kpGen.generateKeyPair();
            // The engine keeps the private half so that build can later compute the agreement with
            // the peer's key.
            pairBuilder.init(generatedKeyPair.getPrivate());
        }

        public byte[] exportKeyPair()
        {
            // Can return null, because encodeKey does so when encoding fails.
            return encodeKey((NewHopePublicKeyParameters) generatedKeyPair.getPublic());
        }

        public DEROtherInfo build(byte[] encKeyPairBytes)
        {
            if (builderUsed)
            {
                throw new IllegalStateException("builder already used");
            }
            // The flag is set before the peer key is decoded, so a failure in decoding or
            // agreement still leaves this builder used.
            builderUsed = true;

            // The agreement of our private key with the peer's decoded key feeds the derivation
            // before build() produces the result.
            builder.withSuppPrivInfo(pairBuilder.calculateAgreement(decodeKey(encKeyPairBytes)));

            return builder.build();
        }

        public AsymmetricKeyBuilder withContext(byte[] context)
        {
            // Returns the base type, which declares no build, so callers keep the subclass
            // reference to call build afterwards.
            builder.withSuppPubInfo(context);
            return this;
        }
    }

    public static class VerifyingBuilder extends AsymmetricKeyBuilder
    {
        public VerifyingBuilder(
                AlgorithmIdentifier algorithm,
                byte[]            hkdfSalt,
                byte[]            masterSecret,
                SecureRandom      random)
        {
            super(algorithm, hkdfSalt, masterSecret, random);
        }

        /**
         * Adds no peer input here; the private info is present only if verify ran earlier on this
         * instance.
         */
        public DEROtherInfo build()
        {
            if (builderUsed)
            {
                throw new IllegalStateException("builder already used");
            }
            builderUsed = true;

            return builder.build();
        }

        public byte[] verify(byte[] encKeyPairBytes)
        {
            KeyVerifier verifier = new KeyVerifier(VerifyingBuilder.this.random);
            // Decodes the generator's key and runs the exchange against it with this builder's
            // random.
            KeyBytesHolder pair = verifier.generateExchange(decodeKey(encKeyPairBytes));
            builder.withSuppPrivInfo(pair.getKeyBytes());

            // The verifier's own key goes back to the generator, which passes it to its build;
            // null if encoding fails.
            return encodeKey((NewHopePublicKeyParameters) pair.getKey());
        }

        public AsymmetricKeyBuilder withContext(byte[] context)
        {
            builder.withSuppPubInfo(context);
            return this;
        }
    }
}
