package unnamed;

/**
 * Supplies a ResultValue on demand through its single method.
 */
public interface ResultProvider {

    /**
     * Get result instance.
     */
    ResultValue get();
}
