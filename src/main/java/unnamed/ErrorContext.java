package unnamed;

/**
 * Where an exception happened, handed to the exception callback with it.
 */
public interface ErrorContext {
}
