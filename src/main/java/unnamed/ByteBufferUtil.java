package unnamed;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads streams into byte buffers for the decoders.
 */
public final class ByteBufferUtil {
    private static final int BUFFER_SIZE = 16384;

    private ByteBufferUtil() {
    }

    /**
     * The rest of the stream, in a direct buffer positioned at 0.
     */
    @NonNull
    public static ByteBuffer fromStream(@NonNull InputStream stream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(BUFFER_SIZE);
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = stream.read(buffer)) >= 0) {
            outStream.write(buffer, 0, n);
        }
        byte[] bytes = outStream.toByteArray();
        ByteBuffer result = ByteBuffer.allocateDirect(bytes.length);
        result.put(bytes);
        result.rewind();
        return result;
    }
}
