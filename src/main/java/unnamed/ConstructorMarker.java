package unnamed;

/**
 * Marks a constructor overload that only exists to be told apart from another one; no instance is
 * ever made.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
