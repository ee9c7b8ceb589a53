package unnamed;

import net.lingala.zip4j.model.DataDescriptor;

/**
 * Data descriptor that follows an entry written without sizes in its local header.
 */
public class EntryModel extends DataDescriptor {
}
