package unnamed;

/**
 * This is a wrapper class which act like Pair
 */
public class KeyPairHolder {
    private final FirstKeyPart first;
    private final SecondKeyPart second;

    /**
     * Both parts are stored as given; nothing checks them for null.
     */
    public KeyPairHolder(FirstKeyPart _first, SecondKeyPart _second) {
        first = _first;
        second = _second;
    }

    public SecondKeyPart getSecond() {
        return second;
    }

    public FirstKeyPart getFirst() {
        return first;
    }
}
