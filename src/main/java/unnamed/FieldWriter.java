package unnamed;

/**
 * The output that a serializer writes fields into.
 */
public interface FieldWriter {
    /**
     * Writes one field: separator before it (such as ',' between fields), then its name and value.
     */
    void writeField(char separator, String name, Object value);
}
