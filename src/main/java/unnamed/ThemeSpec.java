package unnamed;

import net.lingala.zip4j.model.Zip64EndOfCentralDirectoryRecord;

/**
 * Zip64 end of central directory record of the zip model.
 */
public class ThemeSpec extends Zip64EndOfCentralDirectoryRecord {
}
