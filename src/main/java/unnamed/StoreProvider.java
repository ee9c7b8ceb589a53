/*
 * A positioned item that can also supply its StoreModel.
 */
package unnamed;

public interface StoreProvider extends PositionedItem {
    StoreModel getStore();
}
