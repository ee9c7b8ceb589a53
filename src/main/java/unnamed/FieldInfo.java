package unnamed;

/**
 * The polynomial that defines an extension field, as the store of its elements.
 */
public interface FieldInfo extends StoreModel {
    int getDegree();
}
