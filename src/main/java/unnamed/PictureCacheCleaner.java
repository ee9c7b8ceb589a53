package unnamed;

/**
 * A picture queue whose pictures are cleared from the cache once read (see MagazineQueue).
 */
public abstract class PictureCacheCleaner extends QueueManager {
}
