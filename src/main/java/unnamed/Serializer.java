package unnamed;

/**
 * Writes the fields of an object, one after another, into the output of a running serialization.
 */
public interface Serializer {
    /**
     * Writes the fields of object.
     */
    void writeValue(Object object);
}
