package unnamed;

public class Curve821 extends GridSymbolBase {
    /**
     * Fixed constructor values. Every createEncoder call returns a new encoder bound to this instance.
     */
    public Curve821() {
        super(821, 12, 32, 32, 32);
    }

    @Override
    public SignalFilter createEncoder() {
        return new GridSymbolEncoder(this);
    }
}
