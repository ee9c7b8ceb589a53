/*
 * Holds any object by passing it to ValueHolder's constructor.
 */
package unnamed;

public class WrappedObject extends ValueHolder {

    public WrappedObject(Object value) {
        super(value);
    }
}
