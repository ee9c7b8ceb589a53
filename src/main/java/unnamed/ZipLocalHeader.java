package unnamed;

import net.lingala.zip4j.model.LocalFileHeader;

/**
 * Local file header that a central directory header points to.
 */
public class ZipLocalHeader extends LocalFileHeader {
}
