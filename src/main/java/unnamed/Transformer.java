package unnamed;

public interface Transformer {
    /**
     * Returns an ECPoint2 computed from the given input point.
     */
    ECPoint2 transform(ECPoint2 input);
}
