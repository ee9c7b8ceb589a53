package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * The digest the generators use when they are given none: SHA-1, as PKCS #12 key derivation
 * specifies.
 */
final class DigestFactory2 {
    private DigestFactory2() {
    }

    static Digest createDigest() {
        return DigestFactory.createDigest("SHA-1");
    }
}
