/*
 * Declares a sink that takes a slice of a byte array and returns an int.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public interface ZipBytesWriter {
    int write(byte[] buffer, int start, int length) throws ZipException;
}
