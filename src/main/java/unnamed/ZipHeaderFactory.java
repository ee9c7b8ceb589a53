package unnamed;

import net.lingala.zip4j.headers.HeaderWriter;

/**
 * Writes and updates the headers of the archive.
 */
public class ZipHeaderFactory extends HeaderWriter {
}
