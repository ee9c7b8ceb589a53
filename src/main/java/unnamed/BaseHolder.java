/*
 * Abstract base that keeps a ZipHeader for subclasses to use as their delegate.
 */
package unnamed;

public abstract class BaseHolder {
    protected ZipHeader delegate;

    protected BaseHolder(ZipHeader delegate) {
        this.delegate = delegate;
    }
}
