package unnamed;

import net.lingala.zip4j.model.Zip64EndOfCentralDirectoryLocator;

/**
 * Zip64 end of central directory locator of the zip model.
 */
public class StyleSpec extends Zip64EndOfCentralDirectoryLocator {
}
