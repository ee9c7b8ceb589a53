/*
 * Holds the settings for an Argon2 password hash: the type, version, iteration count, memory,
 * lanes, salt, secret, additional data and the converter that turns password characters into
 * bytes. Objects are made through the nested Builder, which starts from defaults and lets each
 * setter replace one value. build passes the builder's current values to the private constructor
 * without checking them. Array values go through ByteUtils.copy both when stored and when
 * returned, and clear hands the held arrays to ByteUtils.clear.
 */
package unnamed;

import org.bouncycastle.crypto.PasswordConverter;
import org.bouncycastle.crypto.CharToByteConverter;

public class Argon2Parameters {
    /**
     * Argon2d, Argon2i and Argon2id, numbered 0, 1 and 2.
     */
    public static final int ARGON2_D = 0;
    public static final int ARGON2_I = 1;
    public static final int ARGON2_ID = 2;
    /**
     * Argon2 versions 1.0 and 1.3 written in hex, that is 16 and 19.
     */
    public static final int VERSION_10 = 0x10;
    public static final int VERSION_13 = 0x13;
    private static final int DEFAULT_ITERATIONS = 3;
    /**
     * The memory default is 1 << 12 = 4096.
     */
    private static final int DEFAULT_MEMORY_POWER = 12;
    private static final int DEFAULT_LANES = 1;
    private static final int DEFAULT_TYPE = ARGON2_I;
    private static final int DEFAULT_VERSION = VERSION_13;

    private final byte[] salt;
    private final byte[] secret;
    private final byte[] additional;
    private final int iterations;
    private final int memory;
    private final int lanes;
    private final int version;
    private final int type;
    private final CharToByteConverter charset;

    private Argon2Parameters(int type, byte[] salt, byte[] secret, byte[] additional, int iterations, int memory, int lanes, int version, CharToByteConverter charset) {
        this.salt = ByteUtils.copy(salt);
        this.secret = ByteUtils.copy(secret);
        this.additional = ByteUtils.copy(additional);
        this.iterations = iterations;
        this.memory = memory;
        this.lanes = lanes;
        this.version = version;
        this.type = type;
        this.charset = charset;
    }

    /**
     * Acts on the arrays held in the fields; arrays already returned by the getters are separate
     * ByteUtils.copy results and are not passed here, so call this only once the parameters are no
     * longer needed.
     */
    public void clear() {
        ByteUtils.clear(salt);
        ByteUtils.clear(secret);
        ByteUtils.clear(additional);
    }

    public byte[] getAdditionalData() {
        return ByteUtils.copy(additional);
    }

    public CharToByteConverter getCharset() {
        return charset;
    }

    public int getIterations() {
        return iterations;
    }

    public int getLanes() {
        return lanes;
    }

    public int getMemory() {
        return memory;
    }

    public byte[] getSalt() {
        return ByteUtils.copy(salt);
    }

    public byte[] getSecret() {
        return ByteUtils.copy(secret);
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Builder for Argon2 parameters; the constructor argument selects the type.
     */
    public static class Builder {
        private final int type;
        private byte[] salt;
        private byte[] secret;
        private byte[] additional;
        private int iterations;
        private int memory;
        private int lanes;
        private int version;
        /**
         * Password characters are converted as UTF-8 unless withCharset replaces the converter.
         */
        private CharToByteConverter charset = PasswordConverter.UTF8;

        /**
         * The no-argument form uses ARGON2_I as the type.
         */
        public Builder() {
            this(DEFAULT_TYPE);
        }


        /**
         * The type is fixed here and has no setter; the other values start at 1 lane, 4096 memory,
         * 3 iterations and version 0x13.
         */
        public Builder(int type) {
            this.type = type;
            lanes = DEFAULT_LANES;
            memory = 1 << DEFAULT_MEMORY_POWER;
            iterations = DEFAULT_ITERATIONS;
            version = DEFAULT_VERSION;
        }

        public void clear() {
            ByteUtils.clear(salt);
            ByteUtils.clear(secret);
            ByteUtils.clear(additional);
        }

        public Builder withSalt(byte[] value) {
            salt = ByteUtils.copy(value);
            return this;
        }

        public Builder withSecret(byte[] value) {
            secret = ByteUtils.copy(value);
            return this;
        }

        public Builder withAdditional(byte[] value) {
            additional = ByteUtils.copy(value);
            return this;
        }

        public Builder withIterations(int value) {
            iterations = value;
            return this;
        }

        /**
         * Stores the value unchecked; withMemoryPowOf2 writes the same field, so whichever is
         * called last wins.
         */
        public Builder withMemoryAsKB(int value) {
            memory = value;
            return this;
        }

        /**
         * The argument is a shift count, so 16 gives 65536; Java uses only its low five bits, so
         * 31 gives Integer.MIN_VALUE and 32 gives 1.
         */
        public Builder withMemoryPowOf2(int value) {
            memory = 1 << value;
            return this;
        }

        public Builder withLanes(int value) {
            lanes = value;
            return this;
        }

        public Builder withVersion(int value) {
            version = value;
            return this;
        }

        public Builder withCharset(CharToByteConverter value) {
            charset = value;
            return this;
        }

        /**
         * A salt, secret or additional data never set stays null and is passed on as null.
         */
        public Argon2Parameters build() {
            return new Argon2Parameters(type, salt, secret, additional, iterations, memory, lanes, version, charset);
        }
    }
}
