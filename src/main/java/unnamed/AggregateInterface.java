package unnamed;

/**
 * Combines ServiceCapability, BytesSupplier and Copyable into one type and declares nothing more.
 */
public interface AggregateInterface extends ServiceCapability, BytesSupplier, Copyable {
}
