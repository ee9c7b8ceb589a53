package unnamed;

/**
 * Something that holds a resource until it is released.
 */
public interface Releasable {
    /**
     * Lets the resource go; calling it again does nothing more.
     */
    void release();
}
