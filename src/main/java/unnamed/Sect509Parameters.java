package unnamed;

public class Sect509Parameters extends TernaryParamsBase {

    public Sect509Parameters() {
        // Fixed arguments for the base class; this class adds no behaviour of its own.
        super(509, 11, 32, 32, 32);
    }

}
