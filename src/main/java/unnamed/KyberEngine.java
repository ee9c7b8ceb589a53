package unnamed;

/**
 * The sizes of one Kyber parameter set, worked out from the module rank k (2, 3 or 4) as the
 * Kyber specification gives them: polynomials of degree 256 over q = 3329, 12 bits a coefficient
 * when packed, and compressed ciphertexts of 10 (k 2 or 3) or 11 (k 4) bits a coefficient.
 */
class KyberEngine {
    static final int N = 256;

    static final int Q = 3329;

    static final int SYM_BYTES = 32;

    static final int POLY_BYTES = 384;

    final int k;

    final boolean usingAes;

    final int eta1;

    final int polyVecBytes;

    final int polyCompressedBytes;

    final int polyVecCompressedBytes;

    final int publicKeyBytes;

    final int secretKeyBytes;

    final int cipherTextBytes;

    KyberEngine(int k, boolean usingAes) {
        if (k < 2 || k > 4) {
            throw new IllegalArgumentException("k must be 2, 3 or 4: " + k);
        }
        this.k = k;
        this.usingAes = usingAes;
        this.eta1 = k == 2 ? 3 : 2;
        this.polyVecBytes = k * POLY_BYTES;
        this.polyCompressedBytes = k == 4 ? 160 : 128;
        this.polyVecCompressedBytes = k * (k == 4 ? 352 : 320);
        this.publicKeyBytes = polyVecBytes + SYM_BYTES;
        // decapsulation key: s, the public key, H(pk) and the rejection value z
        this.secretKeyBytes = polyVecBytes + publicKeyBytes + 2 * SYM_BYTES;
        this.cipherTextBytes = polyVecCompressedBytes + polyCompressedBytes;
    }
}
