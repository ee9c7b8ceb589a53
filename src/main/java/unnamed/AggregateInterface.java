package unnamed;

import org.bouncycastle.crypto.ExtendedDigest;

/**
 * Combines ExtendedDigest, BytesSupplier and Copyable into one type and declares nothing more.
 */
public interface AggregateInterface extends ExtendedDigest, BytesSupplier, Copyable {
}
