package unnamed;

import net.lingala.zip4j.util.RawIO;

/**
 * Little-endian field coding of the zip headers.
 */
public class ZipOutput extends RawIO {
    /**
     * The 2-byte header field held in data at pos, as an int.
     */
    public int writeBytes(byte[] data, int pos) {
        return readShortLittleEndian(data, pos);
    }
}
