package unnamed;

import net.lingala.zip4j.model.Zip64ExtendedInfo;

/**
 * Zip64 extended information of a header (sizes and local header offset beyond 32 bits).
 */
public class ZipExtraDataRecord extends Zip64ExtendedInfo {
}
