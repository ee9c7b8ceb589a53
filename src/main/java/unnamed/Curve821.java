package unnamed;

public class Curve821 extends GridSymbolBase {
    /**
     * Fixed constructor values. Every createSpec call returns a new filter bound to this instance.
     */
    public Curve821() {
        super(821, 12, 32, 32, 32);
    }

    @Override
    public SignalFilter createSpec() {
        return new GridSignalFilter(this);
    }
}
