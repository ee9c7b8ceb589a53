/*
 * Maps a cipher OID to a key generator initialised with that cipher's key length and the caller's
 * randomness. Most OIDs get a plain RandomKeyGenerator of 64, 128, 192 or 256 bits, while two get
 * dedicated subclasses. The checks run in order, the first match wins, and each call returns a new
 * generator.
 */
package unnamed;

import java.security.SecureRandom;

public class CipherKeyGenerators {
    private CipherKeyGenerators() {
    }

    /**
     * Builds a fresh generator and initialises it before returning it, so callers get one that is
     * ready to use.
     */
    private static RandomKeyGenerator newGenerator(SecureRandom secRandom, int keySize) {
        RandomKeyGenerator kGen = new RandomKeyGenerator();
        kGen.initialize(new KeyGenParams(secRandom, keySize));
        return kGen;
    }

    public static RandomKeyGenerator createForAlgorithm(org.bouncycastle.asn1.ASN1ObjectIdentifier cipherAlgorithm, SecureRandom secRandom)
            throws IllegalArgumentException {
        // Each mode family has 128-, 192- and 256-bit variants. For example, SECOND_MODE_192
        // yields a 192-bit generator.
        if (ModeCipherOids.FIRST_MODE_128.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (ModeCipherOids.FIRST_MODE_192.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 192);
        }
        if (ModeCipherOids.FIRST_MODE_256.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 256);
        }
        if (ModeCipherOids.SECOND_MODE_128.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (ModeCipherOids.SECOND_MODE_192.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 192);
        }
        if (ModeCipherOids.SECOND_MODE_256.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 256);
        }
        if (ModeCipherOids.THIRD_MODE_128.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (ModeCipherOids.THIRD_MODE_192.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 192);
        }
        if (ModeCipherOids.THIRD_MODE_256.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 256);
        }
        if (GeneralCipherOids.KEY192_CIPHER.equals(cipherAlgorithm)) {
            // This OID needs its own generator subclass, still initialised for 192 bits.
            Key192Generator gen = new Key192Generator();
            gen.initialize(new KeyGenParams(secRandom, 192));
            return gen;
        }
        if (SizedCipherOids.KEY128.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (SizedCipherOids.KEY192.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 192);
        }
        if (SizedCipherOids.KEY256.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 256);
        }
        if (BasicCipherOids.KEY128_CIPHER.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (ExtendedCipherOids.KEY128_CIPHER.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (ShortKeyCipherOids.KEY64_CIPHER.equals(cipherAlgorithm)) {
            // This is the only 64-bit case, and it uses a dedicated generator subclass.
            Key64Generator gen = new Key64Generator();
            gen.initialize(new KeyGenParams(secRandom, 64));
            return gen;
        }
        if (GeneralCipherOids.FIRST_KEY128_CIPHER.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }
        if (GeneralCipherOids.SECOND_KEY128_CIPHER.equals(cipherAlgorithm)) {
            return newGenerator(secRandom, 128);
        }

        // Reached by any OID that matched none of the checks above. The message includes the OID.
        throw new IllegalArgumentException("cannot recognise cipher: " + cipherAlgorithm);
    }
}
