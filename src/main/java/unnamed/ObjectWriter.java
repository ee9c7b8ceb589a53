/*
 * Writes one object, with its field name and type, as JSON.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ObjectWriter {
    void writeObject(JsonWriteSession jsonOutput, Object obj, Object fieldName, Type type) throws IOException;
}
