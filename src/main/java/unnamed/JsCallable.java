package unnamed;

/**
 * A Java function that scripts call by name.
 */
public interface JsCallable {
    Object invoke(Object... args);
}
