/*
 * Reads and replaces an object's shape model, which is non-null both ways.
 */
package unnamed;

public interface Shapeable {
    @NonNullValue
    ShapeModel getShapeAppearanceModel();

    void setShapeAppearanceModel(@NonNullValue ShapeModel shapeAppearanceModel);
}
