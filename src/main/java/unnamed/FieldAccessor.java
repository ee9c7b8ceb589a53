/*
 * Reads and writes a value by field name, signalling unknown names with NoSuchFieldException.
 */
package unnamed;

public interface FieldAccessor {
    Object getFieldValue(String fieldName) throws NoSuchFieldException;

    void setFieldValue(String fieldName, Object newValue) throws NoSuchFieldException;
}
