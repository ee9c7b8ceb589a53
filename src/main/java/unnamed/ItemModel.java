package unnamed;

import net.lingala.zip4j.model.LocalFileHeader;

/**
 * Local file header of one entry, as the zip model lists it.
 */
public class ItemModel extends LocalFileHeader {
}
