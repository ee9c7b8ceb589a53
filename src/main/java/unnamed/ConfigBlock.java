package unnamed;

import net.lingala.zip4j.model.ArchiveExtraDataRecord;

/**
 * Archive extra data record of the zip model.
 */
public class ConfigBlock extends ArchiveExtraDataRecord {
}
