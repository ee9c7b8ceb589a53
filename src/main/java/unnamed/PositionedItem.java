/*
 * Extends NumericSource with the item's index and the NumericSource it belongs to.
 */
package unnamed;

public interface PositionedItem extends NumericSource {
    int getIndex();
    NumericSource getParent();
}
