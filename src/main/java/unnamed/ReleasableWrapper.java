/*
 * Adapts a DisposableService to Releasable: both release and disposeRemote end in the wrapped
 * service's disposeRemote.
 */
package unnamed;

public class ReleasableWrapper
    implements Releasable, DisposableService
{
    private final DisposableService delegate;

    public ReleasableWrapper(DisposableService delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void disposeRemote()
    {
        delegate.disposeRemote();
    }

    @Override
    public void release()
    {
        disposeRemote();
    }
}
