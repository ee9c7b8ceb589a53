/*
 * Declares a setter that stores data under a key on an object.
 */
package unnamed;

public interface KeyValueSetter extends PropertyAccessor
{
    void set(Object object, String key, Object data);
}
