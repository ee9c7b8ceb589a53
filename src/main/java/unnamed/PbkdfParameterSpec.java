package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * An algorithm parameter spec for PBES2 - PBKDF2 based encryption.
 */
public class PbkdfParameterSpec
    implements AlgorithmParameterSpec
{
    private final String algorithm;
    private final int iterationCount;
    private final AlgorithmParameterSpec spec;
    private final AlgorithmIdentifier digest;
    /**
     * Not final, but only the constructor assigns it; the array may be shared with the Builder2
     * that built this spec.
     */
    private byte[] salt;

    protected PbkdfParameterSpec(
        String algorithm,
        int iterationCount,
        AlgorithmParameterSpec spec,
        AlgorithmIdentifier digest,
        byte[] salt)
    {
        this.algorithm = algorithm;
        this.iterationCount = iterationCount;
        this.spec = spec;
        this.digest = digest;
        this.salt = salt;
    }

    public AlgorithmIdentifier getDigest()
    {
        return digest;
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public int getIterationCount()
    {
        return iterationCount;
    }

    /**
     * Returns a copy, so callers cannot change the salt held here or by other specs built from the
     * same builder.
     */
    public byte[] getSalt()
    {
        return ByteUtils.clone(salt);
    }

    public AlgorithmParameterSpec getSpec()
    {
        return spec;
    }

    public static final class Builder2
    {
        private AlgorithmParameterSpec spec;
        private final String algorithm;
        private final int iterationCount;
        private AlgorithmIdentifier digest;
        private byte[] salt;

        /**
         * Basic constructor, creates a parameter spec with an iteration count
         * of the passed in count and a salt of no octets length.
         *
         * @param algorithm          the algorithm to which this spec applies.
         * @param iterationCount the number of iterations the "hash" function should be applied to the password.
         */
        public Builder2(
            String algorithm,
            int iterationCount)
        {
            this(algorithm, iterationCount, null);
        }

        /**
         * Basic constructor, creates a parameter spec with an iteration count of the passed in count
         * and a salt consisting of the passed in octets.
         *
         * @param algorithm          the algorithm to which this spec applies.
         * @param iterationCount the number of iterations the "hash" function should be applied to the password.
         * @param salt               the octets to use as the salt parameter.
         */
        public Builder2(
            String algorithm,
            int iterationCount,
            byte[] salt)
        {
            this.algorithm = algorithm;
            this.iterationCount = iterationCount;

            // Default digest pairs PbkdfOids.PBKDF2 with DigestOids.DIGEST_DEFAULT; setDigest
            // replaces it and clearDigest sets it to null.
            this.digest = new AlgorithmIdentifier(PbkdfOids.PBKDF2, new AlgorithmIdentifier(DigestOids.DIGEST_DEFAULT));
            // A null salt becomes an empty array, so getSalt never returns null; a given salt is
            // copied, so later changes by the caller do not reach the spec.
            this.salt = salt == null ? new byte[0] : ByteUtils.clone(salt);
        }

        /**
         * Build a PbkdfParameterSpec from the current one held in the builder.
         *
         * @return a new PbkdfParameterSpec with the parameters configured in the builder.
         */
        public PbkdfParameterSpec build()
        {
            // Passes the builder's own salt array without copying; spec stays null unless setSpec
            // was called.
            return new PbkdfParameterSpec(algorithm, iterationCount, spec, digest, salt);
        }

        /**
         * Sets the "underlying" digest (hash) algorithm to use in a PBKDF2 / PBES2 calculation.
         *
         * @param digest the OID for the digest algorithm to be used.
         * @return the current Builder instance.
         */
        public Builder2 setDigest(AlgorithmIdentifier digest)
        {
            this.digest = digest;

            return this;
        }

        /**
         * Clear the digest algorithm.
         *
         * @return the current Builder instance.
         */
        public Builder2 clearDigest()
        {
            // After this, getDigest on specs built from this builder returns null.
            this.digest = null;

            return this;
        }

        /**
         * Sets an alternate AlgorithmParameterSpec to be used if an alternate encryption algorithm is being used.
         *
         * @param spec the alternate AlgorithmParameterSpec.
         * @return the current Builder instance.
         */
        public Builder2 setSpec(AlgorithmParameterSpec spec)
        {
            this.spec = spec;

            return this;
        }
    }
}
