/*
 * Returns a new Bouncy Castle digest for the exact, case-sensitive names SHA-1, SHA-224, SHA-256,
 * SHA-384 and SHA-512. Any other name throws IllegalArgumentException, and a null name fails at
 * the first equals call.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.Digest;

class DigestFactory {
    static Digest createDigest(String algorithm)
    {
        if (algorithm.equals("SHA-1"))
        {
            return new SHA1Digest();
        }
        if (algorithm.equals("SHA-224"))
        {
            return new SHA224Digest();
        }
        if (algorithm.equals("SHA-256"))
        {
            return new SHA256Digest();
        }
        if (algorithm.equals("SHA-384"))
        {
            return new SHA384Digest();
        }
        if (algorithm.equals("SHA-512"))
        {
            return new SHA512Digest();
        }
        throw new IllegalArgumentException("unrecognised digest algorithm: " + algorithm);
    }
}
