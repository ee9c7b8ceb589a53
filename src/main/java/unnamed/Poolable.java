package unnamed;

/**
 * An object that goes back to the pool it came from when it is no longer used.
 */
interface Poolable {
    void release();
}
