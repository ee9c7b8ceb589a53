package unnamed;

import java.lang.reflect.Type;

/**
 * Reads a value of the given type from the parser's current position.
 */
public interface ObjectReader {
    <T> T deserialize(JsonReadSession parser, Type type, Object fieldName);
}
