package unnamed;

import net.lingala.zip4j.model.EndOfCentralDirectoryRecord;

/**
 * End of central directory record of the zip model.
 */
public class LayoutSpec extends EndOfCentralDirectoryRecord {
}
