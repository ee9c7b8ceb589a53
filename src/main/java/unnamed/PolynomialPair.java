package unnamed;

/**
 * Two polynomials decoded together from one byte string, in the order they were read.
 */
public class PolynomialPair {
    private final Polynomial first;

    private final Polynomial second;

    public PolynomialPair(Polynomial first, Polynomial second) {
        this.first = first;
        this.second = second;
    }

    public Polynomial first() {
        return first;
    }

    public Polynomial second() {
        return second;
    }
}
