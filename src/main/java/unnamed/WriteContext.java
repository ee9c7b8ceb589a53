package unnamed;

/**
 * Where a value stands in the object graph being written: its parent, the value and its field
 * name or array index. toString gives the reference path ($ for the root, then .name or [i]).
 */
public class WriteContext {
    final WriteContext parent;

    final Object object;

    final Object fieldName;

    final int features;

    public WriteContext(WriteContext parent, Object object, Object fieldName, int features) {
        this.parent = parent;
        this.object = object;
        this.fieldName = fieldName;
        this.features = features;
    }

    @Override
    public String toString() {
        if (parent == null) {
            return "$";
        }
        if (fieldName instanceof Integer) {
            return parent + "[" + fieldName + "]";
        }
        return parent + "." + fieldName;
    }
}
