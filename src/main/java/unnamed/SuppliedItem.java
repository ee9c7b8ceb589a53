package unnamed;

/**
 * An item handed out by a sized supplier.
 */
public interface SuppliedItem {
}
