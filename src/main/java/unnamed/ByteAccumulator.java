package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects bytes read in pieces and gives them back as UTF-8 text.
 */
public class ByteAccumulator {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /**
     * Adds the first length bytes of buffer.
     */
    public void append(byte[] buffer, int length) {
        bytes.write(buffer, 0, length);
    }

    /**
     * All bytes added so far, read as UTF-8.
     */
    public String getString() {
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
