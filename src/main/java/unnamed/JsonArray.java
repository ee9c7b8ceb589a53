package unnamed;

/**
 * Writable array of the layout data; nested objects and arrays stay writable.
 */
public interface JsonArray extends JsonArrayAccessor {
    @Override
    JsonArray optArray(int index);

    @Override
    JsonMap optMap(int index);

    JsonArray add(Object value);

    JsonArray set(int index, Object value);

    Object remove(int index);
}
