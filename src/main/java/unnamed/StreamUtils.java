/*
 * Copies bytes or chars from a source to a sink in 4096-unit chunks until read returns -1,
 * counting the units moved. The count is a long, so totals past the int range do not overflow.
 * toByteArray and toString use those copies to collect a whole stream in memory. The copy methods
 * close nothing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {

    private static final int BUFFER_SIZE = 4 * 1024;

    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        return copyWithBuffer(input, output, buffer);
    }

    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n0;
        // Each read may fill only part of the buffer, so only n0 units are written.
        while (!(-1 == (n0 = input.read(buffer)))) {
            output.write(buffer, 0, n0);
            count += n0;
        }

        return count;
    }

    public static long copyChars(Reader input, Writer output) throws IOException {
        char[] buffer = new char[BUFFER_SIZE];
        return copyCharsWithBuffer(input, output, buffer);
    }

    public static long copyCharsWithBuffer(Reader input, Writer output, char[] buffer) throws IOException {
        long count = 0;
        int n0;
        while (!(-1 == (n0 = input.read(buffer)))) {
            output.write(buffer, 0, n0);
            count += n0;
        }

        return count;
    }

    /**
     * The input stream is left open; closing the ByteArrayOutputStream has no effect.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            copy(input, output);
            return output.toByteArray();
        }
    }

    /**
     * An unknown charset name throws UnsupportedEncodingException. Closing the reader also closes
     * the given input stream.
     */
    public static String toString(InputStream input, String charsetName) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(input, charsetName);
             StringWriter writer = new StringWriter()) {
            copyChars(reader, writer);
            return writer.toString();
        }
    }
}
