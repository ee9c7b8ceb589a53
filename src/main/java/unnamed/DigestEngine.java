package unnamed;

import org.bouncycastle.crypto.ExtendedDigest;

/**
 * A fresh digest of the same kind as the one that made it.
 */
public interface DigestEngine extends ExtendedDigest {
}
