package unnamed;

/**
 * Declares a source that reports a count and hands out SuppliedItem values.
 */
public interface SizedSupplier {
    int size();
    SuppliedItem get();
}
