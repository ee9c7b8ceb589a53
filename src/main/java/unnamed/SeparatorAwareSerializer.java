package unnamed;

/**
 * This class provides abstract methods and local resources that can be used to link the {@link Serializer} and the writer
 * component, to allow the usage of a user provided separator character, if exists.
 *
 */
public abstract class SeparatorAwareSerializer implements Serializer {

    private static final Character DEFAULT_SEPARATOR = ',';
    private static final ThreadLocal<FieldWriter> currentWriter = new ThreadLocal<>();
    private static final ThreadLocal<Character> currentSeparator = new ThreadLocal<>();

    /**
     * The writer and separator are kept in thread-locals so writeValue implementations can reach
     * them through writeField. Returns ',' if any field was written, otherwise the separator
     * passed in.
     */
    final char serializeWith(FieldWriter writer, Object value, char separator) {
        currentWriter.set(writer);
        currentSeparator.set(separator);
        writeValue(value);
        currentWriter.set(null);
        return currentSeparator.get();
    }

    /**
     * Writes the serialized object using the provided {@link FieldWriter}
     *
     * @param object the object to be serialized
     */
    public abstract void writeValue(Object object);

    /**
     * This must only be called from within writeValue during serializeWith. Only the first field
     * uses a non-default separator.
     */
    protected final void writeField(String name, Object value) {
        final FieldWriter writer = currentWriter.get();
        char activeSeparator = currentSeparator.get();
        writer.writeField(activeSeparator, name, value);
        if (activeSeparator != ',') {
            currentSeparator.set(DEFAULT_SEPARATOR);
        }
    }
}
