package unnamed;

/**
 * A provider that hands its work on to a delegate: the provider linked before it in the chain is
 * its delegate.
 */
public interface DataSinkAware extends DataProvider {
    void setDelegate(DataProvider delegate);

    @Override
    default void d(DataProvider next) {
        setDelegate(next);
    }
}
